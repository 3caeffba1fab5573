/*
 * Touch observer called by WrappedTouchListener, which ignores its boolean result.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;

public interface TouchCallback {
    public boolean onTouch(View view, MotionEvent motionEvent);
}
