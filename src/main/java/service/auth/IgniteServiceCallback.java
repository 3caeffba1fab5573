/*
 * Listens to a service's lifecycle: binding with its ComponentName and IBinder, authentication
 * with credentials, a failure message for either step, and onOdtUnsupported.
 */
package service.auth;

import android.content.ComponentName;
import android.os.IBinder;

public interface IgniteServiceCallback {
    void onIgniteServiceConnected(ComponentName name, IBinder service);

    void onIgniteServiceAuthenticated(String credentials);

    void onIgniteServiceConnectionFailed(String message);

    void onIgniteServiceAuthenticationFailed(String message);

    void onOdtUnsupported();
}
