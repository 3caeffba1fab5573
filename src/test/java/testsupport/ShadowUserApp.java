package testsupport;

import com.common.common.UserApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android never calls Application.onTerminate on a device, but Robolectric does after each test;
 * UserApp.onTerminate exits the process, which would end the test JVM. Only that call is shadowed.
 */
@Implements(UserApp.class)
public class ShadowUserApp extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
