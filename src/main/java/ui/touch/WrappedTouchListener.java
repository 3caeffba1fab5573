/*
 * Chains a view's original touch listener with an extra TouchCallback, letting the original decide
 * whether the event is consumed while the callback only observes.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;

public class WrappedTouchListener implements View.OnTouchListener {
    View.OnTouchListener wrappedListener;
    TouchCallback touchCallback;
    public WrappedTouchListener(TouchCallback touchCallback, View.OnTouchListener originTouchListener) {
        this.touchCallback = touchCallback;
        this.wrappedListener = originTouchListener;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean ret  = false;
        // The original runs first and outside the try, so its exceptions still propagate; with no
        // original, false is returned and the event is not consumed.
        if (wrappedListener != null) {
            ret = wrappedListener.onTouch(view, motionEvent);
        }
        //直接包裹在try{}catch{}中
        try {
            if (touchCallback != null) {
                touchCallback.onTouch(view, motionEvent);

            }

        } catch (Throwable t) {

        }
        return ret;
    }
}
