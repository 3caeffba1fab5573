package threadlog;

import java.util.HashMap;

/**
 * Log and report sink of app.thread.ThreadPools.
 */
public interface ThreadPoolLogListener {

    void printLog(String tag, String log);

    void upload(HashMap<String, Object> data);
}
