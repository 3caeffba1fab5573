// Stand-in for the Maticoo (Vallania) SDK's click result.
package com.vallania.sdk.base.common.model.api;

public class ClickResult {
    public final boolean success;
    public final String action;
    public final String clickUrl;
    public final String finalUrl;
    public final String message;

    /** A click of clickUrl that ended at finalUrl through action. */
    public ClickResult(String action, String clickUrl, String finalUrl) {
        this.success = true;
        this.action = action;
        this.clickUrl = clickUrl;
        this.finalUrl = finalUrl;
        this.message = "";
    }

    /** A failed click of clickUrl. */
    public ClickResult(String clickUrl, String message) {
        this.success = false;
        this.action = null;
        this.clickUrl = clickUrl;
        this.finalUrl = null;
        this.message = message;
    }
}
