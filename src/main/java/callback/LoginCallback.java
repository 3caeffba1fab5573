package callback;

import com.common.common.login.UserInfo;

/**
 * Result of a sign-in.
 */
public interface LoginCallback {
    void onLoginFailed(int code, String msg);

    void onLoginSuccess(UserInfo userInfo);
}
