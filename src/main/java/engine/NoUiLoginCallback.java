package engine;

import callback.LoginCallback;

import com.common.common.login.UserInfo;
import com.common.game.GameActHelper;

/**
 * The fixed login callback the game's serverNoUiLoginAppStatic entry hands to the account login; a failure
 * goes to GameActHelper.serverNoUiLoginAppStaticCallback.
 */
public class NoUiLoginCallback {
    public static final LoginCallback CALLBACK = new LoginCallback() {
        @Override
        public void onLoginFailed(int code, String msg) {
            GameActHelper.serverNoUiLoginAppStaticCallback(code, msg);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
        }
    };
}
