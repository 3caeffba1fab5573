/*
 * Holds one touch on an ad as six immutable ints: the view's position, its height and width, and
 * the touch coordinates. It behaves as a value: equals and hashCode use all six fields and
 * toString prints them all. The componentN getters return the fields in constructor order, and
 * copy or copy$default build a new instance instead of changing this one.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class AdTouch {
    public final int viewPositionX;
    public final int viewPositionY;
    public final int viewSizeHeight;
    public final int viewSizeWidth;
    public final int touchX;
    public final int touchY;

    /**
     * Height comes before width in this argument order. Because both are int, swapping the two
     * still compiles without any error.
     */
    public AdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public final int component1() {
        return viewPositionX;
    }

    @NotNull
    public final AdTouch copy(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        return new AdTouch(viewPositionX, viewPositionY, viewSizeHeight, viewSizeWidth, touchX, touchY);
    }

    // Each set bit in mask keeps the current value of the matching field
    public static AdTouch copy$default(AdTouch adTouch, int viewPositionX, int viewPositionY, int viewSizeHeight,
            int viewSizeWidth, int touchX, int touchY, int mask, Object handler) {
        // Example: mask 0x30 sets the bits for touchX and touchY, so the copy keeps this touch
        // point and takes the four view values from the arguments. Mask 0 takes every value from
        // the arguments, and mask 0x3F yields a copy equal to this one.
        return adTouch.copy((mask & 1) != 0 ? adTouch.viewPositionX : viewPositionX,
                (mask & 2) != 0 ? adTouch.viewPositionY : viewPositionY,
                (mask & 4) != 0 ? adTouch.viewSizeHeight : viewSizeHeight,
                (mask & 8) != 0 ? adTouch.viewSizeWidth : viewSizeWidth,
                (mask & 0x10) != 0 ? adTouch.touchX : touchX,
                (mask & 0x20) != 0 ? adTouch.touchY : touchY);
    }

    public final int component2() {
        return viewPositionY;
    }

    public final int component3() {
        return viewSizeHeight;
    }

    public final int component4() {
        return viewSizeWidth;
    }

    public final int component5() {
        return touchX;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here. The fields are then
        // compared one by one, stopping at the first mismatch.
        if (!(other instanceof AdTouch)) {
            return false;
        }
        AdTouch adTouch = (AdTouch) other;
        if (viewPositionX != adTouch.viewPositionX) {
            return false;
        }
        if (viewPositionY != adTouch.viewPositionY) {
            return false;
        }
        if (viewSizeHeight != adTouch.viewSizeHeight) {
            return false;
        }
        if (viewSizeWidth != adTouch.viewSizeWidth) {
            return false;
        }
        if (touchX != adTouch.touchX) {
            return false;
        }
        return touchY == adTouch.touchY;
    }

    public final int component6() {
        return touchY;
    }

    public final int getTouchX() {
        return touchX;
    }

    public final int getTouchY() {
        return touchY;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using the same fields equals
        // compares, so equal objects hash equally. Example: with only touchY = 1 the result is 1,
        // and with only touchX = 1 it is 31. Int overflow wraps without error.
        return ((((viewPositionX * 31 + viewPositionY) * 31 + viewSizeHeight) * 31 + viewSizeWidth) * 31 + touchX) * 31 + touchY;
    }

    public final int getViewPositionX() {
        return viewPositionX;
    }

    public final int getViewPositionY() {
        return viewPositionY;
    }

    public final int getViewSizeHeight() {
        return viewSizeHeight;
    }

    public final int getViewSizeWidth() {
        return viewSizeWidth;
    }

    @Override
    @NotNull
    public String toString() {
        return "AdTouch(viewPositionX=" + viewPositionX + ", viewPositionY=" + viewPositionY + ", viewSizeHeight=" + viewSizeHeight
                + ", viewSizeWidth=" + viewSizeWidth + ", touchX=" + touchX + ", touchY=" + touchY + ")";
    }
}
