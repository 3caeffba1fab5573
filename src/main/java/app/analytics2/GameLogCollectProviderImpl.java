package app.analytics2;

import android.text.TextUtils;

import app.bridge.OssBridge;
import app.util.Logger2;

import com.common.route.log.GameLogCollectProvider;
import com.common.route.oss.OSSProvider;

import java.io.File;

/**
 * Game log collection: the game names where its logs are (GameActHelper.gameLogPathStatic gives
 * the log info JSON and the log path(s), comma separated); when a feedback with its uuid is
 * accepted, the first existing log path is zipped and uploaded to OSS as gameLog/<uuid>.zip, the
 * file name the feedback form sends.
 */
public class GameLogCollectProviderImpl implements GameLogCollectProvider {
    private static final String TAG = "COM-GameLogCollect";
    private volatile String logInfo;
    private volatile String logPaths;

    @Override
    public void gameLogPathStatic(String logInfoJson, String paths) {
        logInfo = logInfoJson;
        logPaths = paths;
        Logger2.LogD(TAG, "game log path " + paths + " info " + logInfoJson);
    }

    @Override
    public void feedbackOverCallback(String uuid) {
        String path = firstExistingPath();
        if (TextUtils.isEmpty(uuid) || path == null) {
            Logger2.LogD(TAG, "no game log to upload for " + uuid);
            return;
        }
        OssBridge.uploadFileAsync("feedback", "gameLog", uuid + ".zip", path, true, new OSSProvider.OnUploadListener() {
            @Override
            public void onFailed(Exception e) {
                Logger2.LogD(TAG, "game log upload failed: " + e);
            }

            @Override
            public void onSuccess() {
                gameLogUploadSusCallback();
            }
        });
    }

    @Override
    public void gameLogUploadSusCallback() {
        Logger2.LogD(TAG, "game log uploaded");
    }

    private String firstExistingPath() {
        if (TextUtils.isEmpty(logPaths)) {
            return null;
        }
        for (String path : logPaths.split(",")) {
            if (!TextUtils.isEmpty(path.trim()) && new File(path.trim()).exists()) {
                return path.trim();
            }
        }
        return null;
    }
}
