package widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * The container of a banner: it remembers where the last touch landed, so the click report can
 * say where the banner was clicked ("x,y" as fractions of its size, e.g. "0.250,0.500").
 */
public class ClickTracker extends RelativeLayout {
    /** The position of the last touch on any banner container. */
    public static String lastClickPosition = "";

    private float bannerX;
    private float bannerY;

    public ClickTracker(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            bannerX = ev.getX();
            bannerY = ev.getY();
            if (getWidth() > 0 && getHeight() > 0) {
                lastClickPosition = String.format(Locale.US, "%.3f,%.3f", bannerX / getWidth(), bannerY / getHeight());
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getBanner_X() {
        return bannerX;
    }

    public float getBanner_Y() {
        return bannerY;
    }
}
