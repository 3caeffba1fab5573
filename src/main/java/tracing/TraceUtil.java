/*
 * Static timing helpers that forward a block name to TrackTimer to start or stop timing it, gated
 * by traceEnabled. The block-name fields and the tag are resolved once, through StringDecryptor,
 * when the class initializes. Callers are expected to pass the same name to startTrace and then to
 * stopTrace.
 */
package tracing;

import app.util.TrackTimer;

import crypto.StringDecryptor;

public class TraceUtil
{
    /**
     * Each of these names is computed once, at class initialization, and can be reassigned, since
     * the fields are public and not final.
     */
    public static String firstTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String secondTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String thirdTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String fourthTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String fifthTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String sixthTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String seventhTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String eighthTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String ninthTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String tenthTraceName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * The only trace name stored as a plain literal rather than resolved through StringDecryptor.
     */
    public static String onlineConfigTrace = "online_config";
    private static String traceTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Starts out false, and while it stays false both startTrace and stopTrace do nothing.
     */
    private static boolean traceEnabled = false;


    /**
     * Pair with stopTrace using the same blockName so TrackTimer can measure the interval between
     * the two calls.
     */
    public static void startTrace(String blockName)
    {
        if(traceEnabled)
            TrackTimer.getInstance().startTrackTime(blockName);
    }

    public static void stopTrace(String blockName)
    {
        if(traceEnabled)
            TrackTimer.getInstance().stopTrackTime(blockName);
    }


}
