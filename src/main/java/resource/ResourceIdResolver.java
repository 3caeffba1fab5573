package resource;

import android.content.Context;

import com.common.UserAppEnv;

/**
 * Looks up the app's resources by type and name (library code has no R of the app).
 */
public class ResourceIdResolver {

    /**
     * Resource id of type/name in the app package, 0 if there is none.
     */
    public static int getIdByName(String type, String name) {
        Context ctx = UserAppEnv.appContext;
        if (ctx == null || type == null || name == null) {
            return 0;
        }
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    /**
     * Id of a resource given as "res://type/name", 0 if the form is wrong or it does not exist.
     */
    public static int getAndroidResourceIdOfURL(String url) {
        String prefix = "res://";
        if (url == null || !url.startsWith(prefix)) {
            return 0;
        }
        String[] parts = url.substring(prefix.length()).split("/");
        if (parts.length != 2) {
            return 0;
        }
        return getIdByName(parts[0], parts[1]);
    }

    /**
     * String resource by name, "" if there is none.
     */
    public static String getAndroidResourceString(Context context, String name) {
        Context ctx = context != null ? context : UserAppEnv.appContext;
        if (ctx == null || name == null) {
            return "";
        }
        int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        return id == 0 ? "" : ctx.getString(id);
    }
}
