// Stand-in for the app's customised Volley fork (com.android.volley.toolbox): a GET whose reply is decoded to a Bitmap,
// scaled down to at most maxWidth x maxHeight (0 = no limit on that side).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

public class ImageRequest extends Request<Bitmap> {
    private final Response.Listener<Bitmap> listener;
    private final int maxWidth;
    private final int maxHeight;
    private final ScaleType scaleType;
    private final Bitmap.Config decodeConfig;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        // No retry policy or priority is set here, where Volley's ImageRequest uses a one-second
        // timeout with two retries and low priority.
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.decodeConfig = decodeConfig;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        Bitmap bitmap;
        if (maxWidth == 0 && maxHeight == 0) {
            // Volley's ImageRequest decodes one image at a time under a shared lock and turns
            // OutOfMemoryError into ParseError; this stub does neither.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;
            int width = desired(maxWidth, maxHeight, actualWidth, actualHeight);
            int height = desired(maxHeight, maxWidth, actualHeight, actualWidth);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(actualWidth, actualHeight, width, height);
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (decoded != null && width > 0 && height > 0
                    && (decoded.getWidth() > width || decoded.getHeight() > height)) {
                bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
                if (bitmap != decoded) {
                    decoded.recycle();
                }
            } else {
                bitmap = decoded;
            }
        }
        if (bitmap == null) {
            return Response.error(new ParseError(new IllegalArgumentException("undecodable image: " + getUrl())));
        }
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    /** One side's target size: FIT_XY takes the limit as it is, other scale types keep the aspect ratio. */
    private int desired(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (scaleType == ScaleType.FIT_XY) {
            return maxPrimary == 0 ? actualPrimary : maxPrimary;
        }
        if (actualSecondary <= 0) {
            return maxPrimary;
        }
        double ratio = (double) actualPrimary / actualSecondary;
        if (maxPrimary == 0) {
            return (int) (maxSecondary * ratio);
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        // CENTER_CROP gets the same fit-inside size as other scale types here; Volley enlarges
        // that side so the image covers both limits.
        return (int) Math.min(maxPrimary, maxSecondary * ratio);
    }

    private static int sampleSize(int actualWidth, int actualHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return 1;
        }
        double ratio = Math.min((double) actualWidth / width, (double) actualHeight / height);
        int n = 1;
        while (n * 2 <= ratio) {
            n *= 2;
        }
        return n;
    }
}
