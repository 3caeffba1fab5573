/*
 * Implements the account and log-off bridges on Google Play Games. signIn runs the Play Games
 * sign-in on the main activity, then fetches the current player and turns it into the stored
 * UserInfo. The stored userInfo is the whole login state: serverLoginState and
 * serverLoginGetUserInfo read it, and the no-UI login sets it from the game's values. Every
 * log-off, clear and exit path empties it through logOut.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.UserAppHelper;
import app.util.Logger2;

import callback.LoginCallback;

import com.common.common.login.UserInfo;
import com.common.route.account.AccountLoginProvider;
import com.common.route.account.ThirdLoginOffProvider;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

/**
 * The app's account login (AccountLoginBridge, ThirdLoginOffBridge). The sign-in is Google Play
 * Games': the signed-in player is the account. The publisher's account server (user data,
 * union code, user center) is not rebuilt: those calls only log.
 */
public class AccountLoginProviderImpl implements AccountLoginProvider, ThirdLoginOffProvider {

    private static final String TAG = "COM-AccountLogin";

    /**
     * Null while logged out. It is replaced by each successful sign-in or no-UI login and written
     * from the Play Games completion callbacks.
     */
    private UserInfo userInfo;

    private void signIn(final UserInfo.UserType type, final LoginCallback callback) {
        // The cast needs getMainAct to return an Activity.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Two chained tasks: the player is fetched only after sign-in succeeds. Either failure
        // reaches the callback with code 1 and the exception message as text.
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(signIn -> {
            if (!signIn.isSuccessful()) {
                Logger2.LogD(TAG, "signIn failed: " + signIn.getException());
                if (callback != null) {
                    callback.onLoginFailed(1, String.valueOf(signIn.getException().getMessage()));
                }
                return;
            }
            PlayGames.getPlayersClient(activity).getCurrentPlayer().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    if (callback != null) {
                        callback.onLoginFailed(1, String.valueOf(task.getException().getMessage()));
                    }
                    return;
                }
                Player player = task.getResult();
                UserInfo info = new UserInfo();
                // The Play Games player id fills both userId and openId, and the display name
                // becomes the nick name.
                info.userId = player.getPlayerId();
                info.openId = player.getPlayerId();
                info.nickName = player.getDisplayName();
                info.type = type;
                // userInfo is set before the callback, so serverLoginState already reports 1
                // inside onLoginSuccess.
                userInfo = info;
                if (callback != null) {
                    callback.onLoginSuccess(info);
                }
            });
        });
    }

    private void logOut() {
        Logger2.LogD(TAG, "logOut");
        // Only forgets the stored user; it makes no Play Games call, so that sign-in is left as it
        // is.
        userInfo = null;
    }

    @Override
    public void init(Application application) {
        Logger2.LogD(TAG, "init");
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void doAccountLoginOff() {
        logOut();
    }

    @Override
    public void serverLoginApp(LoginCallback callback) {
        signIn(UserInfo.UserType.GOOGLE_GAME_SERVICE, callback);
    }

    /**
     * The game's own account, as the game gives it (id, nick name, icon).
     */
    @Override
    public void serverNoUiLoginApp(String inToken, String inGameInfo, String inUin, LoginCallback callback) {
        // inToken, inGameInfo and inUin fill userId, nickName and icon in that order, and the
        // login succeeds with no check of the values.
        UserInfo info = new UserInfo();
        info.userId = inToken;
        info.nickName = inGameInfo;
        info.icon = inUin;
        info.type = UserInfo.UserType.APP;
        userInfo = info;
        if (callback != null) {
            callback.onLoginSuccess(info);
        }
    }

    @Override
    public int serverLoginState() {
        // 1 while a user is stored, 0 otherwise.
        return userInfo != null ? 1 : 0;
    }

    @Override
    public void serverLoginUploadData(String key, String value) {
        Logger2.LogD(TAG, "serverLoginUploadData: no account server");
    }

    @Override
    public void serverLoginGetData(String key) {
        Logger2.LogD(TAG, "serverLoginGetData: no account server");
    }

    @Override
    public void serverLoginUploadData1_5(String key, String value) {
        Logger2.LogD(TAG, "serverLoginUploadData1_5: no account server");
    }

    @Override
    public void serverLoginGetData1_5(String key) {
        Logger2.LogD(TAG, "serverLoginGetData1_5: no account server");
    }

    @Override
    public void serverLoginGetUnionCode(String code, String kid) {
        Logger2.LogD(TAG, "serverLoginGetUnionCode: no account server");
    }

    @Override
    public void serverChangeLoginAccount() {
        logOut();
        // Switching account signs in again with no callback, so the outcome shows only in the
        // stored state.
        signIn(UserInfo.UserType.GOOGLE_GAME_SERVICE, null);
    }

    @Override
    public void serverClearUserData() {
        logOut();
    }

    @Override
    public void serverLoginExit() {
        logOut();
    }

    @Override
    public String serverLoginGetUserInfo(boolean b) {
        // Empty string while logged out; otherwise the stored UserInfo rendered through toString
        // with the main activity.
        return userInfo != null ? userInfo.toString(UserAppHelper.getInstance().getMainAct()) : "";
    }

    @Override
    public void serverLoginClearInfoStatic() {
        logOut();
    }

    @Override
    public void serverLoginShowUserCenter() {
        Logger2.LogD(TAG, "serverLoginShowUserCenter: no account server");
    }

    @Override
    public String serverLoginSupportItemInfo() {
        return "";
    }

    @Override
    public void serverSwitchAccount(LoginCallback callback) {
        logOut();
        signIn(UserInfo.UserType.GOOGLE_GAME_SERVICE, callback);
    }

    @Override
    public void loginComStatic(int type, String extends1, LoginCallback callback) {
        // type and extends1 are ignored: every such login is a Play Games sign-in.
        signIn(UserInfo.UserType.GOOGLE_GAME_SERVICE, callback);
    }

    @Override
    public void serverTouristBindThridLogin(LoginCallback callback) {
        signIn(UserInfo.UserType.GOOGLE_GAME_SERVICE, callback);
    }

    /**
     * loginType is a UserInfo.UserType ordinal; only the Google ones have a sign-in here.
     */
    @Override
    public void serverLoginAppOtherType(int loginType, LoginCallback callback) {
        // The ordinal check keeps values()[loginType] in range, e.g. the GOOGLE ordinal signs in
        // and stores type GOOGLE. Any other number fails with code 2 when a callback is given.
        if (loginType == UserInfo.UserType.GOOGLE.ordinal() || loginType == UserInfo.UserType.GOOGLE_GAME_SERVICE.ordinal()) {
            signIn(UserInfo.UserType.values()[loginType], callback);
        } else if (callback != null) {
            callback.onLoginFailed(2, "没有登录实现");
        }
    }

    @Override
    public void doLogOff() {
        logOut();
    }

    @Override
    public void doLogOffSuccess() {
        logOut();
    }
}
