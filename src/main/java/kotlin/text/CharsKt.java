/*
 * Exposes static character helpers that each forward to either CharsKt__CharJVMKt or WP and return
 * the result unchanged.
 */
package kotlin.text;

import java.util.Locale;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

import org.jetbrains.annotations.NotNull;

public final class CharsKt extends WP {
    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    @NotNull
    public static String lowercase(char $this$lowercase, @NotNull Locale locale) {
        // The locale-aware variants go to CharsKt__CharJVMKt, while the locale-free titlecase and
        // isSurrogate go to WP, the superclass.
        return CharsKt__CharJVMKt.lowercase($this$lowercase, locale);
    }

    @SinceKotlin(version = "1.5")
    @NotNull
    public static String titlecase(char $this$titlecase) {
        return WP.titlecase($this$titlecase);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    @NotNull
    public static String titlecase(char $this$titlecase, @NotNull Locale locale) {
        return CharsKt__CharJVMKt.titlecase($this$titlecase, locale);
    }

    public static boolean isWhitespace(char $this$isWhitespace) {
        return CharsKt__CharJVMKt.isWhitespace($this$isWhitespace);
    }

    @PublishedApi
    public static int checkRadix(int radix) {
        return CharsKt__CharJVMKt.checkRadix(radix);
    }

    public static boolean isSurrogate(char $this$isSurrogate) {
        return WP.isSurrogate($this$isSurrogate);
    }

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private CharsKt() {
    }
}
