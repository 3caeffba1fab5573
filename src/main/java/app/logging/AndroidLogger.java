/*
 * Implements xjVkM by writing java.util.logging messages to Android's Log under the tag given at
 * construction. Both log methods drop Level.OFF, convert the level with toAndroidPriority and
 * write through Log.println. The Throwable form appends the stack trace after a newline.
 */
package app.logging;

import android.util.Log;

import bb.xjVkM;

import java.util.logging.Level;

public class AndroidLogger implements xjVkM {

    private final String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(Level level, String message) {
        // OFF has the largest int value, so without this check it would be written at ERROR.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), tag, message);
        }
    }

    @Override
    public void log(Level level, String message, Throwable thrown) {
        if (level != Level.OFF) {
            Log.println(
                    toAndroidPriority(level), tag, message + "\n" + Log.getStackTraceString(thrown));
        }
    }

    /**
     * Maps by intValue: below FINE (500), e.g. FINER, gives VERBOSE; FINE and CONFIG give DEBUG;
     * INFO gives INFO; WARNING gives WARN; SEVERE or higher gives ERROR.
     */
    private int toAndroidPriority(Level level) {
        int levelInt = level.intValue();
        if (levelInt < Level.INFO.intValue()) {
            return levelInt < Level.FINE.intValue() ? Log.VERBOSE : Log.DEBUG;
        } else if (levelInt < Level.WARNING.intValue()) {
            return Log.INFO;
        } else if (levelInt < Level.SEVERE.intValue()) {
            return Log.WARN;
        } else {
            return Log.ERROR;
        }
    }
}
