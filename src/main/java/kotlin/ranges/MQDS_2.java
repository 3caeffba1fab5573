/*
 * Exposes static range helpers for numbers and comparables. Each one forwards its arguments
 * unchanged to a static method of the same name and returns that result. Every method except
 * rangeTo goes to QtVA_2, which this class also extends, and rangeTo goes to mc_2. The class adds
 * no logic of its own, so how inverted bounds, empty ranges or zero steps behave is decided by
 * those targets.
 */
package kotlin.ranges;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class MQDS_2 extends QtVA_2 {
    /**
     * The five coerceAtLeast overloads differ only in operand type. Java chooses the overload from
     * the static argument types, so passing an int together with a long resolves to the long
     * version after widening.
     */
    public static double coerceAtLeast(double $this$coerceAtLeast, double minimumValue) {
        return QtVA_2.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static float coerceAtLeast(float $this$coerceAtLeast, float minimumValue) {
        return QtVA_2.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return QtVA_2.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static long coerceAtLeast(long $this$coerceAtLeast, long minimumValue) {
        return QtVA_2.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    @NotNull
    public static Comparable coerceAtLeast(@NotNull Comparable $this$coerceAtLeast, @NotNull Comparable minimumValue) {
        return QtVA_2.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    /**
     * coerceAtMost has primitive overloads only; there is no Comparable variant in this class.
     */
    public static double coerceAtMost(double $this$coerceAtMost, double maximumValue) {
        return QtVA_2.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    public static float coerceAtMost(float $this$coerceAtMost, float maximumValue) {
        return QtVA_2.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    public static int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return QtVA_2.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    public static long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
        return QtVA_2.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    /**
     * Both bounds are passed through as given; this method does not compare min against max.
     */
    public static double coerceIn(double $this$coerceIn, double min, double max) {
        return QtVA_2.coerceIn($this$coerceIn, min, max);
    }

    public static float coerceIn(float $this$coerceIn, float min, float max) {
        return QtVA_2.coerceIn($this$coerceIn, min, max);
    }

    public static int coerceIn(int $this$coerceIn, int min, int max) {
        return QtVA_2.coerceIn($this$coerceIn, min, max);
    }

    /**
     * These overloads read the bounds from a ClosedRange instead of taking two separate arguments.
     */
    public static int coerceIn(int $this$coerceIn, @NotNull ClosedRange range) {
        return QtVA_2.coerceIn($this$coerceIn, range);
    }

    public static long coerceIn(long $this$coerceIn, long min, long max) {
        return QtVA_2.coerceIn($this$coerceIn, min, max);
    }

    public static long coerceIn(long $this$coerceIn, @NotNull ClosedRange range) {
        return QtVA_2.coerceIn($this$coerceIn, range);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Comparable coerceIn(@NotNull Comparable $this$coerceIn, @NotNull ClosedFloatingPointRange range) {
        return QtVA_2.coerceIn($this$coerceIn, range);
    }

    /**
     * downTo, reversed and step return IntProgression objects built by QtVA_2, and until returns
     * an IntRange; nothing is iterated or evaluated in this class.
     */
    @NotNull
    public static IntProgression downTo(int $this$downTo, int to) {
        return QtVA_2.downTo($this$downTo, to);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static ClosedFloatingPointRange rangeTo(float $this$rangeTo, float that) {
        // This is the only method routed to mc_2 rather than QtVA_2.
        return mc_2.rangeTo($this$rangeTo, that);
    }

    @NotNull
    public static IntProgression reversed(@NotNull IntProgression $this$reversed) {
        return QtVA_2.reversed($this$reversed);
    }

    @NotNull
    public static IntProgression step(@NotNull IntProgression $this$step, int step) {
        return QtVA_2.step($this$step, step);
    }

    @NotNull
    public static IntRange until(int $this$until, int to) {
        return QtVA_2.until($this$until, to);
    }

    /**
     * The private constructor keeps this static holder from being instantiated.
     */
    private MQDS_2() {
    }
}
