package manager;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends the ad events (upType 1 request, 2 fill, 3 show, 4 click ...) to the ad event server: a
 * show goes at once, the others in a batch every 10 s. Also keeps the game parameters (level,
 * scene ...) that the game sets and that each event carries.
 */
public class AdEventReporter {
    private static final AdEventReporter INSTANCE = new AdEventReporter();
    static final String EVENT_URL = "https://config.example:8600/AdsCfgServ/app/reportEvent.do";
    /** The most events kept for sending while the server can't be reached; the oldest go first. */
    private static final int MAX_PENDING = 1000;

    private final Map<String, Object> gameParams = new ConcurrentHashMap<>();
    private final List<HashMap<String, Object>> pending = new ArrayList<>();
    private final Set<HashMap<String, Object>> retried =
            Collections.newSetFromMap(new IdentityHashMap<HashMap<String, Object>, Boolean>());
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor();
    private final Gson gson = new Gson();
    /** The last post got an answer other than 200 (posts run on the sender thread only). */
    private boolean refused;

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    private AdEventReporter() {
        sender.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    public void setGameParam(String key, Object value) {
        if (key == null) return;
        if (value == null) gameParams.remove(key);
        else gameParams.put(key, value);
    }

    public Map<String, Object> getGameParam() {
        return new HashMap<>(gameParams);
    }

    public Map<String, Object> getGameParam(String adzCode) {
        Map<String, Object> map = getGameParam();
        Object scene = gameParams.get("scene_" + adzCode);
        if (scene != null) map.put("scene", scene);
        return map;
    }

    /** The game parameters as text values, for analytics events. */
    public Map<String, Object> getGameValueParam(String adzCode) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : getGameParam(adzCode).entrySet()) {
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map;
    }

    public void reportEventSever(HashMap<String, Object> params) {
        if (params == null) return;
        synchronized (pending) {
            pending.add(new HashMap<>(params));
        }
    }

    public void reportEventSeverRealTime(HashMap<String, Object> params) {
        if (params == null) return;
        final List<HashMap<String, Object>> one = new ArrayList<>();
        one.add(new HashMap<>(params));
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (!post(one)) {
                    synchronized (pending) {
                        pending.addAll(one);
                    }
                }
            }
        });
    }

    void flush() {
        List<HashMap<String, Object>> batch;
        synchronized (pending) {
            if (pending.isEmpty()) return;
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (!post(batch)) {
            synchronized (pending) {
                // a batch the server refuses is sent once more, then dropped; one it can't be reached for waits
                List<HashMap<String, Object>> again = new ArrayList<>();
                for (HashMap<String, Object> e : batch) {
                    if (!refused || !retried.contains(e)) again.add(e);
                }
                if (refused) {
                    retried.clear();
                    retried.addAll(again);
                }
                pending.addAll(0, again);
                if (pending.size() > MAX_PENDING) pending.subList(0, pending.size() - MAX_PENDING).clear();
            }
        } else {
            synchronized (pending) {
                retried.clear();
            }
        }
    }

    private boolean post(List<HashMap<String, Object>> events) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(EVENT_URL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(gson.toJson(events).getBytes(StandardCharsets.UTF_8));
            }
            refused = conn.getResponseCode() != 200;
            return !refused;
        } catch (Exception e) {
            refused = false;
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
