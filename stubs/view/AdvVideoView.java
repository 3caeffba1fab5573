// Stand-in for the publisher's self-API ad module AdvVideoView: a rewarded video of an API ad source (apiId) for an app
// and placement id, without any network. A load for a non-empty app and placement id succeeds (else it fails); shown
// once, it plays through at once (displayed, completed, closed). Results come on the main thread.
package view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.UUID;

import delegate.AdEventDelegate;

public class AdvVideoView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String pid;
    private final AdEventDelegate delegate;
    private boolean loaded;

    public AdvVideoView(Context context, int apiId, String appId, String pid, AdEventDelegate delegate) {
        super(context);
        this.appId = appId;
        this.pid = pid;
        this.delegate = delegate;
    }

    public void load() {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pid);
            if (delegate == null) return;
            if (loaded) delegate.onRecieveSuccess(this, UUID.randomUUID().toString(), false);
            else delegate.onRecieveFailed(this, "empty app id or placement id");
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (delegate == null) return;
            delegate.onDisplayed(this);
            delegate.onCompleted(this);
            delegate.onClosedAd(this);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
