/*
 * Reads the version code and version name from PackageManager and keeps each in a static field for
 * later calls. getVersionName normalises names of the form a.b.c by padding the second and third
 * parts to two digits. For example, 1.1.1 and 1.01.1 both become 1.0101. Other names are returned
 * unchanged. Names with three or more dots also trigger a toast and an error log.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本号工具
 */
public class AppVersionUtils {

    //版本号缓存，避免重复处理
    private static String cachedVersionName = "";
    private static String cachedVersionNameOrg = "";
    private static int cachedVersionCode = 0; //从1开始，所以0表示没有

    public static int getVersionCode(Context context) {
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }

        // If the lookup fails, -1 is cached. The cache test only checks for 0, so -1 is returned
        // from then on without a retry.
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            TraceRecorder.printStackTrace(e);
        }

        cachedVersionCode = versionCode;
        return cachedVersionCode;
    }

    /**
     * 获取版本号. "1.01.1" == "1.1.1"
     */
    public static String getVersionName(Context context) {

        String versionName = getVersionNameOrg(context);

        // The cache is tested for emptiness. An empty raw name yields an empty result, so the work
        // is redone on every call.
        if (TextUtils.isEmpty(cachedVersionName)) {
            String verName = "";
            String patternStr = "^([0-9]+\\.)([0-9]+)\\.([0-9]+)$";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(versionName);
            if (matcher.find()) {
                // 格式正确
                verName = matcher.group(1);

                // Example: 2.5.10 gives group(1) "2.", mid 5 padded to 05, and last 10 kept, so
                // the result is 2.0510. Parts of two or more digits are never trimmed.
                String mid = matcher.group(2);
                if (mid.length() == 1) {
                    mid = "0" + mid;
                }
                verName += mid;

                String last = matcher.group(3);
                if (last.length() == 1) {
                    last = "0" + last;
                }
                verName += last;
            } else {
                // 版本号不规范，最多只能有两个点
                patternStr = "^[0-9]+\\.[0-9]+(\\.[0-9]+){2,}$";
                pattern = Pattern.compile(patternStr);
                matcher = pattern.matcher(versionName);
                // This needs at least two more dot-number groups after a.b, as in 1.2.3.4. A name
                // like 1.2 matches neither pattern and is returned as is with no warning.
                if (matcher.find()) {
                    String errorMsg = "版本号最多只能有两个点，请检查一下清单文件版本号是否正确！！！";
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    Log.e("CMVersionInst", errorMsg);
                }

                verName = versionName;
            }
            cachedVersionName = verName;
        }

        return cachedVersionName;
    }

    /**
     * 返回清单文件里的原始版本号，没作任何处理。
     */
    public static String getVersionNameOrg(Context context) {

        // The lookup repeats while the cached raw name is empty, for example after a failed
        // lookup.
        if (TextUtils.isEmpty(cachedVersionNameOrg)) {
            String versionName = "";
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(
                        context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                TraceRecorder.printStackTrace(e);
            }
            cachedVersionNameOrg = versionName;
        }

        return cachedVersionNameOrg;
    }
}
