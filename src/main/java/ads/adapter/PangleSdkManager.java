package ads.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.ads.adapters.PangleInitManager;
import config.AdzConfig2;

import com.ads.adapters.BaseInitManager;

/** The Pangle (PAG) manager of the Pangle mediation adapters and of the launch-time Pangle starter: the SDK itself is started once through PangleInitManager, whose result it hands on. */
public class PangleSdkManager extends BaseInitManager {
    public static volatile PangleSdkManager instance;

    private PangleSdkManager() {
        TAG = "PangleSdkManager ";
    }

    public static PangleSdkManager getInstance() {
        if (instance == null) {
            synchronized (PangleSdkManager.class) {
                if (instance == null) {
                    instance = new PangleSdkManager();
                }
            }
        }
        return instance;
    }

    // Unit ids of the configured Pangle platforms, by platform id.
    private final Map<Integer, String> adUnitIds = new HashMap<>();

    /** The SDK may start at launch once an app id is known. */
    public boolean initAtStart() {
        return !android.text.TextUtils.isEmpty(FIRSTID);
    }

    public synchronized void addAdUnitId(int platId, String unitId, AdzConfig2 adzConfig) {
        adUnitIds.put(platId, unitId);
    }

    @Override
    public void updatePrivacyStates() {
        PangleInitManager.getInstance().updatePrivacyStates();
    }

    @Override
    public void initPlatforSDK(Context context) {
        PangleInitManager.getInstance().initSDK(context, FIRSTID, new InitListener2() {
            @Override
            public void onInitSucceed(Object initObject) {
                OnInitSuccess(initObject);
            }

            @Override
            public void onInitFail(Object errMsg) {
                OnInitFaile(errMsg);
            }
        });
    }
}
