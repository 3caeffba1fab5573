// Stand-in for the Maticoo (Vallania) SDK's fullscreen ad activity: its root layout holds the ad container.
package com.vallania.sdk.flow.components;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AdActivity extends Activity {
    public FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
    }
}
