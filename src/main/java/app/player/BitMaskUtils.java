/*
 * Int bit helpers: three keep fixed bits with AND masks, and combineFlags ORs values together. For
 * state 59 (binary 111011), maskPlaybackState gives 24 (bits 3 and 4), maskFlagBit5 gives 32 and
 * maskLowBits gives 3.
 */
package app.player;

import android.annotation.SuppressLint;

public final class BitMaskUtils {

    @SuppressLint("WrongConstant")
    public static int maskPlaybackState(int state) {
        return state & 24;
    }

    @SuppressLint("WrongConstant")
    public static int maskFlagBit5(int state) {
        return state & 32;
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int state, int flag6, int flag7) {
        return state | flag6 | flag7;
    }

    @SuppressLint("WrongConstant")
    public static int maskLowBits(int state) {
        return state & 7;
    }

    /**
     * ORing with two zeros returns state unchanged, so 59 stays 59.
     */
    public static int toFlags(int state) {
        return combineFlags(state, 0, 0);
    }
}
