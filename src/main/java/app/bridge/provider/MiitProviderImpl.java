package app.bridge.provider;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.common.route.miit.MiitProvider;

import app.util.Logger2;

/**
 * The MIIT OAID (app.bridge.MiitHelper) from the MSA identifier SDK; null until the device answers,
 * and when it does not support OAID.
 */
public class MiitProviderImpl implements MiitProvider {

    private volatile String oaid;

    @Override
    public void initIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> {
            if (isSupport && supplier != null) {
                oaid = supplier.getOAID();
            }
        });
        Logger2.LogD("COM-Miit", "InitSdk: " + code);
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
