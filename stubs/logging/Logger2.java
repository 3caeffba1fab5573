// Stand-in for the Digital Turbine Ignite SDK's logger (under the name the SDK's pieces use): printf-style lines.
package logging;

import android.util.Log;

public final class Logger2 {
    public static void log(String format, Object... args) {
        Log.d("Ignite", String.format(format, args));
    }
}
