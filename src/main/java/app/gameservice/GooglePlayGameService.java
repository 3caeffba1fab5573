/*
 * Drives Google Play Games sign-in, achievements and leaderboards from one stored activity, and
 * sends analytics for each step. init runs first: it keeps the activity, initializes the SDK and
 * reads from config whether leaderboards are enabled. signIn applies a local cancel limit, then
 * asks the SDK whether a session exists, and falls back to interactive sign-in. Once connected, it
 * creates the leaderboard and player clients and fetches the player, which sets the account status
 * and user info. Outcomes reach the stored callback as a serialized user or a numeric error code.
 */
package app.gameservice;

import app.AdsConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.util.ObjectConverter;
import app.util.AnalyticsFacade;

import com.common.common.UserApp;
import com.common.common.login.UserInfo;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.gameservice.LeaderboardsXmlUtil;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.gameconfig.NetworkInfo2;

import com.common.common.OnlineConfig;

import resource.ResourceIdResolver;

import java.util.HashMap;

public class GooglePlayGameService implements GoogleGameServiceProvider {

    private static final String CHANNEL_TAG = "COM-GoogleGameServiceProvider";

    private static volatile GooglePlayGameService instance;

    // 账号状态
    private static final int ACCOUNT_STATUS_NOT_LOGGED_IN = 0; // 未登录
    private static final int ACCOUNT_STATUS_LOGGED_IN = 1; // 已登录
    private static final int ACCOUNT_STATUS_LOGIN_FAILED = 2; // 登录失败

    /**
     * Becomes 1 only after the current player is fetched, and 2 after a failed sign-in or player
     * fetch. No method of this class sets it back to 0.
     */
    private int accountStatus = ACCOUNT_STATUS_NOT_LOGGED_IN;
    /**
     * Built from the fetched player. It stays null until the first successful fetch and is not
     * cleared by later failures.
     */
    private UserInfo userInfo;

    /**
     * Set by init from the GameServiceType config. While it is false, showLeaderboards and
     * updateScore only send analytics.
     */
    private boolean hasLeaderboards = false;

    /**
     * Both clients are created in onConnected and nulled by clearClients when the player fetch
     * fails.
     */
    private PlayersClient mPlayersClient;
    private LeaderboardsClient mLeaderBoardsClient;
    /**
     * Each signIn call replaces this callback. The sign-in that showLeaderboards starts also
     * reports here, so its result reaches whoever called signIn last.
     */
    private GameServiceSignInCallback signInCallback;
    /**
     * Set only by init. Used for the SDK clients, the install check and launching screens.
     */
    private Activity activity;

    private GooglePlayGameService() {

    }

    /**
     * Runs only when the player fetch fails, so leaderboard calls fall back to sign-in and score
     * submissions are skipped.
     */
    private void clearClients() {
        log("onDisconnected");
        mLeaderBoardsClient = null;
        mPlayersClient = null;
    }

    /**
     * Finishes the player fetch that onConnected starts. This is the only place where the account
     * becomes logged in.
     */
    private void onPlayerInfoComplete(Task<Player> task) {
        log("onComplete");
        // The short-circuit means getResult is read only from a successful task. On any failure,
        // the status becomes failed and the clients are dropped before the callback runs.
        if (!task.isSuccessful() || task.getResult() == null) {
            Exception e = task.getException();
            log("e:" + e);
            accountStatus = ACCOUNT_STATUS_LOGIN_FAILED;
            clearClients();
            String errorMessage = (e != null) ? e.getMessage() : "Get user info failed";

            // 检查是否为用户主动取消
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int statusCode = apiException.getStatusCode();

                log("isAuthenticated Failure statusCode: " + statusCode);

                // 状态码 4 视为用户取消登录
                if (statusCode == 4) {
                    // signIn compares this counter with the configured cancel limit. For example,
                    // a stored 2 becomes 3 here, and a limit of 3 then blocks the next signIn.
                    int cancelCount = SharedPreferencesUtil.getInstance().getInt("gps_user_cancel_login_count", 0);
                    log("isAuthenticated Failure cancelCount: " + cancelCount);

                    SharedPreferencesUtil.getInstance().setInt("gps_user_cancel_login_count", cancelCount + 1);

                    GameServiceReporter.getInstance().reportLoginCancel();

                    if (this.signInCallback != null) {
                        // A cancellation ends with error 1005 and the cancel analytics event, not
                        // a login-failed event.
                        this.signInCallback.onSignInFailed(1005, errorMessage);
                    }
                    return;
                }
            }

            // 其他错误
            if (this.signInCallback != null) {
                // Every other failure, including one with a non-API exception, gives 1002, and
                // this path sends no login analytics event.
                this.signInCallback.onSignInFailed(1002, errorMessage);
            }
            return;
        }

