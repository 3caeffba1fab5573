// Stand-in for android.support.multidex.MultiDex: the build has a single dex (and the JVM none), so install does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
