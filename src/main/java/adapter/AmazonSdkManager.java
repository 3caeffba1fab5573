package adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ads.adapters.BaseInitManager;
import com.amazon.device.ads.AdRegistration;

/** Registers the Amazon Publisher Services (APS) app key (FIRSTID) once, and reads the price of an APS price point. */
public class AmazonSdkManager extends BaseInitManager {
    public static volatile AmazonSdkManager instance;

    private AmazonSdkManager() {
        TAG = "AmazonSdkManager ";
    }

    public static AmazonSdkManager getInstance() {
        if (instance == null) {
            synchronized (AmazonSdkManager.class) {
                if (instance == null) {
                    instance = new AmazonSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        try {
            AdRegistration.getInstance(FIRSTID, context);
            OnInitSuccess("");
        } catch (Exception e) {
            OnInitFaile(e.getMessage());
        }
    }

    /**
     * The price (eCPM x 1000) a price point stands for: the number after its last 'p' ("t320x480p1000" gives 1000);
     * 0 when there is none.
     */
    public static double getPrice(String pricePoint) {
        if (TextUtils.isEmpty(pricePoint) || pricePoint.lastIndexOf('p') < 0) {
            return 0;
        }
        try {
            return Double.parseDouble(pricePoint.substring(pricePoint.lastIndexOf('p') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
