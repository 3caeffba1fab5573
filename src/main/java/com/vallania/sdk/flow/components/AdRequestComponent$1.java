/*
 * Listener for the result of one ad request, holding the requesting component, the flow context
 * and the main-thread callback. On success it tracks a request_success event with the elapsed time
 * since component.requestStartTime. It then flags the response from the context, stores it in the
 * context under "adResponse" and passes control to handleAdSuccess. On failure it maps the error
 * twice: once to a message for the request_failed event, and once to a ComponentError code that
 * goes to handleError. The callback therefore hears the outcome through the component in both
 * cases.
 */
package com.vallania.sdk.flow.components;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vallania.sdk.base.common.AdShowHelper;
import com.vallania.sdk.base.common.campaign.CampaignStatus;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.base.network.AdResponseListener;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.base.network.HttpStatusError;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.MainThreadCallback;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.EventTracker;

class AdRequestComponent$1 implements AdResponseListener{

    public final AdRequestComponent component;
    public final FlowContext context;
    public final MainThreadCallback callback;

    public AdRequestComponent$1(AdRequestComponent component, FlowContext context, MainThreadCallback callback) {
        this.component = component;
        this.context = context;
        this.callback = callback;

    }

    @Override
    public final void onSuccess(AdResponse adResponse) {
        VallaniaLog.logDuration(27);
        // Duration is milliseconds of elapsedRealtime, which ignores wall-clock changes, between
        // component.requestStartTime and now, so requestStartTime must be set before the request
        // goes out.
        EventTracker.getInstance().track(new TrackEvent(adResponse, context, "request_success")
                .put("response_status", "success")
                .put("duration", Long.valueOf(SystemClock.elapsedRealtime() - component.requestStartTime)));
        try {
            // IsHB is 1 when the context holds a non-empty bidToken and 0 for a null or empty one.
            adResponse.setIsHB(!TextUtils.isEmpty((CharSequence) context.get("bidToken")) ? 1 : 0);
            // contains is checked first, so a missing key gives false instead of unboxing a null.
            // A key present with a null value would throw here and end in the outer catch, which
            // only logs.
            boolean isAutoLoad = context.contains("is_auto_load") && (Boolean) context.get("is_auto_load");
            adResponse.setPolling(isAutoLoad ? 1 : 0);
            // Stored before handleAdSuccess runs, so the response is already in the context that
            // method receives.
            context.put("adResponse", adResponse);
            // Auto-load responses skip saveAdId, so only loads without is_auto_load record their
            // ad id.
            if (!isAutoLoad) {
                AdShowHelper.saveAdId(context,adResponse.getId());
            }
            VallaniaLog.logDuration(28);
            // An exception from handleAdSuccess is turned into error 20106 with the exception
            // message, so the callback still hears of it. Exceptions in the steps above only reach
            // the outer catch and are logged.
            try {
                VallaniaLog.logDuration(29);
                component.handleAdSuccess(context, callback);
            } catch (Exception e) {
                component.handleError(context,
                        ComponentError.createCustomInternalMsg(20106, "handleAdSuccess error " + e.getMessage()), callback);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "AdRequestComponent",
                    LogMessageBuilder.build("[AdRequestComponent] adlistener onSuccess callback failed :", e)
            );
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VallaniaLog.logDuration(30);
        EventTracker tracker = EventTracker.getInstance();
        TrackEvent failedEvent = new TrackEvent(context, "request_failed");
        String errorMsg;
        // This first mapping only builds the text for the request_failed event. The same cases are
        // mapped again below to build the ComponentError.
        try {
            if (error instanceof HttpStatusError) {
                HttpStatusError httpStatusError = (HttpStatusError) error;
                // Codes 1, 2 and 3 use the default messages of 20105, 20107 and 20110, and code 8
                // uses the HTTP error's own message. Any other code uses the error message, or a
                // fixed text when that is empty.
                switch (CampaignStatus.codeOf(httpStatusError.errorType)) {
                    case 1:
                        errorMsg = ComponentError.getDefaultMessage(20105);
                        break;
                    case 2:
                        errorMsg = ComponentError.getDefaultMessage(20107);
                        break;
                    case 3:
                        errorMsg = ComponentError.getDefaultMessage(20110);
                        break;
                    case 8:
                        errorMsg = httpStatusError.getMessage();
                        break;
                    default:
                        errorMsg = TextUtils.isEmpty(error.getMessage()) ? "SDKNetworkError msg is null" : error.getMessage();
                        break;
                }
            } else {
                // Non-HTTP errors, including a null error, fall back to a fixed text when there is
                // no message.
                errorMsg = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "network error msg is null";
            }
        } catch (Exception e) {
            // This may be null if the exception carries no message.
            errorMsg = e.getMessage();
        }
        tracker.track(failedEvent.put("error_msg", errorMsg)
                .put("duration", Long.valueOf(SystemClock.elapsedRealtime() - component.requestStartTime)));
        // A second, load_lifecycle event records request_failed as the site where the load ended.
        EventTracker.getInstance().track(new TrackEvent(context, "load_lifecycle").put("site", "request_failed"));
        try {
            if (error instanceof HttpStatusError) {
                HttpStatusError httpStatusError = (HttpStatusError) error;
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,"[AdRequestComponent]  error :"+ httpStatusError.getMessage());
                switch (CampaignStatus.codeOf(httpStatusError.errorType)) {
                    case 1:
                        // Code 1 is reported as 20105 with its own no-fill text rather than the
                        // default message used for the event.
                        component.handleError(context,ComponentError.createCustomMsg(20105,"load failed no ad fill"), callback);
                        break;
                    case 2:
                        component.handleError(context, ComponentError.create(20107), callback);
                        break;
                    case 3:
                        component.handleError(context, ComponentError.create(20110), callback);
                        break;
                    case 8:
                        // Code 8 is reported as 20104 carrying the server's message.
                        component.handleError(context, ComponentError.createCustomMsg(20104,httpStatusError.getMessage()), callback);
                        break;
                    default:
                        if (TextUtils.isEmpty(error.getMessage())) {
                            component.handleError(context, ComponentError.createCustomInternalMsg(20108,"SDKNetworkError msg is null"), callback);
                        } else {
                            component.handleError(context, ComponentError.createCustomInternalMsg(20108,error.getMessage()), callback);
                        }
                        break;
                }
            }
            else {
                // Non-HTTP errors, and a null error, are all reported as 20106.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    component.handleError(context, ComponentError.createCustomInternalMsg(20106,error.getMessage()), callback);
                } else {
                    component.handleError(context, ComponentError.createCustomInternalMsg(20106,"network error msg is null"), callback);
                }
            }
            VallaniaLog.logDuration(31);
        }catch (Exception e) {
            // If mapping or reporting throws, handleError is tried once more with 20106 and the
            // exception message.
            component.handleError(context, ComponentError.createCustomInternalMsg(20106,e.getMessage()), callback);
        }
    }

}
