package callback;

import com.common.common.login.UserInfo;
import com.common.game.GameActHelper;

/**
 * The fixed login callback the game's serverLoginSwitchAccount entry hands to the account login; a failure
 * goes to GameActHelper.serverLoginSwitchAccountCallback.
 */
public class SwitchAccountConfig {
    public static final LoginCallback key = new LoginCallback() {
        @Override
        public void onLoginFailed(int code, String msg) {
            GameActHelper.serverLoginSwitchAccountCallback(code, msg);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
        }
    };
}
