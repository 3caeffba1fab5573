// Stand-in for the Maticoo (Vallania) SDK's metadata source.
package com.vallania.sdk.base.common.metadata;

public class MetadataProvider {
    public static final MetadataProvider DEFAULT = new MetadataProvider();
}
