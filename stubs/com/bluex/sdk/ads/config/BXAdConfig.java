// Stand-in for the BlueX (FastApp) SDK BXAdConfig: the code (slot) id of a request.
package com.bluex.sdk.ads.config;

public class BXAdConfig {
    private String codeId;

    public BXAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }
}
