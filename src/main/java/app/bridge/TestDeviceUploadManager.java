/*
 * Uploads device information for test devices through a TestDeviceUploadProvider that is looked up
 * once inside a lazily created, double-checked singleton.
 */
package app.bridge;

import com.common.route.device.TestDeviceUploadProvider;

import registry.ProviderRegistry;

public class TestDeviceUploadManager {

    /**
     * An instance field here, unlike the static provider fields in the other managers; it is final
     * and may hold null.
     */
    private final TestDeviceUploadProvider uploadProvider;
    private static volatile TestDeviceUploadManager instance;

    private TestDeviceUploadManager() {
        uploadProvider = ProviderRegistry.getInstance()
                .getSingleProvider(TestDeviceUploadProvider.class);
    }

    public static TestDeviceUploadManager getInstance() {
        if (instance == null) {
            synchronized (TestDeviceUploadManager.class) {
                if (instance == null) {
                    instance = new TestDeviceUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no provider was registered at construction time.
     */
    public void uploadDevice(){
        if (uploadProvider != null) {
            uploadProvider.uploadDevice();
        }
    }

}
