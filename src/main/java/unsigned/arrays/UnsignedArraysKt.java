package unsigned.arrays;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility holder with no instances; every method forwards unchanged to the AdsTestConfig static
 * that has the same name suffix.
 */
public final class UnsignedArraysKt extends AdsTestConfig {

    /**
     * Private so the class is used only through its static methods.
     */
    private UnsignedArraysKt() {
    }

    /**
     * Returns true if two arrays are element-wise equal.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    public static boolean contentEquals_FGO6Aew(@Nullable short[] $this$contentEquals, @Nullable short[] other) {
        // Null arrays are passed through as they are; how two nulls, or one null, compare is
        // decided by AdsTestConfig.
        return AdsTestConfig.contentEquals_FGO6Aew($this$contentEquals, other);
    }

    /**
     * Returns true if two arrays are element-wise equal.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    public static boolean contentEquals_KJPZfPQ(@Nullable int[] $this$contentEquals, @Nullable int[] other) {
        // The int[] overload; the suffix keeps overloads with the same JVM signature apart.
        return AdsTestConfig.contentEquals_KJPZfPQ($this$contentEquals, other);
    }

    /**
     * Returns true if two arrays are element-wise equal.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    public static boolean contentEquals_kV0jMPg(@Nullable byte[] $this$contentEquals, @Nullable byte[] other) {
        // The byte[] overload; behaviour matches the other contentEquals overloads.
        return AdsTestConfig.contentEquals_kV0jMPg($this$contentEquals, other);
    }

    /**
     * Returns true if two arrays are element-wise equal.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    public static boolean contentEquals_lec5QzE(@Nullable long[] $this$contentEquals, @Nullable long[] other) {
        // The long[] overload; behaviour matches the other contentEquals overloads.
        return AdsTestConfig.contentEquals_lec5QzE($this$contentEquals, other);
    }

    /**
     * Returns a string representation of the contents of this array.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    @NotNull
    public static String contentToString_2csIQuQ(@Nullable byte[] $this$contentToString) {
        // Declared @NotNull even though the input may be null, so callers always get a string
        // back.
        return AdsTestConfig.contentToString_2csIQuQ($this$contentToString);
    }

    /**
     * Returns a string representation of the contents of this array.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    @NotNull
    public static String contentToString_XUkPCBk(@Nullable int[] $this$contentToString) {
        return AdsTestConfig.contentToString_XUkPCBk($this$contentToString);
    }

    /**
     * Returns a string representation of the contents of this array.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    @NotNull
    public static String contentToString_d_6D3K8(@Nullable short[] $this$contentToString) {
        return AdsTestConfig.contentToString_d_6D3K8($this$contentToString);
    }

    /**
     * Returns a string representation of the contents of this array.
     */
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.4")
    @NotNull
    public static String contentToString_uLth9ew(@Nullable long[] $this$contentToString) {
        return AdsTestConfig.contentToString_uLth9ew($this$contentToString);
    }

}
