package com.common.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.util.DeviceScoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** deviceScore.txt: written once by DeviceScoreFileTask when the app's IS_ENABLE_SCORE_FILE constant is on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScoreFileTaskTest {

    /** Sets one of the app's packaged constants (manifest meta-data, which this build leaves out), as a build would ship it. */
    public static void setAppConstant(String key, Object value) throws Exception {
        app.AdsConfig.getAdsContantValueString(key, "");
        java.lang.reflect.Field field = app.AdsConfig.class.getDeclaredField("constants");
        field.setAccessible(true);
        android.os.Bundle constants = (android.os.Bundle) field.get(null);
        if (value instanceof Boolean) {
            constants.putBoolean(key, (Boolean) value);
        } else {
            constants.putString(key, String.valueOf(value));
        }
    }

    @Test
    public void scoreFileWrittenOnceWhenEnabledAndNotAtAllByDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "deviceScore.txt");
        // The start ran the task with the manifest's constants, which leave it off.
        assertFalse(file.exists());

        setAppConstant("IS_ENABLE_SCORE_FILE", true);
        new DeviceScoreFileTask().run();
        assertEquals(String.valueOf(DeviceScoreUtil.loadDeviceScore(app, false)),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        new DeviceScoreFileTask().run();
        assertEquals("kept", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
