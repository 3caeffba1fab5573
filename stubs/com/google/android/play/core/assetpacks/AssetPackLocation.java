// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks.AssetPackLocation): where a pack is on disk.
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