        // The player id fills both openId and userId. userId later keys the local achievement
        // totals.
        String displayName = task.getResult().getDisplayName();
        String playerId = task.getResult().getPlayerId();
        accountStatus = ACCOUNT_STATUS_LOGGED_IN;
        userInfo = new UserInfo();
        userInfo.openId = playerId;
        userInfo.type = UserInfo.UserType.GOOGLE;
        userInfo.userId = playerId;
        userInfo.nickName = displayName;

        log("userInfo:" + userInfo.toString(this.activity));

        // 登录成功，重置取消计数
        SharedPreferencesUtil.getInstance().setInt("gps_user_cancel_login_count", 0);

        // 登录成功埋点
        GameServiceReporter.getInstance().reportLoginSuccess();

        if (this.signInCallback != null) {
            this.signInCallback.onSignInSuccess(userInfo.toString(this.activity));
        }
    }

    /**
     * Starts interactive sign-in, and onSignInComplete handles the outcome. It is reached when the
     * authentication check finds no session, and from showLeaderboards when the account is not
     * logged in.
     */
    private void startSignIn() {
        PlayGames.getGamesSignInClient(this.activity)
                .signIn()
                .addOnCompleteListener(this::onSignInComplete);
    }

    /**
     * Runs once the SDK reports an authenticated session. The loginSuccess event is sent before
     * the activity check, so it fires even when no clients can be made. With an activity, it
     * creates both clients and hands the player fetch to onPlayerInfoComplete.
     */
    private void onConnected() {
        log("onConnected mSignInCallback ");

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "google");
        map.put("action", "loginSuccess");
        AnalyticsFacade.onNewEvent("leaderboard", map);

        if (this.activity == null) {
            return;
        }

        mLeaderBoardsClient = PlayGames.getLeaderboardsClient(this.activity);
        mPlayersClient = PlayGames.getPlayersClient(this.activity);
        mPlayersClient.getCurrentPlayer().addOnCompleteListener(this::onPlayerInfoComplete);
    }

    private void startSignInIntent(boolean isSilent) {
        log("startSignInIntent");

        // isPlayGamesInstalled also returns false when no activity is stored, so a signIn before
        // init ends here with error 1001.
        if (!isPlayGamesInstalled()) {
            // 记录安装问题
            GameServiceReporter.getInstance().reportLoginFailed("Play Games not installed");
            if (this.signInCallback != null) {
                this.signInCallback.onSignInFailed(1001, "Play Games not installed");
            }
            return;
        }
        if (this.activity == null) {
            return;
        }
        // An empty network type only triggers the network toast on the UI thread. The
        // authentication check below still runs.
        if (NetworkInfo2.checkNetworkType(UserApp.curApp().getMainAct()).equals("")) {
            this.activity.runOnUiThread(GooglePlayGameService::showNetworkProblemToast);
        }
        PlayGames.getGamesSignInClient(this.activity)
                .isAuthenticated()
                .addOnCompleteListener(task -> onAuthenticationChecked(isSilent, task));
    }

    /**
     * A session counts only if the task succeeded and its result says it is authenticated. When
     * the call is silent and there is no session, nothing follows and no callback runs. signIn
     * always passes false, so it goes on to interactive sign-in.
     */
    private void onAuthenticationChecked(boolean isSilent, Task<AuthenticationResult> task) {
        boolean isAuthenticated =
                (task.isSuccessful() && task.getResult().isAuthenticated());
        log("isAuthenticatedTask.isSuccessful():" + task.isSuccessful());
        if (isAuthenticated) {
            // Continue with Play Games Services
            log("isAuthenticated");
            onConnected();
        } else if (!isSilent) {
            log("not authenticated");
            startSignIn();
        }
    }

    /**
     * 空实现
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No-op
    }

    /**
     * 空实现
     */
    @Override
    public void onResume() {
        // No-op
    }

    @Deprecated
    @Override
    public void signOut() {
        // Only logs. Status, user info and clients keep their values.
        log("signOut");
    }


    public static GooglePlayGameService getInstance() {
        if (instance == null) {
            synchronized (GooglePlayGameService.class) {
                if (instance == null) {
                    instance = new GooglePlayGameService();
                }
            }
        }
        return instance;
    }

    // tool
    private void log(String message) {
        UserApp.LogD(CHANNEL_TAG, message);
    }

    /**
     * Play Games counts as installed when its package reports a version code above 0. With no
     * stored activity there is no package manager to ask, so the result is false.
     */
    private boolean isPlayGamesInstalled() {
        log("isHavePlayGame");
        String packageName = "com.google.android.play.games";
        boolean result =
                this.activity != null && getAppVersionCode(this.activity.getPackageManager(), packageName) > 0;
        log("isHavePlayGame---result:" + result);
        return result;
    }

    private int getAppVersionCode(PackageManager pManager, String packageName) {
        log("getAppVersionCode");
        int versionCode = 0;
        try {
            // A missing package is caught and leaves 0, which callers read as not installed.
            versionCode = pManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        log("getAppVersionCode---versionCode:" + versionCode);
        return versionCode;
    }

    /**
     * Shown by showLeaderboards when Play Games is missing. The button with the install label
     * opens the store listing, and the one with the cancel label only dismisses the dialog.
     * Showing the dialog and each choice all send a leaderboard analytics event.
     */
    private void showInstallDialog() {
        log("showDialog");
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "google");
        map.put("action", "showDialog");
        AnalyticsFacade.onNewEvent("leaderboard", map);
        AlertDialog dialog =
                new AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                        .setMessage(ResourceIdResolver.getAndroidResourceString(UserApp.curApp().getMainAct(), "google_game_service_dialog_title"))
                        .setNegativeButton(ResourceIdResolver.getAndroidResourceString(UserApp.curApp().getMainAct(),
                                                                             "google_game_service_dialog_install"),
                                           new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int id) {
                              HashMap<String, Object> map = new HashMap<>();
                              map.put("type", "google");
                              map.put("action", "install");
                              AnalyticsFacade.onNewEvent("leaderboard", map);
                              openPlayStore();
                          }
                      })
                        .setPositiveButton(ResourceIdResolver.getAndroidResourceString(UserApp.curApp().getMainAct(),
                                                                                 "google_game_service_dialog_cancel"),
                                           new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int id) {
                              HashMap<String, Object> map = new HashMap<>();
                              map.put("type", "google");
                              map.put("action", "cancelDialog");
                              AnalyticsFacade.onNewEvent("leaderboard", map);
                              dialog.dismiss();
                          }
                      })
                        .create();
        dialog.show();
    }

    private void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android" +
                                         ".play" +
                                         ".games"));
        // Restricting the intent to the store app's package makes the listing open there. If no
        // activity resolves the intent, a toast appears instead of a launch.
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivity(intent);
        } else {
            UserApp.showToast("Problem! Please install GooglePlay");
        }
    }

    // call back
    private void onSignInComplete(Task<AuthenticationResult> task) {
        // Here success means only that the task succeeded, unlike onAuthenticationChecked, which
        // also needs isAuthenticated on the result. A failure sets the failed status, sends a
        // login-failed event and gives the callback 1003.
        boolean isAuthenticated = task.isSuccessful();
        if (isAuthenticated) {
            log("loginIntent signIn isSuccessful");
            onConnected();
        } else {
            accountStatus = ACCOUNT_STATUS_LOGIN_FAILED;
            // 提取 Google API 错误消息
            Exception e = task.getException();
            String errorMessage = (e != null) ? e.getMessage() : "Sign in failed";

            // 埋点：登录失败
            GameServiceReporter.getInstance().reportLoginFailed(errorMessage);

            if (this.signInCallback != null) {
                this.signInCallback.onSignInFailed(1003, errorMessage);
            }
        }
    }

    private void launchAchievementsIntent(Intent intent) {
        log("showAchievements...onSuccess");
        // Launched with request code 9003. This class's onActivityResult does nothing with the
        // result.
        this.activity.startActivityForResult(intent, 9003);
    }

    // API
    @Override
    public int getAccountStatus() {
        log("getAccountStatus");
        // Returns 0, 1 or 2, matching the ACCOUNT_STATUS constants.
        return accountStatus;
    }

    @Override
    public boolean getShowAchievementsEntrance() {
        // Read from config on every call, with false passed as the default.
        boolean showAchievements = AdsConfig.getAdsContantValueBool("isShowAchievements", false);
        log("getShowAchievementsEntrance...>" + showAchievements);
        return showAchievements;
    }

    @Override
    public String getUserInfo() {
        // Empty until a player has been fetched. After that, it is serialized with the app's main
        // activity rather than the stored one.
        if (userInfo != null) {
            return userInfo.toString(UserApp.curApp().getMainAct());
        }
        return "";
    }

    @Override
    public void init(Activity activity) {
        log("init");
        // The stored activity backs the SDK clients, the install checks and every screen this
        // class launches.
        this.activity = activity;
        PlayGamesSdk.initialize(this.activity);
        // The int setting is turned into its decimal text, and leaderboards are enabled if any
        // digit is 1. For example, 1, 10 and 21 enable them but 2 does not, and the default of 1
        // enables them. A later init never turns them off.
        String type = AdsConfig.getAdsContantValueInt("GameServiceType", 1) + "";
        if (type.contains("1")) {
            hasLeaderboards = true;
        }
    }

    @Override
    public void showAchievements() {
        log("showAchievements");

        // Does nothing when Play Games is missing or init has not run, and it does not check the
        // account status. The screen opens only if the SDK task succeeds.
        if (!isPlayGamesInstalled()) {
            return;
        }

        PlayGames.getAchievementsClient(this.activity)
                .getAchievementsIntent()
                .addOnSuccessListener(this::launchAchievementsIntent);
    }


    @Override
    public void showLeaderboards(String gameId, int type) {
        log("showLeaderboards---hasLeaderBoards:" + hasLeaderboards);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "google");
        map.put("action", "show");
        // The show event goes out on every call, before any check.
        AnalyticsFacade.onNewEvent("leaderboard", map);
        // Without leaderboards or an activity, the call ends after the analytics event.
        if (hasLeaderboards && this.activity != null) {
            if (!isPlayGamesInstalled()) {
                showInstallDialog();
                return;
            }
            // Needs both a leaderboard client and the logged-in status. Otherwise it falls to the
            // sign-in branch below.
            if (mLeaderBoardsClient != null && getAccountStatus() == ACCOUNT_STATUS_LOGGED_IN) {
                // A missing network only shows a toast; the lookup and the request still go ahead.
                if (NetworkInfo2.checkNetworkType(UserApp.curApp().getMainAct()).equals("")) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserApp.showToast("Problem! Please check the network");
                        }

                    });
                }

                //排行榜 id
                String leaderboardId = LeaderboardsXmlUtil.getShareSDKInfo(this.activity).get(gameId);
                log("leaderboardId:" + leaderboardId);
                // A missing id shows a toast and nothing more is done.
                if (leaderboardId == null) {
                    UserApp.showToast("gameId 对应排行榜id 为空");
                    return;
                }
                // Only types 0 to 2 are passed on as getLeaderboardIntent's second argument. Any
                // other type, such as 3, returns with no request and no message.
                if (type >= 0 && type <= 2) {
                    mLeaderBoardsClient.getLeaderboardIntent(leaderboardId, type)
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                              @Override
                              public void onSuccess(Intent intent) {
                                  HashMap<String, Object> map = new HashMap<>();
                                  map.put("type", "google");
                                  map.put("action", "doShow");
                                  AnalyticsFacade.onNewEvent("leaderboard", map);
                                  // Launched with request code 9002 only if some activity resolves
                                  // the intent. Otherwise the doShow event has been sent but
                                  // nothing opens.
                                  if (intent.resolveActivity(GooglePlayGameService.this.activity.getPackageManager()) !=
                                      null) {
                                      // Can be handled, so launch the intent
                                      GooglePlayGameService.this.activity.startActivityForResult(intent, 9002);

                                  }
                              }
                          });
                }
            } else {
                // When not logged in, it sends showLogin and starts interactive sign-in directly,
                // skipping signIn's cancel limit and authentication check.
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("type", "google");
                map1.put("action", "showLogin");
                AnalyticsFacade.onNewEvent("leaderboard", map1);
                startSignIn();
            }
        }
    }

    /**
     * 请求登录
     *
     * @param callback
     */
    @Override
    public void signIn(GameServiceSignInCallback callback) {
        log("signIn with callback accountStatus " + accountStatus + " accountInfo " + userInfo);
        // The callback is stored first so that every later outcome of this attempt reaches it.
        this.signInCallback = callback;

        // 检查取消次数限制
        int maxCancelCount = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("gps_cancel_limit"),
                                                            AdsConfig.getAdsContantValueInt("gps_cancel_limit", -1));
        // The limit comes from the online gps_cancel_limit value, with the local config value
        // (default -1) passed to ObjectToIntDef as its fallback.
        int curCancelCount = SharedPreferencesUtil.getInstance().getInt("gps_user_cancel_login_count", 0);

        log("signIn with callback maxCancelCount " + maxCancelCount + " curCancelCount " + curCancelCount);

        // Blocking needs a callback, a positive limit and a count at or above that limit. For
        // example, limit 3 with count 3 fails with 1004 and shows no sign-in UI, while a limit of
        // -1 never blocks. A successful login resets the count to 0.
        if (this.signInCallback != null && maxCancelCount > 0 && curCancelCount >= maxCancelCount) {
            GameServiceReporter.getInstance().reportLoginFailed("GPS user authentication cancellation limit exceeded.");

            this.signInCallback.onSignInFailed(1004, "GPS user authentication cancellation limit exceeded.");
            return;
        }

        // 启动登录流程，创建登录
        GameServiceReporter.getInstance().reportLoginShow();

        // Passing false means a missing session leads to interactive sign-in.
        startSignInIntent(false);
    }

    /**
     * @param type
     *         0——一次完成；1——累积 increment 步
     * @param achievementId
     * @param increment
     */
    @Override
    public void unlockAchievements(int type, String achievementId, int increment) {
        log("unlockAchievements---type:" + type + "---achievementId:" + achievementId + "---increment:" + increment);

        // Returns with no analytics if Play Games is missing or the id is empty. No account status
        // check is made.
        if (!isPlayGamesInstalled()) {
            return;
        }
        if (TextUtils.isEmpty(achievementId)) {
            return;
        }

        // 上报成就解锁埋点
        String userId = userInfo != null && userInfo.userId != null ? userInfo.userId : "default";
        // With no fetched user, totals are kept under the default user id. The local total grows
        // before the SDK call and does not wait for its outcome.
        GameServiceReporter.getInstance().reportAchievementUnlock(type, achievementId, userId, increment);

        // Type 0 unlocks and type 1 increments by the given steps. Any other type is still
        // reported, as type 0, but nothing is sent to the SDK.
        if (type == 0) {
            PlayGames.getAchievementsClient(this.activity).unlock(achievementId);
        } else if (type == 1) {
            PlayGames.getAchievementsClient(this.activity).increment(achievementId, increment);
        }
    }

    /**
     * @param gameId
     * @param score
     *         提交排行榜数据
     */
    @Override
    public void updateScore(String gameId, int score) {
        log("updateScore---hasLeaderBoards:" + hasLeaderboards + "---score:" + score);
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("type", "google");
        map2.put("action", "update");
        map2.put("value", score);
        // The update event with the score is sent on every call.
        AnalyticsFacade.onNewEvent("leaderboard", map2);
        // Submits only while leaderboards are enabled and a leaderboard client exists, which means
        // after a connected session whose player fetch has not failed. There is no sign-in
        // fallback here.
        if (hasLeaderboards && mLeaderBoardsClient != null) {
            //排行榜 id
            String leaderboardId = LeaderboardsXmlUtil.getShareSDKInfo(this.activity).get(gameId);
            if (leaderboardId == null) {
                UserApp.showToast("gameId 对应排行榜id 为空");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "google");
            map.put("action", "doUpdate");
            map.put("value", score);
            AnalyticsFacade.onNewEvent("leaderboard", map);
            // No result of the submission is observed here.
            mLeaderBoardsClient.submitScore(leaderboardId, score);
        }
    }

    /**
     * Static so that startSignInIntent can pass it to runOnUiThread as a method reference.
     */
    private static void showNetworkProblemToast() {
        UserApp.showToast("Problem! Please check the network");
    }
}
