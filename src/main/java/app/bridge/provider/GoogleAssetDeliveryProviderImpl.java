/*
 * Maps a module name to a Play asset pack. downloadGoogleAsset reports success at once when the
 * pack is already installed. Otherwise it registers a state listener and then calls fetch, and the
 * listener relays progress and then either the assets path or Play's error code to the callback.
 * The size queries block on a pack-state task, and the path query reads the pack location. Every
 * call gets the manager again from the current application.
 */
package app.bridge.provider;

import com.common.route.other.GoogleAssetDeliveryProvider;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.Collections;

import app.UserAppHelper;

/**
 * Play Asset Delivery for the game (app.bridge.GoogleAssetFacade): a module is an asset pack;
 * downloading reports progress, then the pack's assets folder or Play's error code.
 */
public class GoogleAssetDeliveryProviderImpl implements GoogleAssetDeliveryProvider {

    /**
     * AssetPackManagerFactory is asked each time with the current application; no manager is kept
     * in a field.
     */
    private static AssetPackManager manager() {
        return AssetPackManagerFactory.getInstance(UserAppHelper.curApp());
    }

    private static AssetPackState state(String moduleName) {
        // Tasks.await blocks the calling thread until Play answers for this one pack. Any
        // exception from the task or the wait yields null, which the size getters turn into 0.
        Task<AssetPackStates> task = manager().getPackStates(Collections.singletonList(moduleName));
        try {
            return Tasks.await(task).packStates().get(moduleName);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void downloadGoogleAsset(final String moduleName, final GoogleAssetDownloadCallBack callBack) {
        // A non-null location means the pack is already on the device, so success is reported
        // without fetching or registering a listener.
        if (manager().getPackLocation(moduleName) != null) {
            callBack.downloadSuccessCallBack(moduleName, getGoogleAssetPath(moduleName));
            return;
        }
        // The listener is registered before fetch so that the first state updates of this download
        // reach it.
        manager().registerListener(new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                // The manager's listeners receive updates for every pack, so updates for other
                // modules are skipped.
                if (!moduleName.equals(state.name())) {
                    return;
                }
                if (state.status() == AssetPackStatus.DOWNLOADING) {
                    callBack.downloadScheduleCallBack(moduleName, state.bytesDownloaded(), state.totalBytesToDownload());
                } else if (state.status() == AssetPackStatus.COMPLETED) {
                    // On the terminal states the listener unregisters itself so later updates for
                    // this pack no longer reach the callback. Other statuses, such as pending or
                    // transferring, are ignored.
                    manager().unregisterListener(this);
                    callBack.downloadSuccessCallBack(moduleName, getGoogleAssetPath(moduleName));
                } else if (state.status() == AssetPackStatus.FAILED || state.status() == AssetPackStatus.CANCELED) {
                    manager().unregisterListener(this);
                    callBack.downloadFailCallBack(moduleName, state.errorCode());
                }
            }
        });
        manager().fetch(Collections.singletonList(moduleName));
    }

    @Override
    public long getGoogleAssetDownloadSize(String moduleName) {
        AssetPackState state = state(moduleName);
        return state != null ? state.bytesDownloaded() : 0;
    }

    @Override
    public String getGoogleAssetPath(String moduleName) {
        AssetPackLocation location = manager().getPackLocation(moduleName);
        // An empty string, not null, means the pack is not installed.
        return location != null ? location.assetsPath() : "";
    }

    @Override
    public long getGoogleAssetTotalSize(String moduleName) {
        AssetPackState state = state(moduleName);
        return state != null ? state.totalBytesToDownload() : 0;
    }
}
