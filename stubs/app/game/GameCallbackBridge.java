/*
 * Records each engine callback as a name plus its arguments in one static list shared by all
 * threads, with every access locked on that list. Each public callback method hands receive a name
 * string and its own parameters. getLast matches that string, not the Java method name. Readers
 * take a snapshot copy from getReceived, or the newest match from getLast. Entries stay across
 * runs until clearReceived empties the list, since no other shown code removes them.
 */
package app.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Callbacks from the app back to the game engine. In the shipped game each of these is a native
 * method whose body lives in the engine (cocos2dx C++ through JNI); the engine is not part of this
 * build, so this stand-in receives each call and keeps it, in order, so a run can read what the
 * engine was sent. Called from the UI thread and from worker threads.
 */
public class GameCallbackBridge {

    /** One callback the engine received: its name and its arguments as given. */
    public static final class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public String toString() {
            return name + args;
        }
    }

    private static final List<Call> received = new ArrayList<>();

    private static void receive(String name, Object... args) {
        synchronized (received) {
            received.add(new Call(name, args));
        }
    }

    /** Every callback received so far, oldest first. */
    public static List<Call> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The latest callback of this name, or null. */
    public static Call getLast(String name) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).name.equals(name)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    public static void clearReceived() {
        synchronized (received) {
            received.clear();
        }
    }

    public static void OnlineIsoCountryCodeCallback(String isoCountryCode) { receive("OnlineIsoCountryCodeCallback", isoCountryCode); }
    public static void adValueCallBack(String unitId, double revenue, Map<String, ?> gameParam) { receive("adValueCallBack", unitId, revenue, gameParam); }
    public static void afterComment() { receive("afterComment"); }
    public static void afterShareApp(int result) { receive("afterShareApp", result); }
    public static void cameraAlbumPermissionCallback(boolean granted) { receive("cameraAlbumPermissionCallback", granted); }
    public static void cancelFileToWatchCancelResultCallBack(int code) { receive("cancelFileToWatchCancelResultCallBack", code); }
    public static void certificationCallback(int certified) { receive("certificationCallback", certified); }
    public static void checkCertificationedCallback(int certified) { receive("checkCertificationedCallback", certified); }
    public static void checkThirdSensitiveInfoCallback(String result) { receive("checkThirdSensitiveInfoCallback", result); }
    public static void copy2SystemDCIMCallback(int code) { receive("copy2SystemDCIMCallback", code); }
    public static void createQRcodeCallback(String path) { receive("createQRcodeCallback", path); }
    public static void deleteFenriRexCallback(int code, String msg, String key) { receive("deleteFenriRexCallback", code, msg, key); }
    public static void downloadGoogleAssetFailCallBack(String moduleName, int errorCode) { receive("downloadGoogleAssetFailCallBack", moduleName, errorCode); }
    public static void downloadGoogleAssetScheduleCallBack(String moduleName, long downloaded, long total) { receive("downloadGoogleAssetScheduleCallBack", moduleName, downloaded, total); }
    public static void downloadGoogleAssetSuccessCallBack(String moduleName, String localPath) { receive("downloadGoogleAssetSuccessCallBack", moduleName, localPath); }
    public static void exchangeCodeConfirmCallback(String code, String data) { receive("exchangeCodeConfirmCallback", code, data); }
    public static void exchangeCodeVerifyCallback(String code, String data) { receive("exchangeCodeVerifyCallback", code, data); }
    public static void gameServiceGetUserInfoCallback(int status, String info) { receive("gameServiceGetUserInfoCallback", status, info); }
    public static void gameServiceSignInCallback(int status, String info) { receive("gameServiceSignInCallback", status, info); }
    public static void getCancelAccountStatusCallback(int code, int status, String msg) { receive("getCancelAccountStatusCallback", code, status, msg); }
    public static void getQryGivenGiftCallback(List<Map<String, String>> gifts) { receive("getQryGivenGiftCallback", gifts); }
    public static void imagePickCallback(String path) { receive("imagePickCallback", path); }
    public static void initWatchConnect(int state) { receive("initWatchConnect", state); }
    public static void isRequestLocationInEeaOrUnknownCallback(boolean inEea) { receive("isRequestLocationInEeaOrUnknownCallback", inEea); }
    public static void launcherMiniGameCallback(int code, String msg) { receive("launcherMiniGameCallback", code, msg); }
    public static void locationByIpCallback(String status, String info) { receive("locationByIpCallback", status, info); }
    public static void locationCallback(int code, String country, String province, String city, String address, double latitude, double longitude) { receive("locationCallback", code, country, province, city, address, latitude, longitude); }
    public static void loginCallback(int status, String info) { receive("loginCallback", status, info); }
    public static void loginGetUserInfoCallback(String info) { receive("loginGetUserInfoCallback", info); }
    public static void needCertificationCallback(int need) { receive("needCertificationCallback", need); }
    public static void notifyScreenSizeChanged(int width, int height) { receive("notifyScreenSizeChanged", width, height); }
    public static void onAppEnterBackground() { receive("onAppEnterBackground"); }
    public static void onAppEnterForeground() { receive("onAppEnterForeground"); }
    public static void onExternalPurchaseSuccessCallBack(String orderId, String json) { receive("onExternalPurchaseSuccessCallBack", orderId, json); }
    public static void onlineParamLoadStateCallBack(int code) { receive("onlineParamLoadStateCallBack", code); }
    public static void pullFenriRexCallback(int code, String msg, String key, String data) { receive("pullFenriRexCallback", code, msg, key, data); }
    public static void querySendFileToWatchProgress(long progress) { receive("querySendFileToWatchProgress", progress); }
    public static void ranklistAddRankDataCallback(int code, String msg) { receive("ranklistAddRankDataCallback", code, msg); }
    public static void ranklistQueryRankCallback(int code, String msg) { receive("ranklistQueryRankCallback", code, msg); }
    public static void ranklistQueryRankListCallback(int code, String msg) { receive("ranklistQueryRankListCallback", code, msg); }
    public static void ranklistQueryUserRankListCallback(int code, String msg) { receive("ranklistQueryUserRankListCallback", code, msg); }
    public static void receiveFileFromWatchCallBack(String filePath) { receive("receiveFileFromWatchCallBack", filePath); }
    public static void receiveMessageConnectStateCallBack(int state) { receive("receiveMessageConnectStateCallBack", state); }
    public static void receiveMessageFromWatchCallBack(String message) { receive("receiveMessageFromWatchCallBack", message); }
    public static void redeemGetAllInfoCallback(String code, String data) { receive("redeemGetAllInfoCallback", code, data); }
    public static void redeemGetCodeCallback(String code, String data) { receive("redeemGetCodeCallback", code, data); }
    public static void redeemOffCodeCallback(String code, String data) { receive("redeemOffCodeCallback", code, data); }
    public static void redeemVerifyCodeCallback(String code, String data) { receive("redeemVerifyCodeCallback", code, data); }
    public static void sendFileToWatchSendResultCallBack(int code) { receive("sendFileToWatchSendResultCallBack", code); }
    public static void sendMessageToWatchSendResultCallBack(int code) { receive("sendMessageToWatchSendResultCallBack", code); }
    public static void serverFileSelectorCallBack(String filePath) { receive("serverFileSelectorCallBack", filePath); }
    public static void serverLoginResultCallBack(int result) { receive("serverLoginResultCallBack", result); }
    public static void serverNoUiLoginCallBack(String result) { receive("serverNoUiLoginCallBack", result); }
    public static void showGDPRInAppCallback(int code, int status, String msg) { receive("showGDPRInAppCallback", code, status, msg); }
    public static void showPhotoCameraAuthorizationCallback(int type, int granted) { receive("showPhotoCameraAuthorizationCallback", type, granted); }
    public static void uattCallback(String config) { receive("uattCallback", config); }
    public static void unZipPathToPathCallback(int status, String result, String mark) { receive("unZipPathToPathCallback", status, result, mark); }
    public static void uploadFenriRexCallback(int code, String msg, String key) { receive("uploadFenriRexCallback", code, msg, key); }

    // Pay results (com.common.ad.PayManagerTemplate); names as the pay module's route callbacks.
    public static void startNewOrderCallback(String orderId) { receive("startNewOrderCallback", orderId); }
    public static void payFailedCallback(String orderId, int code, String msg) { receive("payFailedCallback", orderId, code, msg); }
    public static void platSucceedCallback(String orderId, String payDataJson) { receive("platSucceedCallback", orderId, payDataJson); }
    public static void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) { receive("getFailedOrdersByPlatCallback", orders); }
    public static void getFixOrdersByPlatCallback(List<Map<String, String>> orders) { receive("getFixOrdersByPlatCallback", orders); }
    public static void onRefundProductCallback(List<Map<String, String>> orders) { receive("onRefundProductCallback", orders); }
    public static void startRestoreStaticCallback(List<Map<String, String>> purchases) { receive("startRestoreStaticCallback", purchases); }
    public static void getSubscriptionResultCallBack(String productId, String productKey, int errorCode, String orderId) { receive("getSubscriptionResultCallBack", productId, productKey, errorCode, orderId); }
    public static void trackPayResultToServer(String orderId, String status, String msg, long time) { receive("trackPayResultToServer", orderId, status, msg, time); }
    public static void trackPlatPayResultToServer(String orderId, String serverStatus, String msg, String platOrderNo, long time, String extra) { receive("trackPlatPayResultToServer", orderId, serverStatus, msg, platOrderNo, time, extra); }
    public static void uploadGameDataCallback(int code, String msg) { receive("uploadGameDataCallback", code, msg); }
}
