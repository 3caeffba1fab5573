package params;

import android.content.Context;

import com.common.common.UserApp;

/** Keeps the application context that the API ads module's file paths are resolved against. */
public class ParamsInitializer {
    private static final ParamsInitializer INSTANCE = new ParamsInitializer();
    private volatile Context context;

    public static ParamsInitializer getInstance() {
        return INSTANCE;
    }

    public void initParams(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext();
    }

    /** The context given to initParams, else the running application. */
    public Context getContext() {
        return context != null ? context : UserApp.curApp();
    }
}
