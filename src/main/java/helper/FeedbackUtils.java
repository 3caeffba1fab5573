package helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.util.ChannelUtil;

import com.common.common.utils.DevicesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.PrivacyPolicy;

/**
 * Helpers of the feedback page (com.common.activity.BaseFeedbackActivity): the app and device
 * fields sent with each feedback, and the page's copies of picked images in cache/feedback.
 */
public class FeedbackUtils {

    private static final String CACHE_DIR = "feedback";

    /** The device language code, e.g. "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Adds the app and device fields; the device id only once the privacy policy is accepted. */
    public static void getOtherParams(JSONObject json, Activity activity) {
        try {
            json.put("pkg", activity.getPackageName());
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                json.put("appVer", info.versionName);
            } catch (Exception ignored) {
            }
            json.put("chnl", ChannelUtil.instance().getAppChannel());
            json.put("osVer", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("lang", Locale.getDefault().toString());
            if (PrivacyPolicy.isAllowCollectUserInfoNorLogError()) {
                json.put("deviceId", DevicesUtils.getDeviceId());
            }
        } catch (JSONException ignored) {
        }
    }

    /** dp to px for this screen, rounded. */
    public static int scaleDp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Copies the picked image into cache/feedback under a name unique to this pick (time and
     * index), keeping its extension; null when it cannot be copied.
     */
    public static String copyToCacheUnique(String path, int index, Context context) {
        File src = new File(path);
        if (!src.isFile()) {
            return null;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : ".jpg";
        File dest = new File(dir, "fb_" + System.currentTimeMillis() + "_" + index + ext);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            dest.delete();
            return null;
        }
        return dest.getAbsolutePath();
    }

    /** Decodes the image at no more than about twice the asked size; null when it is no image. */
    public static Bitmap decodeScaledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Deletes the page's image copies. */
    public static void clearFeedbackCacheFiles(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
