package app.analytics3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StatsServer;

/** Shared steps of the statistics tests: bounded waits on the main looper, events read back from the StatsServer. */
public final class StatsRun {
    public static final Path KEYS = Paths.get("target/tls/server.p12");

    private StatsRun() {
    }

    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        return idleUntil(10, done);
    }

    public static boolean idleUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    public static List<JsonObject> events(StatsServer server, String name) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : server.getEvents()) {
            if (name.equals(event.get("_event").getAsString())) {
                found.add(event);
            }
        }
        return found;
    }

    /** Flushes until the launch's app_open has reached the server, i.e. the statistics init of the start has run. */
    public static boolean flushUntil(StatsServer server, String name) throws InterruptedException {
        return idleUntil(() -> {
            NDStatisticHelper.flushEvents();
            return !events(server, name).isEmpty();
        });
    }

    /** A ConfigServer data file with the given online params. */
    public static Path configFile(String paramValueMapJson) throws Exception {
        Path file = Files.createTempFile("stats-config", ".json");
        Files.write(file, ("{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":" + paramValueMapJson + "}").getBytes("UTF-8"));
        return file;
    }
}
