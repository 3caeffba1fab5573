/*
 * Shows a ProgressDialog whose standard content is replaced in onCreate by a custom layout. The
 * layout's icon starts the pay progress animation as soon as the dialog is created; show only
 * delegates to the base class.
 */
package com.common.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class PayProgressDialog extends ProgressDialog {

    private Context context;

    public PayProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view after super.onCreate replaces the layout that ProgressDialog
        // installs there.
        View view = View.inflate(getContext(), R.layout.pay_custom_progress_dialog, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pay_progress));
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}
