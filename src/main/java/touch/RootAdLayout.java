/*
 * Records each touch-down on this layout with AdConfigManager, storing the current wall-clock time
 * and a "native_"-prefixed click string, then dispatches the event normally.
 */
package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import manager.AdConfigManager;

public class RootAdLayout extends RelativeLayout {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            AdConfigManager.getInstance().setLastNatGameOrBanner1ClickTime(currentTime);
            String clickString = "native_" + currentTime;
            AdConfigManager.getInstance().setClickValuesToString(clickString);
        }
        // Always passing the event on keeps child views receiving every touch.
        return super.dispatchTouchEvent(ev);
    }

    public RootAdLayout(Context context) {
        super(context);
    }
}
