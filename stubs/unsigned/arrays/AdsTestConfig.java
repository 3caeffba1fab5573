// Stand-in for the kotlin-stdlib unsigned-array helpers (kotlin.collections.unsigned.UArraysKt) that
// unsigned.arrays.UnsignedArraysKt extends and forwards to: element-wise equality and "[a, b]" strings
// of UByteArray/UShortArray/UIntArray/ULongArray, held as their signed backing arrays.
package unsigned.arrays;

import java.util.Arrays;

public class AdsTestConfig {

    protected AdsTestConfig() {
    }

    public static boolean contentEquals_FGO6Aew(short[] a, short[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean contentEquals_KJPZfPQ(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean contentEquals_kV0jMPg(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean contentEquals_lec5QzE(long[] a, long[] b) {
        return Arrays.equals(a, b);
    }

    public static String contentToString_2csIQuQ(byte[] a) {
        if (a == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < a.length; i++) sb.append(i > 0 ? ", " : "").append(Byte.toUnsignedInt(a[i]));
        return sb.append(']').toString();
    }

    public static String contentToString_XUkPCBk(int[] a) {
        if (a == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < a.length; i++) sb.append(i > 0 ? ", " : "").append(Integer.toUnsignedString(a[i]));
        return sb.append(']').toString();
    }

    public static String contentToString_d_6D3K8(short[] a) {
        if (a == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < a.length; i++) sb.append(i > 0 ? ", " : "").append(Short.toUnsignedInt(a[i]));
        return sb.append(']').toString();
    }

    public static String contentToString_uLth9ew(long[] a) {
        if (a == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < a.length; i++) sb.append(i > 0 ? ", " : "").append(Long.toUnsignedString(a[i]));
        return sb.append(']').toString();
    }
}
