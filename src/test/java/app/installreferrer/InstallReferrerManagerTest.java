/*
 * Checks that the install referrer is read once the Play Store package exists. After a start
 * without the store, the stored success flag is false. The store is then installed and the read
 * started again, and the flag is awaited until it is true.
 */
package app.installreferrer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.GamePage;
import app.bridge.InstallReferrerFacade;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerManagerTest {

    @Test
    public void referrerIsReadOnceThePlayStoreIsThere() throws Exception {
        GamePage.start();
        // read at start (StatisticInitTask) without the Play Store: not read, tried again later
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("install_referrer_result", false));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);

        // The read must be started again, because the attempt made at start ran before the store
        // package was present.
        InstallReferrerFacade.getInstance().initInstallReferrer();
        // the read reports to analytics first, whose servers aren't there: give it time
        for (int i = 0; i < 3; i++) {
            GamePage.idleUntil(() -> SharedPreferencesUtil.getInstance().getBoolean("install_referrer_result", false));
        }
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("install_referrer_result", false));
    }
}
