package hook;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts a guard in front of the main thread's system handler (ActivityThread.mH): an exception
 * that the system raises while handling a service or receiver message (e.g. a dead system service
 * on stopping a service) is logged instead of killing the app. Activity messages keep crashing as
 * before.
 */
public class SystemHandlerHook {

    private static final String TAG = "COM-SystemHandlerHook";

    public static void hookSystemHandler() {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Object at = atClass.getDeclaredMethod("currentActivityThread").invoke(null);
            Field mHField = atClass.getDeclaredField("mH");
            mHField.setAccessible(true);
            final Handler mH = (Handler) mHField.get(at);
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            final Handler.Callback original = (Handler.Callback) callbackField.get(mH);
            callbackField.set(mH, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (original != null && original.handleMessage(msg)) {
                        return true;
                    }
                    try {
                        mH.handleMessage(msg);
                    } catch (RuntimeException e) {
                        if (!isServiceOrReceiverMessage(msg.what)) {
                            throw e;
                        }
                        Log.e(TAG, "system message " + msg.what + " failed", e);
                    }
                    return true;
                }
            });
        } catch (Throwable e) {
            Log.w(TAG, "hook failed: " + e);
        }
    }

    /**
     * ActivityThread.H codes: RECEIVER 113, CREATE_SERVICE 114, SERVICE_ARGS 115, STOP_SERVICE 116,
     * BIND_SERVICE 121, UNBIND_SERVICE 122.
     */
    private static boolean isServiceOrReceiverMessage(int what) {
        return (what >= 113 && what <= 116) || what == 121 || what == 122;
    }
}
