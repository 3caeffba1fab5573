// Stand-in for the Maticoo (Vallania) SDK's metadata: the app it runs in.
package com.vallania.sdk.base.common.metadata;

public final class MetadataHolder {
    public static final MetadataHolder INSTANCE = new MetadataHolder();

    public final AppInfo appInfo = new AppInfo();

    public static class AppInfo {
        public volatile String appKey;
    }
}
