/*
 * Checks that the log copy begins at app start when the flag file exists. The test sends
 * Robolectric's log output to the file named by LOGCAT_FILE and creates the flag file under
 * external storage. It then starts the lazy application, logs a line, and waits until one log copy
 * in the external files directory holds it. Recording is stopped afterwards.
 */
package app.logcat;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.common.game.GamePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Log capture: with the flag file the start (LogRecordProviderImpl) copies the log into the app's files. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LogcatRecorderTest {

    /**
     * True only when exactly one file ending in _log.txt exists and it contains the text. A read
     * failure counts as not copied, so the polling keeps going.
     */
    private static boolean copied(File dir, String text) {
        File[] files = dir.listFiles((d, name) -> name.endsWith("_log.txt"));
        try {
            return files != null && files.length == 1
                    && new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void flagFileStartsTheLogCopyAtTheStart() throws Exception {
        // the host's log is the file stubs/bin/logcat follows
        ShadowLog.stream = new PrintStream(new FileOutputStream(System.getenv("LOGCAT_FILE"), true), true);
        File tools = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS");
        // mkdirs returns false when the folder already exists, so this expects fresh external
        // storage on each run.
        assertTrue(tools.mkdirs() && new File(tools, "_RecodeLogFile").createNewFile());

        Application app = RuntimeEnvironment.getApplication();
        Log.i("LogcatProbe", "level 3 cleared");
        File dir = app.getExternalFilesDir(null);
        GamePage.idleUntil(() -> copied(dir, "LogcatProbe: level 3 cleared"));
        LogcatRecorder.getInstance(app).stopRecord();
        assertTrue(copied(dir, "LogcatProbe: level 3 cleared"));
    }
}
