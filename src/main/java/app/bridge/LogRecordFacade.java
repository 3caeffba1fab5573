/*
 * Starts log recording through a LogRecordProvider looked up on each call; with none registered,
 * nothing happens and the Context goes unused.
 */
package app.bridge;

import android.content.Context;

import com.common.route.log.LogRecordProvider;

import registry.ProviderRegistry;

public class LogRecordFacade {
    public static void startRecord(Context context) {
        LogRecordProvider provider = ProviderRegistry.getInstance().getSingleProvider(LogRecordProvider.class);
        if (provider != null) {
            provider.startRecord(context);
        }
    }
}
