package delegate;

import android.view.View;

/**
 * Told by a page template when it sets its content or pushes its state; GameActManager applies the
 * content to the host Activity.
 */
public interface BaseAdController {
    void onContentViewSet(int layoutResId);

    void onContentViewSet(View view);

    void onStatePush();
}
