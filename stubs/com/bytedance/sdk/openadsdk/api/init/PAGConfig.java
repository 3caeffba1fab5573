// Stand-in for the Pangle (PAG) SDK's PAGConfig: the app id and the privacy values the SDK starts with.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private final String appId;
    private final boolean supportMultiProcess;
    private final String userData;
    private final String adxId;
    private final int gdprConsent;
    private final int childDirected;

    private PAGConfig(Builder b) {
        appId = b.appId;
        supportMultiProcess = b.supportMultiProcess;
        userData = b.userData;
        adxId = b.adxId;
        gdprConsent = b.gdprConsent;
        childDirected = b.childDirected;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public String getUserData() {
        return userData;
    }

    public String getAdxId() {
        return adxId;
    }

    /** 1 = consent, 0 = no consent, -1 = unknown. */
    public int getGDPRConsent() {
        return gdprConsent;
    }

    /** 1 = child-directed, 0 = not, -1 = unknown. */
    public int getChildDirected() {
        return childDirected;
    }

    public static class Builder {
        private String appId;
        private boolean supportMultiProcess;
        private String userData;
        private String adxId;
        private int gdprConsent = -1;
        private int childDirected = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            this.supportMultiProcess = value;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setAdxId(String adxId) {
            this.adxId = adxId;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            this.gdprConsent = consent;
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
