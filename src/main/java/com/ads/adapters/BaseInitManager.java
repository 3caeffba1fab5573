/*
 * Coordinates one-time initialization of an ad platform SDK and passes the outcome to every caller
 * that asked while it was running. initSDK answers at once with the cached result when init is
 * set, and refuses when any configured platform id is prohibited. Otherwise the first caller
 * starts the subclass's initPlatforSDK, and later callers are only queued while isRequesting is
 * true. The subclass must end each attempt by calling OnInitSuccess or OnInitFaile, which set the
 * flags, notify the queue and then empty it. After a failure both flags are false, so the next
 * initSDK starts a fresh attempt.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import app.ads.AdsHelper;
import app.ads.AdsTestUtils;
import app.ads.AgeVerifier;
import app.ads.DauLogger;
import app.ads.UmpDialogUtil;
import manager.AdConfigManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK初始化管理清单
 */
public class BaseInitManager {

    // SDK  初始化成功返回的数据
    private Object mSuccessBack;
    // LOG打印TAG
    public String TAG = "AppBaseInitManager";
    // SDK是否初始化，初始化完成：true；反之false
    public boolean init = false;
    // 是否正在请求初始化
    public boolean isRequesting = false;

    // FIRST 初始化需要的数据1
    public String FIRSTID = "";
    // SECOND 初始化需要的数据2
    public String SECONDID = "";

    // 初始化回调集合
    public List<InitListener2> listenerList = new CopyOnWriteArrayList<>();
    // SDK 失败消息
    public String initErrorMsg = "";

    /**
     * 设置 appId
     * @param appIds 平台申请的APP ID
     */
    private void setAppid(String appIds) {
        // Splits a comma list into the two ids: "a,b" gives FIRSTID a and SECONDID b, while "a"
        // sets only FIRSTID. A null or empty value leaves both ids as earlier calls set them.
        if(!TextUtils.isEmpty(appIds)){
            if (appIds.contains(",")) {
                String[] split = appIds.split(",");
                FIRSTID = split[0];
                if (split.length > 1) {
                    SECONDID = split[1];
                }
            } else {
                FIRSTID = appIds;
            }
        }
    }

    /**
     * 初始化中需要更新数据，由子类补充
     */
    public void updatePrivacyStates(){}

    /**
     * 初始化失败回调
     * @param initResult  初始化失败返回的数据
     */
    public void OnInitFaile(Object initResult) {
        init = false;
        isRequesting = false;

        // The copy-on-write list is iterated over a snapshot, so other threads can add listeners
        // during the loop without an exception.
        for (InitListener2 listener : listenerList) {
            if (listener != null) {
                listener.onInitFail(initResult);
            }
        }

        // Clearing after notifying means each queued listener hears the outcome once; later
        // callers get the cached success or start a new attempt.
        listenerList.clear();

        // 初始化记录
        AdsTestUtils.getInstance().addInitSDKInfo(TAG, "fail");
    }

    /**
     * 初始化成功回调
     * @param initResult 初始化成功返回的数据
     */
    public void OnInitSuccess(Object initResult) {

        // The no-arg hook runs only when the age check reports it can return an age; in this class
        // the hook does nothing.
        if(AgeVerifier.canReturnAge()){
            updatePrivacyStates();
        }

        // Kept so callers arriving after success receive the same result object without
        // initializing again.
        mSuccessBack = initResult;
        init = true;
        isRequesting = false;
        for (InitListener2 listener : listenerList) {
            if (listener != null) {
                listener.onInitSucceed(initResult);
            }
        }

        listenerList.clear();

        // 初始化记录
        AdsTestUtils.getInstance().addInitSDKInfo(TAG, "success");
    }

    /**
     * 初始化SDK
     * @param ctx 调用的上下文
     * @param appIds appID
     * @param listener  初始化的回调
     */
    public void initSDK(Context ctx, String appIds, InitListener2 listener) {

        if (init) {
            if (listener != null) {
                listener.onInitSucceed(mSuccessBack);
            }
            return;
        }

        /**
         * SDK初始化禁止
         */
        if (isProhibitedInitAdzPlatId()) {
            if (listener != null) {
                listener.onInitFail(" error init ");
            }
            return;
        }

        if (!isRequesting) {
            isRequesting = true;
            if (listener != null) {
                listenerList.add(listener);
            }
            setAppid(appIds);
            initPlatforSDK(ctx);

            // 初始化记录
            AdsTestUtils.getInstance().addInitSDKInfo(TAG, "init");
        } else {
            if (listener != null) {
                listenerList.add(listener);
            }
        }
    }

    /**
     * 具体初始化的代码，由子类实现
     */
    public void initPlatforSDK(Context ctx) {

    }

    /**
     *  SDK初始化是否被禁止
     *  @return true:禁止  false：不禁止
     */
    public boolean isProhibitedInitAdzPlatId() {
        int [] platId = getProhibitedAdzPlatId();

        // 没有Adz平台，不禁用
        if(platId == null){
            return false;
        }

        // 遍历Adz平台，任一被禁用则禁止
        for (int id : platId ) {
            // Returns at the first prohibited id; a null array from getProhibitedAdzPlatId, the
            // default here, means initialization is never prohibited.
            if(AdConfigManager.getInstance().isProhibitedAdzPlat(id)){
                return true;
            }
        }

        return false;
    }

    /**
     * 获取 被禁用的对应的cz平台id
     * @return  int[] adz平台id[]
     */
    public int[] getProhibitedAdzPlatId() {
        return null;
    }

    /**
     * SDK 是否初始化，初始化完成：true；反之false
     * @return boolean
     */
    public boolean isInit() {
        return init;
    }

    /**
     * 请求监听接口
     */
    public interface InitListener2 {

        // 初始化成功
        void onInitSucceed(Object initObject);

        // 初始化失败
        void onInitFail(Object errMsg);
    }

    // 是否符合稳定的 GDPR 政策
    public boolean isExecuteStableGDPR(Context context) {
        // True when there is no context, when the UMP custom GDPR flag is the string "1", or when
        // the device is located in the EEA; TextUtils.equals tolerates a null flag.
        return context == null
                || TextUtils.equals("1",
                UmpDialogUtil.getInstance().getGDPRCustom())
                || AdsHelper.getInstance().isLocationEea(
                context);
    }

    public void log(String msg) {
        DauLogger.LogDByDebug(TAG+ "---" + msg);
    }
}
