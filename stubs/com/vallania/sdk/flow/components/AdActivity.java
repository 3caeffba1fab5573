// Stand-in for the Maticoo (Vallania) SDK's fullscreen ad activity: its root layout holds the ad container. When the
// SDK knows no activity of the app, it starts this activity from the application context to show its ad: the activity
// presents the ad screen (AdScreen, with the SDK's events) and finishes when the ad closes.
package com.vallania.sdk.flow.components;

import standin.AdScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AdActivity extends Activity {
    private static String pendingLabel;
    private static AdScreen.Events pendingEvents;
    public FrameLayout rootLayout;

    /** Starts the activity that shows one ad screen; false without a context to start it from. */
    public static synchronized boolean show(Context context, String label, AdScreen.Events events) {
        if (context == null) return false;
        pendingLabel = label;
        pendingEvents = events;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        final AdScreen.Events events;
        final String label;
        synchronized (AdActivity.class) {
            events = pendingEvents;
            label = pendingLabel;
            pendingEvents = null;
        }
        if (events == null) {
            finish();
            return;
        }
        // the ad screen's close ends the ad, then this activity
        AdScreen.show(this, label, events).setOnDismissListener(d -> {
            events.onClose();
            finish();
        });
    }
}
