package callback;

import com.common.common.login.UserInfo;
import com.common.game.GameActHelper;

/**
 * The fixed login callback the game's serverLoginAppStatic entry hands to the account login; a failure
 * goes to GameActHelper.serverLoginAppStaticCallback.
 */
public class LoginConfig {
    public static final LoginCallback key = new LoginCallback() {
        @Override
        public void onLoginFailed(int code, String msg) {
            GameActHelper.serverLoginAppStaticCallback(code, msg);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
        }
    };
}
