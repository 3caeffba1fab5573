/*
 * Replaces a view's current touch listener with a WrappedTouchListener around it, reaching the
 * listener slot through reflection, so the callback sees touches while the original handler keeps
 * working. The view is held weakly and is left untouched if it has been collected, is already
 * wrapped, or any reflective step throws.
 */
package ui.touch;

import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TouchListenerInjector {
    public static void proxy(WeakReference<View> viewWeakReference, TouchCallback touchCallback) {
        // A null callback does nothing, and any reflection error is swallowed by the catch below,
        // before the field is written.
        if (touchCallback != null) {
            try {
                View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }
                // getListenerInfo is not public, so it is looked up on View and made accessible;
                // the object it returns holds the view's listeners.
                Method method = View.class.getDeclaredMethod("getListenerInfo");
                method.setAccessible(true);
                Object listenerInfo = method.invoke(view);
                Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
                Field touchListenerField = listenerInfoClass.getDeclaredField("mOnTouchListener");
                touchListenerField.setAccessible(true);
                View.OnTouchListener originTouchListener = (View.OnTouchListener) touchListenerField.get(listenerInfo);

                // An existing wrapper means this view was already proxied; wrapping again would
                // nest wrappers and fire callbacks once per layer.
                if (originTouchListener instanceof WrappedTouchListener) {
                    return;
                }
                touchListenerField.set(listenerInfo, new WrappedTouchListener(touchCallback, originTouchListener));

            } catch (Throwable t) {

            }
        }

    }
}
