// Stand-in for the Maticoo (Vallania) SDK's ad-response check: an id, and not past its expiry.
package com.vallania.sdk.base.common.util;

import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;

public final class AdResponseValidator {
    public static boolean isValid(AdResponse response, boolean checkExpiry) {
        if (response == null || response.getId() == null || response.getId().isEmpty()) {
            return false;
        }
        return !checkExpiry || response.expireAt == 0 || System.currentTimeMillis() < response.expireAt;
    }

    /** Same check; a valid response is put into context as "adResponse". */
    public static boolean isValid(AdResponse response, FlowContext context, boolean checkExpiry) {
        boolean valid = isValid(response, checkExpiry);
        if (valid && context != null) {
            context.put("adResponse", response);
        }
        return valid;
    }
}
