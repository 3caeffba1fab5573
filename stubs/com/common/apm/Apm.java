// Stand-in for the publisher's APM SDK entry point (com.common.apm.Apm): holds the SDK's option config. init lets
// the app fill the options and installs an uncaught-exception handler; crashes, caught exceptions, engine (U3D)
// exceptions and active events become EventBeans (with the app's common fields) handed to the app's report hook,
// crashes synchronously. Crashes and errors are sampled by the configured percentages.
package com.common.apm;

import android.content.Context;
import android.util.ArrayMap;

import com.common.apm.bean.EventBean;
import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

/**
 * Keeps one OptionConfig; only the first init runs the configurator and installs a crash handler
 * that reports, then calls any previous handler. Exceptions and active events reach report only
 * after init; it merges the ext hook's fields, event fields, then device_id into an EventBean for
 * the report listener, dropping it if none is set. Crashes and errors are kept when
 * random.nextInt(100) is below the sampling percent.
 */
public class Apm {
    static final int JAVA_CRASH = 0;
    static final int ERROR = 1;
    private static final OptionConfig optionConfig = new OptionConfig();
    private static final Random random = new Random();
    private static volatile boolean initialized;

    public static OptionConfig getOptionConfig() {
        return optionConfig;
    }

    public static synchronized void init(Context context, Consumer<OptionConfig> configurator) {
        if (initialized) {
            return;
        }
        initialized = true;
        if (configurator != null) {
            configurator.accept(optionConfig);
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (sampled(optionConfig.getJavaCrashSampling())) {
                report("apm_java_crash", JAVA_CRASH, stackOf(throwable), errorFields(throwable), true);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void reportJavaException(Throwable throwable) {
        if (initialized && throwable != null && sampled(optionConfig.getErrorSampling())) {
            report("apm_java_error", ERROR, stackOf(throwable), errorFields(throwable), false);
        }
    }

    public static void reportU3dException(int type, String name, String reason, String stackTrace, boolean quit) {
        if (!initialized || !sampled(optionConfig.getErrorSampling())) {
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("error_type", name);
        fields.put("error_msg", reason);
        fields.put("error_stack", stackTrace);
        report("apm_u3d_exception", type, stackTrace, fields, quit);
    }

    public static void reportActiveEvent(String eventName, Map<String, Object> params) {
        if (initialized) {
            report(eventName, -1, null, params, false);
        }
    }

    private static void report(String eventName, int crashType, String stack, Map<String, ?> fields, boolean sync) {
        EventDataReportInterface listener = optionConfig.getEventDataReportListener();
        if (listener == null) {
            return;
        }
        Map<String, Object> all = new HashMap<>();
        EventDataExtInterface ext = optionConfig.getEventDataExtInterface();
        ArrayMap extData = ext == null ? null : ext.getExtData();
        if (extData != null) {
            for (Object key : extData.keySet()) {
                all.put(String.valueOf(key), extData.get(key));
            }
        }
        if (fields != null) {
            all.putAll(fields);
        }
        all.put("device_id", optionConfig.getDeviceId());
        listener.eventDataReport(new EventBean(eventName, crashType, stack, all), sync);
    }

    private static boolean sampled(int percent) {
        return random.nextInt(100) < percent;
    }

    private static Map<String, Object> errorFields(Throwable throwable) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("error_type", throwable.getClass().getName());
        fields.put("error_msg", String.valueOf(throwable.getMessage()));
        return fields;
    }

    private static String stackOf(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
