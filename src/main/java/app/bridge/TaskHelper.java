/*
 * Static wrappers that fetch a TaskProvider from ProviderRegistry on each call and trigger its
 * launch, resume, before-resume and game steps. Nothing is stored, and every call is a no-op when
 * no provider is registered.
 */
package app.bridge;

import com.common.route.task.TaskProvider;

import registry.ProviderRegistry;

/**
 * des: 调用任务相关SDK的帮助类
 */
public class TaskHelper {

    /**
     * The provider receives this callback and decides when onFinish runs.
     */
    public interface TaskFinishCallback {
        void onFinish();
    }

    public static void executeLaunch() {
        TaskProvider provider = ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeLaunch();
        }
    }

    public static void executeResume() {
        TaskProvider provider = ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeResume();
        }
    }

    /**
     * Without a provider the callback is never invoked, so code waiting on onFinish would not
     * continue.
     */
    public static void executeResumeBefore(TaskFinishCallback callback) {
        TaskProvider provider = ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeResumeBefore(callback);
        }
    }

    public static void executeGame() {
        TaskProvider provider = ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeGame();
        }
    }
}
