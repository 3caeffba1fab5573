// Stand-in for the Maticoo (Vallania) SDK's ad-manager holder.
package com.vallania.sdk.base.manager;

import com.vallania.sdk.base.common.metadata.MetadataProvider;

public final class AdManagerHolder {
    public static final AdManagerHolder INSTANCE = new AdManagerHolder();

    public volatile MetadataProvider metadata;
}
