// Stand-in for the Maticoo (Vallania) SDK's close button of the expand dialog.
package com.vallania.sdk.base.common.mraid;

import android.view.View;

public final class CountdownClickListener implements View.OnClickListener {
    public final ExpandDialog dialog;

    public CountdownClickListener(ExpandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
