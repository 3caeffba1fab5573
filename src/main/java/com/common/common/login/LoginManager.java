/*
 * Process-wide singleton that starts a third-party login and holds the UI state around it.
 * reLoginThirdSDK covers the game activity with a view that swallows touches, dismisses an old
 * failure dialog and passes a DialogLoginCallback to the payment helper's login. That callback
 * removes the view on success and sets the dialog field on failure, so both fields are shared with
 * it.
 */
package com.common.common.login;

import app.AdsConfig;
import app.UserAppHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.Logger2;
import app.util.ObjectConverter;

import com.common.common.OnlineConfig;
import com.common.common.helper.PayManagerHelper;

import callback.LoginCallback;

import miteVio.GameActManager;

import crypto.StringDecryptor;

public class LoginManager {

    private static volatile LoginManager instance;
    private View interruptView;
    AlertDialog dialog;

    public static int getAppLoginType(Context context) {
        // 30 is passed as the fallback; the HIDDEN_LOGIN_BTN version type forces 0 unless the
        // value is 2, so 30 becomes 0 but 2 stays 2.
        int loginType = AdsConfig.getAdsContantValueInt("AppLoginType", 30);

        String appType = UserAppHelper.getAppVerType();
        if (appType.contains("HIDDEN_LOGIN_BTN") && loginType != 2) {
            loginType = 0;
        }

        return loginType;
    }

    public static LoginManager getInstance() {
        // The volatile field lets the unlocked check see a fully built instance; the locked
        // recheck keeps two threads from both creating one.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private LoginManager() {
    }

    final void log(String content) {
        Logger2.LogD("COM-Login", content);
    }

    /**
     * 强制登录
     */
    public void forceLogin() {
        log("forceLogin");
        // The online config value is converted to int, with the local forceLogin constant (passed
        // default 0) as the fallback; only 1 starts a login.
        int forceLogin = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(UserAppHelper.getInstance().getMainAct(), StringDecryptor.decrypt(new byte[]{(byte) 123, (byte) 125, (byte) 107, (byte) 64, (byte) 121, (byte) 112, (byte) 109, (byte) 124, (byte) 122, (byte) 64, (byte) 115, (byte) 112, (byte) 120, (byte) 118, (byte) 113}, new byte[]{(byte) 31})), AdsConfig.getAdsContantValueInt("forceLogin", 0));
        log("forceLogin:" + forceLogin);
        if (forceLogin == 1) {
            reLoginThirdSDK(true, null);
        }
    }

    /**
     * 重新登录方式
     */
    public void reLoginThirdSDK(boolean showDialog, LoginCallback callback) {
        log("reLoginThirdSDK");
        Activity activity = GameActManager.getInstance().getGameTemplate() != null ? GameActManager.getInstance().getGameTemplate().getAct() : null;
        // The blocking view is added only when a dialog will be shown and none is already present.
        if (interruptView == null && showDialog && activity != null && !activity.isFinishing()) {
            interruptView = new View(activity);
            interruptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // -1 is MATCH_PARENT, so the view covers the whole content area and its listener,
            // returning true, consumes every touch.
            activity.addContentView(interruptView,new LinearLayout.LayoutParams(-1, -1));
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        PayManagerHelper.getInstance().thirdUserLogin(new DialogLoginCallback(this, callback, showDialog, activity));

    }

    public void removeInterruptView() {
        if (interruptView != null) {
            ViewGroup viewGroup = (ViewGroup) interruptView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(interruptView);
            }
            // Cleared even when it had no parent, so the next reLoginThirdSDK call adds a fresh
            // view.
            interruptView = null;
        }
    }

}
