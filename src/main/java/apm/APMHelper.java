package apm;

import app.analytics2.ApmReporter;
import app.analytics3.NDStatisticHelper;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

import org.json.JSONObject;

/**
 * APM side of a crash-report provider. Only the provider backed by the publisher's APM SDK
 * (ApmReporter) supports APM itself; for any other provider the active events go to the app's own
 * statistics as APM events.
 */
public class APMHelper {

    public static boolean isSupportAPM(BuglyProvider provider) {
        return provider instanceof ApmReporter;
    }

    public static void reportActiveEvent(BuglyProvider provider, String eventName, Map params) {
        if (isSupportAPM(provider)) {
            provider.reportActiveEvent(eventName, params);
            return;
        }
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        NDStatisticHelper.onApmEvent(eventName, json.toString());
    }
}
