/*
 * Builds and launches a share chooser from whatever context is available, preferring the main
 * Activity and falling back to the application.
 */
package com.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import app.UserAppHelper;
import app.util.Logger2;

/**
 * Shares through the system share sheet (Intent.ACTION_SEND): the title as subject, the content as
 * text, and the image at filePath (or the first of imagePath) when one exists, handed over as a
 * MediaStore image.
 */
public class ShareService {

    private static final String TAG = "COM-ShareService";

    /**
     * imagePath is consulted only when filePath is empty, and then only its first element is used.
     */
    public void shareApp(int action, String title, String content, String filePath, String[] imagePath) {
        Context context = UserAppHelper.getInstance().getMainAct();
        if (context == null) {
            context = UserAppHelper.curApp();
        }
        if (context == null) {
            Logger2.LogD(TAG, "shareApp: no context");
            return;
        }
        // For example, an empty filePath with imagePath {"a.png","b.png"} picks "a.png", while a
        // non-empty filePath wins whatever imagePath holds.
        String image = !TextUtils.isEmpty(filePath) ? filePath
                : (imagePath != null && imagePath.length > 0 ? imagePath[0] : null);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content);
        send.setType("text/plain");
        // A missing or nonexistent image leaves a text-only share instead of failing the call.
        if (!TextUtils.isEmpty(image) && new File(image).exists()) {
            try {
                // insertImage adds the file to the device's image store and returns a content URI
                // string, or null on failure; null keeps the share text-only.
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, new File(image).getName(), title);
                if (uri != null) {
                    send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                    send.setType("image/*");
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception e) {
                Logger2.LogD(TAG, "shareApp: image not shared " + e.getMessage());
            }
        }
        Intent chooser = Intent.createChooser(send, title);
        // Starting an Activity from a non-Activity context, such as the application fallback,
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Failures here are only logged, and the caller gets no result either way.
            context.startActivity(chooser);
        } catch (Exception e) {
            Logger2.LogD(TAG, "shareApp: no share target " + e.getMessage());
        }
    }
}
