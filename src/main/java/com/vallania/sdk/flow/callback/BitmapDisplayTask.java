/*
 * Runnable that makes the image view visible and then shows the bitmap in it. Because it changes a
 * view, it has to run on the Android main thread.
 */
package com.vallania.sdk.flow.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class BitmapDisplayTask implements Runnable {

    public final ImageView imageView;
    public final Bitmap bitmap;

    public BitmapDisplayTask(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }
}
