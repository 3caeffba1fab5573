package cmstore;

import android.content.Context;

/**
 * What CMStore needs from the app: its context, whether it is a debug build, and a log sink.
 */
public interface CMStoreCallback {

    void log(String tag, String msg);

    Context getAppContext();

    boolean isDebug();
}
