/*
 * Narrows the list of current ad sessions for one ad type to the first response that
 * AdResponseValidator accepts, and passes it to the wrapped callback. A result that is not a list,
 * a list with no valid item, or an exception all give null.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.AdSessionFilter;
import com.vallania.sdk.base.common.util.AdResponseValidator;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.api.ApiResultCallback;

import java.util.Iterator;
import java.util.List;

class CacheVerifyComponent$4 implements ApiResultCallback {
    public final ApiResultCallback callback;
    public final String type;

    public CacheVerifyComponent$4(String type, ApiResultCallback cb) {
        this.callback = cb;
        this.type = type;
    }

    @Override
    public final void onResult(Object res) {
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "custom_obtain_current_ad_sessions, result = " + res);
            if (!(res instanceof List)) {
                callback.onResult(null);
                return;
            }
            List responseList = (List) res;
            // AdSessionFilter narrows the list for this type, with 3 as its third argument, before
            // any validation. The loop keeps the filtered order.
            Iterator iterator = AdSessionFilter.Companion.getInstance().filter(type, responseList, 3).iterator();
            AdResponse adResponse = null;
            while (iterator.hasNext()) {
                // An item that is not an AdResponse throws here, and the catch then reports null.
                AdResponse item = (AdResponse) iterator.next();
                // The first item that passes ends the loop. For example, [invalid, valid A, valid
                // B] gives A.
                if (AdResponseValidator.isValid(item, true)) {
                    adResponse = item;
                    break;
                }
            }
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "custom_obtain_current_ad_sessions, validResponse = " + adResponse);
            callback.onResult(adResponse);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogMessageBuilder.build("custom_obtain_current_ad_sessions, Exception = ", e));
            callback.onResult(null);
        }
    }
}
