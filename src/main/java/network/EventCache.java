package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The feedback page's own upload queue: made on first use, stopped when the page goes away, and
 * made again for the next page.
 */
public class EventCache {

    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static synchronized void cancelAll(Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    public static synchronized void stop() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }
}
