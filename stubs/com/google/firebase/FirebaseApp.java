// Stand-in for Firebase (com.google.firebase.FirebaseApp): the default app, made from the app's string resource
// google_app_id as the real SDK does; initializeApp gives null when the resource is missing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static volatile FirebaseApp defaultApp;
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
            if (id == 0) {
                return null;
            }
            defaultApp = new FirebaseApp(new FirebaseOptions(context.getString(id)));
        }
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        FirebaseApp app = defaultApp;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return app;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
