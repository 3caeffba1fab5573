/*
 * Checks that starting the application reads the device OAID. The SDK property is set first, and
 * the lazily created application is then made to start. The test idles until the helper holds a
 * value and compares the device utilities' OAID with it.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.common.common.utils.DevicesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MiitHelperTest {

    @Test
    public void launchReadsTheDevicesOaid() throws Exception {
        System.setProperty(MdidSdkHelper.OAID_PROPERTY, "a1b2c3d4-oaid");
        RuntimeEnvironment.getApplication();
        GamePage.idleUntil(() -> MiitHelper.getOAID() != null);
        assertEquals("a1b2c3d4-oaid", DevicesUtils.getOAID());
    }
}
