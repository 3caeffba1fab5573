package app.diagnostics;

import android.system.Os;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Map;

/**
 * Builds plain-text diagnostic dumps of the current process: its open file descriptors and
 * resource limits read from /proc/self, the stack traces of live Java threads, and a crash stack
 * read from a log file. Each method returns a string and catches its own read errors, so a failed
 * read yields a partial or empty section rather than an exception. The methods share no state and
 * can be called in any order.
 */
public abstract class StackDumper {

    public static String dumpOpenFiles() {
        StringBuilder sb = new StringBuilder();
        sb.append("open files:\n");
        try {
            // Only numeric entries are descriptors; each one is a symlink whose target readlink
            // resolves, and "???" is shown when it cannot be read.
            File[] files = (new File("/proc/self/fd")).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return TextUtils.isDigitsOnly(filename);
                }
            });
            if (null != files) {
                int i = 0;
                for (File file : files) {
                    String fileName = null;
                    try {
                        fileName = Os.readlink(file.getAbsolutePath());
                    } catch (Exception ex) {
                    }
                    sb.append("    fd ").append(file.getName()).append(": ")
                            .append(TextUtils.isEmpty(fileName) ? "???" : fileName.trim()).append('\n');
                    // Because of the pre-increment, 1025 lines are written before the loop stops;
                    // with 2000 descriptors you get 1025 lines, then "......", then a count of
                    // 2000.
                    if (++i > 1024) {
                        break;
                    }
                }
                if (files.length > 1024) {
                    sb.append("    ......\n");
                }
                sb.append("    (number of FDs: ").append(files.length).append(")\n");
            }
        } catch (Exception ignore) {
        }
        sb.append('\n');
        return sb.toString();
    }

    public static String dumpProcessLimits() {
        StringBuilder builder = new StringBuilder("Process Limits (From: /proc/PID/limits)\n");
        BufferedReader reader = null;
        try {
            // Each non-blank line of the limits table is indented by two spaces; on a read error
            // the header plus any lines already read are returned.
            reader = new BufferedReader(new FileReader("/proc/self/limits"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    builder.append("  ").append(line).append("\n");
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception exp) {
                }
            }
        }
        return builder.toString();
    }

    public static String dumpThreads(String excludeName) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // count also includes skipped threads, so the total reports every live thread, not only
        // the printed ones.
        for (Map.Entry<Thread, StackTraceElement[]> threadEntry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = threadEntry.getKey();
            StackTraceElement[] stackTraces = threadEntry.getValue();
            count++;

            // Exclusion uses the exact name, ignoring case; a null excludeName matches nothing,
            // since equalsIgnoreCase(null) is false.
            if (thread.getName().equalsIgnoreCase(excludeName)) {
                continue;
            }
            if (null == stackTraces || stackTraces.length == 0) {
                continue;
            }
            builder.append(thread.getName()).append("(").append(thread.getId()).append(")\n");
            for (StackTraceElement stackTrace : stackTraces) {
                builder.append(stackTrace.toString()).append("\n");
            }
            builder.append("\n");
        }
        builder.append("thread count:").append(count).append("\n");
        return builder.toString();
    }

    public static String readCrashStack(String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            String line;
            // Only trimmed lines that fall between a line equal to the start tag and the next line
            // equal to the end tag are kept. An end tag seen first stops the read with nothing
            // kept, a missing start tag yields "", and a missing end tag keeps everything to the
            // end of the file.
            String startTag = "<" + "crashStack" + ">";
            String endTag = "</" + "crashStack" + ">";
            boolean insideCrashStack = false;
            while ((line = reader.readLine()) != null) {
                line = line.trim();

                if (line.equals(startTag)) {
                    insideCrashStack = true;
                    continue;
                }
                if (line.equals(endTag)) {
                    break;
                }
                if (insideCrashStack) {
                    builder.append(line).append("\n");
                }
            }
        } catch (IOException e) {
            ApmLogger.log("APM-ApmUtil", "readLogFile exception:" + e.getMessage(), 0);
        }

        String result = builder.toString().trim();
        // The trimmed result is also echoed to standard output.
        System.out.println("crashStack 内容:\n" + result);
        return result;
    }

    /**
     * Returns one thread's trace, with each frame prefixed by "    at ": the thread named exactly
     * "main" when imainThread is true, otherwise the first thread whose name contains threadName.
     * Among several matches, map iteration order decides which one wins. No match gives "", and so
     * does any exception, including the one a null threadName causes.
     */
    public static String dumpJavaThread(boolean imainThread, String threadName) {
        try {
            String targetThreadTag = "main";

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                Thread thread = entry.getKey();
                // 主线程判断
                if (imainThread && thread.getName().equals(targetThreadTag)) {
                    sb.append("java stacktrace:\n");
                    StackTraceElement[] messageTrace = entry.getValue();
                    for (StackTraceElement stackTraceElement : messageTrace) {
                        sb.append("    at ");
                        sb.append(stackTraceElement.toString());
                        sb.append("\n");
                    }
                    return sb.toString();
                }

                // 次线程判断
                if (!imainThread && thread.getName().contains(threadName)) {
                    sb.append("java stacktrace:\n");
                    StackTraceElement[] messageTrace = entry.getValue();
                    for (StackTraceElement stackTraceElement : messageTrace) {
                        sb.append("    at ");
                        sb.append(stackTraceElement.toString());
                        sb.append("\n");
                    }
                    return sb.toString();
                }
            }
        } catch (Exception exp) {
        }
        return "";
    }

}
