/*
 * Detects the soft keyboard on every global layout by comparing the window's visible frame with
 * the root view's height. onCreate registers the listener and onDestroy removes it; the window
 * must exist when onCreate runs, or nothing is registered. keyboardShown and keyboardHeight keep
 * the last state reported, so callbacks fire only on a change.
 */
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the game window for the soft keyboard: when the visible part of the window shrinks by
 * more than a quarter of the screen the keyboard counts as shown (onKeyboardPop with its height),
 * and when it grows back as closed (onKeyboardClose).
 */
public class BuyFailListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStatusListener {
        void onKeyboardPop(int keyboardHeight);

        void onKeyboardClose(int keyboardHeight);
    }

    private final Activity activity;
    private View decorView;
    private KeyboardStatusListener listener;
    private boolean keyboardShown;
    private int keyboardHeight;

    public BuyFailListener(Activity activity) {
        this.activity = activity;
    }

    public void setOnKeyboardStatusChangeListener(KeyboardStatusListener listener) {
        this.listener = listener;
    }

    public void onCreate() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onDestroy() {
        if (decorView != null) {
            // Clearing decorView makes any late layout callback return at once.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            decorView = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (decorView == null) {
            return;
        }
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decorView.getRootView().getHeight();
        // For example, a root height of 2000 with a visible bottom of 1200 hides 800, which is
        // more than 500, so the keyboard counts as shown. A small strip such as a system bar stays
        // under the quarter and counts as closed.
        int hidden = screenHeight - visible.bottom;
        boolean shown = screenHeight > 0 && hidden > screenHeight / 4;
        // While the keyboard is open, a change in its height reports onKeyboardPop again with the
        // new height.
        if (shown && (!keyboardShown || hidden != keyboardHeight)) {
            keyboardShown = true;
            keyboardHeight = hidden;
            if (listener != null) {
                listener.onKeyboardPop(hidden);
            }
        } else if (!shown && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                // Close reports the last height seen while the keyboard was shown.
                listener.onKeyboardClose(keyboardHeight);
            }
        }
    }
}
