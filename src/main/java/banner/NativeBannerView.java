/*
 * Builds a banner-shaped ad row from what NativeBannerBuilder collects. render picks or loads the
 * media view. layOut then sets up the text and action views, arranges them in a horizontal
 * LinearLayout, and places that row inside the network layout when it is a ViewGroup, or directly
 * in this view otherwise. Both layout and failure reporting end up on the main thread. Setting the
 * volatile timeOut flag suppresses any callback that has not run yet.
 */
package banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;

import java.io.InputStream;

/**
 * A native ad laid out as a banner: media on the left (the network's media view, a given drawable, or an image loaded
 * from a url for render type 0), title and description in the middle, the call to action on the right. The pieces go
 * into the network's native layout (so its click and impression tracking sees them), which goes into this view.
 */
public class NativeBannerView extends RelativeLayout {
    /**
     * Each render call reports at most once: every path ends in exactly one of layOut or fail.
     */
    public interface RenderListener {
        void onRenderSuccess(NativeBannerView view);

        void onRenderFail(String msg);
    }

    /**
     * Bound to the main looper; it moves results from Volley and from the decode thread onto the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeBannerBuilder builder;
    /**
     * These stay null until the first layout succeeds, so the getters return null before then.
     */
    private TextView titleView;
    private TextView descView;
    private View actionView;
    /**
     * volatile because setTimeOut may run on any thread while the main thread reads the flag.
     */
    private volatile boolean timeOut;

