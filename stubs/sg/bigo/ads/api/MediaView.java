// Stand-in for the Bigo Ads SDK MediaView: where a native ad's main image is shown.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
