package ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;

/**
 * Keeps the system's edge gestures (back swipe, side menus) off the game view while the game
 * forbids them (Android 10+: the whole view is excluded from system gestures).
 */
public class SystemGestureHelper {

    public static void handleSystemGestures(Activity activity, final View view, final boolean forbidden) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (!forbidden) {
            view.setSystemGestureExclusionRects(Collections.<Rect>emptyList());
            return;
        }
        view.setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, view.getWidth(), view.getHeight())));
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                v.setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, right - left, bottom - top)));
            }
        });
    }
}
