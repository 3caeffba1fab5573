/*
 * Starts log recording by getting the LogcatRecorder instance for the given context and calling
 * startRecord on it with a null argument.
 */
package app.analytics2;

import android.content.Context;

import app.logcat.LogcatRecorder;

import com.common.route.log.LogRecordProvider;

public class LogRecordProviderImpl implements LogRecordProvider {
    @Override
    public void startRecord(Context context){
        LogcatRecorder logcatRecorder = LogcatRecorder.getInstance(context);
        logcatRecorder.startRecord(null);
    }
}
