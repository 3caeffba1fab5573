/*
 * Looks up a stored ad response for one ad unit and turns it into a banner session, as a Runnable.
 * It reads responses for the unit, up to the configured recovery limit, from the database held by
 * AdSessionFilter. It picks the first response that ResponseTracker has not marked used and that
 * passes AdResponseValidator, then builds a session through the session manager's factory. The
 * task ends by calling handler.onRecovered in each of these cases: the unit ID is empty, no
 * response matches, or an exception is caught. It passes null when no session was built.
 */
package com.vallania.sdk.base.common;

import android.text.TextUtils;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SdkConfig;
import com.vallania.sdk.base.common.util.AdResponseValidator;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 从响应队列中恢复Banner会话的任务类
 * 
 * 在后台线程中查询数据库，查找适合的缓存会话
 */
public final class BannerRecoveryTask implements Runnable {
    
    /** 会话管理器 */
    public final BannerSessionManager sessionManager;
    
    /** 恢复回调接口 */
    public final BannerRecoveryHandler handler;
    
    /** 广告单元ID */
    public final String unitId;
    
    /**
     * 构造函数
     * 
     * @param sessionManager 会话管理器
     * @param handler 恢复回调接口
     * @param unitId 广告单元ID
     */
    public BannerRecoveryTask(
        BannerSessionManager sessionManager,
        BannerRecoveryHandler handler,
        String unitId
    ) {
        this.sessionManager = sessionManager;
        this.handler = handler;
        this.unitId = unitId;
    }
    
    /**
     * 执行恢复逻辑
     */
    @Override
    public void run() {
        // This stays null unless a session is built, so null at the handler call signals that
        // nothing was recovered.
        BannerSession recoveredSession = null;
        try {
            if (TextUtils.isEmpty(unitId)) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                        "AdQueueRecoveryManager [recoveryBannerSession] >> UnitId is empty, skip recovery");
            } else {
                // This caps how many stored responses the query returns; with a limit of 5, at
                // most five candidates are scanned.
                int recoveryLimit = SdkConfig.INSTANCE.settings.recoveryLimit;
                ArrayList list = AdSessionFilter.INSTANCE.getDatabase().queryResponses(recoveryLimit, unitId);
                if (!list.isEmpty()) {
                    // 取第一个未被使用且仍然有效的响应
                    Iterator iterator = list.iterator();
                    AdResponse response = null;
                    while (iterator.hasNext()) {
                        AdResponse candidate = (AdResponse) iterator.next();
                        // With responses A (used), B (unused but invalid) and C (unused and
                        // valid), C is chosen and any later entries are never checked.
                        if (!ResponseTracker.isUsed(candidate.getId())
                                && AdResponseValidator.isValid(candidate, new FlowContext(), true)) {
                            response = candidate;
                            break;
                        }
                    }
                    if (response == null) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                                "AdQueueRecoveryManager [recoveryBannerSession] >> can not find ad adresponse for recovery");
                    } else {
                        // The factory receives the chosen response together with the tag
                        // banner_recovery.
                        recoveredSession = sessionManager.sessionFactory.create(response, "banner_recovery");
                    }
                } else {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            "AdQueueRecoveryManager [recoveryBannerSession] >> no valid response in db, skip recovery");
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, 
                    com.vallania.sdk.ads.banner.LogMessageBuilder.build("AdQueueRecoveryManager [recoveryBannerSession] >> Exception : ", e));
        }
        
        // This call sits outside the try, so the handler still runs after a caught exception,
        // receiving whatever session was set before it.
        handler.onRecovered(recoveredSession);
    }
}