    private NativeBannerView(Context context, NativeBannerBuilder builder) {
        super(context);
        this.builder = builder;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getDescView() {
        return descView;
    }

    public View getCallToActionView() {
        return actionView;
    }

    /** Drops a pending render: its result is no longer reported. */
    public void setTimeOut() {
        // Any image request or decode thread already started keeps running; only its callbacks are
        // skipped.
        timeOut = true;
    }

    /** Collapses the banner to its one-line form (the description is hidden). */
    public void collasp() {
        // Does nothing before the first layout, when descView is still null.
        if (descView != null) descView.setVisibility(View.GONE);
    }

    public void render(final RenderListener listener) {
        // Any renderType other than 0 takes the view path.
        if (builder.renderType == 0) {
            if (TextUtils.isEmpty(builder.mediaUrl)) {
                fail(listener, "media url is empty");
                return;
            }
            loadImage(builder.mediaUrl, listener);
        } else {
            View media = builder.mediaView;
            // A given media view takes precedence over mainDrawable.
            if (media == null && builder.mainDrawable != null) {
                ImageView image = new ImageView(getContext());
                image.setImageDrawable(builder.mainDrawable);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                media = image;
            }
            if (media == null) {
                fail(listener, "media view is null");
                return;
            }
            layOut(media, listener);
        }
    }

    private void loadImage(final String url, final RenderListener listener) {
        // These sizes are passed to Volley as the maximum decode size, so large remote images are
        // scaled down.
        final int w = mediaWidth();
        final int h = mediaHeight();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // RGB_565 uses half the memory of ARGB_8888 but drops transparency.
            ImageRequest request = new ImageRequest(url, bitmap -> showBitmap(bitmap, listener), w, h,
                    ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, error -> fail(listener, "image load failed: " + error));
            VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
            return;
        }
        // file:, content: and android.resource: urls are read locally
        new Thread(() -> {
            Bitmap bitmap = null;
            // Any failure here, such as a missing file or an unknown scheme, leaves bitmap null,
            // and showBitmap reports it as a decode failure.
            try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(url))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            // Posted back to the main thread because views are built in showBitmap.
            handler.post(() -> showBitmap(result, listener));
        }).start();
    }

    private void showBitmap(Bitmap bitmap, RenderListener listener) {
        if (bitmap == null) {
            fail(listener, "image could not be decoded");
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layOut(image, listener);
    }

    private void layOut(final View media, final RenderListener listener) {
        Runnable run = () -> {
            // Checked inside the runnable, so a result already queued when setTimeOut is called is
            // still dropped.
            if (timeOut) return;
            Context ctx = getContext();
            // Views supplied by the builder are reused, but their text, line limits and sizes are
            // overwritten here.
            titleView = builder.titleView != null ? builder.titleView : new TextView(ctx);
            titleView.setText(builder.title);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            descView = builder.descView != null ? builder.descView : new TextView(ctx);
            // An empty description falls back to the title, so the second line is never blank
            // while a title is set.
            descView.setText(TextUtils.isEmpty(builder.desc) ? builder.title : builder.desc);
            descView.setMaxLines(2);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            actionView = builder.actionView != null ? builder.actionView : new TextView(ctx);
            // A non-TextView action view keeps its own content; only its position is set here.
            if (actionView instanceof TextView) {
                ((TextView) actionView).setText(builder.ctaText);
                ((TextView) actionView).setGravity(Gravity.CENTER);
            }

            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Each view is detached first, because adding a View that already has a parent throws
            // IllegalStateException.
            row.addView(detach(media), new LinearLayout.LayoutParams(mediaWidth(), mediaHeight()));
            LinearLayout texts = new LinearLayout(ctx);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(detach(titleView));
            texts.addView(detach(descView));
            // Zero width with weight 1 makes the text column take whatever width the media and
            // action views leave.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textParams.leftMargin = dp(8);
            row.addView(texts, textParams);
            LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(32));
            actionParams.leftMargin = dp(8);
            row.addView(detach(actionView), actionParams);
            if (builder.adOptionsView != null) {
                row.addView(detach(builder.adOptionsView), new LinearLayout.LayoutParams(dp(16), dp(16)));
            }

            // A nativeAdLayout that is not a ViewGroup is ignored, and the row goes straight into
            // this view.
            ViewGroup container = builder.nativeAdLayout instanceof ViewGroup ? (ViewGroup) builder.nativeAdLayout : null;
            // Clearing this view lets a second render replace the first layout instead of stacking
            // under it.
            removeAllViews();
            if (container != null) {
                container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(detach(container), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (listener != null) listener.onRenderSuccess(this);
        };
        // Runs inline on the main thread, so onRenderSuccess can fire before render returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            handler.post(run);
        }
    }

    private void fail(final RenderListener listener, final String msg) {
        // Always posted, even on the main thread, so onRenderFail never fires inside render().
        handler.post(() -> {
            if (!timeOut && listener != null) listener.onRenderFail(msg);
        });
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        return v;
    }

    private int mediaHeight() {
        // Defaults to 56dp when no positive height was set.
        return builder.mediaH > 0 ? builder.mediaH : dp(56);
    }

    private int mediaWidth() {
        if (builder.mediaW > 0) return builder.mediaW;
        // At density 2 with no mediaH, the height is 112px. A ratio of 1.5 then gives a width of
        // 168px; with no ratio the width is 100dp, or 200px.
        return builder.ratio > 0 ? Math.round(mediaHeight() * builder.ratio) : dp(100);
    }

    private int dp(int value) {
        // Rounded, not truncated: 8dp at density 2.75 gives 22px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Its fields are package-private and read directly by the view. The view keeps this builder by
     * reference, so changes made after build() show up in later render calls.
     */
    public static class NativeBannerBuilder {
        int renderType;
        View nativeAdLayout;
        View mediaView;
        String title;
        TextView titleView;
        String desc;
        TextView descView;
        String ctaText;
        View actionView;
        int mediaLayoutType;
        int fixType;
        Drawable mainDrawable;
        int bannerType;
        String mediaUrl;
        int mediaW;
        int mediaH;
        float ratio;
        View adOptionsView;

        /** 0: the image is loaded from the media url; 1: the given media view (or main drawable) is shown. */
        public NativeBannerBuilder setRenderType(int value) {
            renderType = value;
            return this;
        }

        public NativeBannerBuilder setNativeAdLayout(View value) {
            nativeAdLayout = value;
            return this;
        }

        public NativeBannerBuilder setMediaView(View value) {
            mediaView = value;
            return this;
        }

        public NativeBannerBuilder setTitle(String value) {
            title = value;
            return this;
        }

        public NativeBannerBuilder setTitleView(TextView value) {
            titleView = value;
            return this;
        }

        public NativeBannerBuilder setDesc(String value) {
            desc = value;
            return this;
        }

        public NativeBannerBuilder setDescView(TextView value) {
            descView = value;
            return this;
        }

        public NativeBannerBuilder setCtaText(String value) {
            ctaText = value;
            return this;
        }

        public NativeBannerBuilder setActionView(View value) {
            actionView = value;
            return this;
        }

        public NativeBannerBuilder setMediaLayoutType(int value) {
            mediaLayoutType = value;
            return this;
        }

        public NativeBannerBuilder setFixType(int value) {
            fixType = value;
            return this;
        }

        public NativeBannerBuilder setMainDrawable(Drawable value) {
            mainDrawable = value;
            return this;
        }

        public NativeBannerBuilder setBannerType(int value) {
            bannerType = value;
            return this;
        }

        public NativeBannerBuilder setMediaUrl(String value) {
            mediaUrl = value;
            return this;
        }

        public NativeBannerBuilder setMediaW(int value) {
            mediaW = value;
            return this;
        }

        public NativeBannerBuilder setMediaH(int value) {
            mediaH = value;
            return this;
        }

        public NativeBannerBuilder setRatio(float value) {
            ratio = value;
            return this;
        }

        public NativeBannerBuilder setAdOptionsView(View value) {
            adOptionsView = value;
            return this;
        }

        /**
         * Only creates the view; nothing is laid out until render is called.
         */
        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }
}
