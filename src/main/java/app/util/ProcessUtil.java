package app.util;

import android.app.Application;
import android.content.Context;

import com.common.UserAppEnv;

/**
 * The Application object when this is one of the app's side processes.
 */
public class ProcessUtil {

    /**
     * The Application of this process if it is not the main process, else null.
     */
    public static Context getApplicationForOtherProcess() {
        Context ctx = UserAppEnv.appContext;
        if (ctx instanceof Application && !ProcessUtils.isMainProcess(ctx)) {
            return ctx;
        }
        return null;
    }
}
