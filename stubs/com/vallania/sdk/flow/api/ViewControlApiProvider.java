// Stand-in for the Maticoo (Vallania) SDK's view-control API provider: its click listener, and the touch listener
// whose ACTION_UP it hands to onAction.
package com.vallania.sdk.flow.api;

import android.view.MotionEvent;
import android.view.View;

import com.vallania.sdk.flow.model.ViewClickConfig;
import com.vallania.sdk.flow.model.ViewTrackingInfo;

public class ViewControlApiProvider {
    public volatile ViewControlClickListener clickListener;

    public interface ViewControlClickListener {
        void onClick();
    }

    public abstract class CustomTouchListener implements View.OnTouchListener {
        public final String action;
        public final ViewClickConfig clickConfig;
        public final ViewTrackingInfo trackingInfo;
        public final String referenceId;

        public CustomTouchListener(String action, ViewClickConfig clickConfig, ViewTrackingInfo trackingInfo,
                String referenceId) {
            this.action = action;
            this.clickConfig = clickConfig;
            this.trackingInfo = trackingInfo;
            this.referenceId = referenceId;
        }

        public abstract void onAction(View v, String referenceId, float x, float y);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                onAction(v, referenceId, event.getX(), event.getY());
            }
            return false;
        }
    }
}
