/*
 * Records the device's logcat output to a file and shares it. Recording works only when a flag
 * file exists on external storage, checked once when the singleton is built. startRecord clears
 * the logcat buffer, starts a logcat process at the chosen level and hands its stream to
 * saveLogToCache. A background task there copies matching lines into a newly named file in the
 * app's external files directory and passes each line to the listener. Level and tag are read when
 * recording starts, stopRecord ends the process and with it the copy, and shareLog sends the
 * latest file.
 */
package app.logcat;

import app.util.AppConfig;
import app.UserAppHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.util.ScreenUtils;
import app.util.Logger2;

import com.safedk.android.utils.Logger;

import app.thread.ThreadPools;
import app.thread.CacheTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class LogcatRecorder {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LogcatRecorder instance;
    private static String logcatTag = "LogcatFile";// 全局logcat TAG
    private String fileName = "";
    /**
     * Writer of the running copy task; replaced by each new task and cleared when that task
     * finishes.
     */
    private BufferedWriter writer = null;
    private Context context;
    private String filterTag = "";//过滤的tag
    /**
     * Single-letter logcat priority used in the "*:" filter; "V" passes all levels.
     */
    private String logLevel = "V";//全部
    private Process logcatProcess;//logcat进程实例

    /**
     * Fixed at construction; when false, startRecord returns without doing anything.
     */
    private final boolean enabled;



    private LogcatRecorder(Context context) {
        this.context = context;
        this.enabled = hasRecordFlag(context);
    }

    /**
     * Checks for a marker file named after the app key under APP_TOOLS in external storage; only
     * its existence matters, not its content.
     */
    private boolean hasRecordFlag(Context context) {
        String appname = ScreenUtils.getAppKey(AppConfig.appType.name, context);//获取应用key
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appname + "_RecodeLogFile";
        File file = new File(path);
        return file.exists();
    }

    /**
     * The previous writer is closed first, and fileName is cleared so that each recording gets a
     * fresh file name.
     */
    private void saveLogToCache(final InputStream inputStream, final LogUpdateListener listener) {
        logDebug("saveLogToCache");
        //清空使用writer
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
        this.fileName = "";
        //过滤的flag
        final String regex = ".*" + Pattern.quote(filterTag) + ".*";
        logDebug("regex:" + regex);
        //新建writer
        final String fileName = getFileName();
        File dir = context.getExternalFilesDir(null);
        final File logFile = new File(dir, fileName);
        // The read loop blocks on the logcat stream, so it runs on a cache pool thread until the
        // process ends or reading fails.
        ThreadPools.runCache(new CacheTask("uncategorized-LogcatFileHelper") {
            @Override
            public void execute() {
                BufferedWriter out = null;
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(logFile);
                    out = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                    writer = out;
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    // 逐行读取logcat日志，并写入文件中
                    while ((line = reader.readLine()) != null) {
                        //匹配过滤TAG
                        if (TextUtils.isEmpty(filterTag) ||
                                Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(line).find()) {
                            // Each line is flushed at once so the file can be shared while
                            // recording continues.
                            out.write(line);
                            if (listener != null) {
                                listener.onLogUpdate(line);
                            }
                            out.write("\r\n");
                            out.flush();
                        }
                    }
                } catch (Exception e) {
                    logDebug("read logcat process failed. message: " + e.getMessage());
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                        // Clears the shared field only if no newer task has replaced it.
                        if (writer == out) {
                            writer = null;
                        }
                    }
                }
            }
        });

    }

    /**
     * Generates a name lazily; the name stays until the next recording clears it, so shareLog
     * refers to the latest recording's file.
     */
    private String getFileName() {
        logDebug("getFileName");
        if (this.fileName.equals("")) {
            generateFileName();
        }
        logDebug("getFileName---fileName:" + this.fileName);
        return this.fileName;
    }

    /**
     * The context of the first call is kept for the singleton's lifetime; later arguments are
     * ignored.
     */
    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (LogcatRecorder.class) {
                if (instance == null) {
                    instance = new LogcatRecorder(context);
                }
            }
        }
        return instance;
    }

    //按当前系统时间生成日志文件名
    private void generateFileName() {
        logDebug("generateFileName");
        long time = System.currentTimeMillis();
        String curTime = String.valueOf(time);
        // Names carry month, day, hour, minute and second, so two recordings started in the same
        // second share one file name, and the second overwrites the first.
        String logTimel = new SimpleDateFormat("MM-dd_HH-mm-ss").format(new Date(Long.parseLong(curTime)));
        this.fileName = logTimel + "_log.txt";
    }

    //设置日志级别
    public void setLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            // Only the first character is kept, so "Debug" becomes "D"; null or empty leaves the
            // level unchanged.
            this.logLevel = level.substring(0, 1);
        }
    }

    //设置过滤的tag
    public void setTag(String tag) {
        // Null maps to an empty tag, which turns line filtering off.
        if (TextUtils.isEmpty(tag)) {
            this.filterTag = "";
        } else {
            this.filterTag = tag;
        }
    }

    //分享日志文件
    public void shareLog() {
        logDebug("shareLog");
        final String fileName = getFileName();
        File dir = context.getExternalFilesDir(null);
        File logFile = new File(dir, fileName);
        // The file URI comes from UserAppHelper and is attached as EXTRA_STREAM; the chooser lets
        // the user pick the receiving app.
        Uri fileUri = UserAppHelper.getFileUri(context, logFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, fileName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        Intent intent = Intent.createChooser(shareIntent, "");
        // When no app can handle the share intent, a toast is shown instead.
        try {
            Context context1 = this.context;
            safeStartActivity(context1, intent);
        } catch (ActivityNotFoundException ex) {
            UserAppHelper.showToast("No Share App Found");
        }
    }

    //开启日志本地保存
    public void startRecord(final LogUpdateListener listener) {
        if(!enabled){
            return ;
        }
        logDebug("startRecord---logTag:" + this.filterTag + ",logLevel:" + this.logLevel);
        try {
            //开启shell命令行读取logcat
            List<String> cmdLine = new ArrayList<>();
            // "-v time" adds timestamps to each line, and "*:" + logLevel sets the minimum
            // priority for all tags.
            cmdLine.add("logcat");
            cmdLine.add("-v");
            cmdLine.add("time");
            cmdLine.add("*:" + logLevel);
            //清空当前logcat缓存
            List<String> clearCMDs = new ArrayList<>();
            clearCMDs.add("logcat");
            clearCMDs.add("-c");
            // Clears the existing buffer so the file holds only new entries. This clear command is
            // waited for and then released.
            Process clearProcess = Runtime.getRuntime().exec(clearCMDs.toArray(new String[clearCMDs.size()]));
            try {
                clearProcess.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; recording goes on.
                Thread.currentThread().interrupt();
            }
            clearProcess.destroy();
            //获取logcat输出流
            if (logcatProcess != null) {
                logcatProcess.destroy();
            }
            // Destroying any earlier process just above ends its stream, so the earlier copy task
            // stops before this one writes a new file.
            logcatProcess = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
            final InputStream inputStream = logcatProcess.getInputStream();
            saveLogToCache(inputStream, listener);
        } catch (IOException e) {
            logDebug("startRecord---exception:" + e.toString());
            e.printStackTrace();
        }
    }

    //关闭已打开的进程
    public void stopRecord() {
        // Destroying the process closes its output, so the copy loop reaches end of stream and
        // closes the file; the reference itself is kept.
        if (logcatProcess != null) {
            logcatProcess.destroy();
        }
    }


    //打印sdk调试信息
    private void logDebug(String msg) {
        Logger2.LogD(logcatTag, msg);
    }

    //记录调用后启动Activity，intent为空时不启动
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; startActivity failures such as ActivityNotFoundException reach
        // the caller.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Called on the copy thread, once for each line written to the file.
     */
    public interface LogUpdateListener {
        void onLogUpdate(String line);
    }
}
