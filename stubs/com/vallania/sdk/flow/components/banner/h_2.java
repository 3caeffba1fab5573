// Stand-in for a banner view class of the Maticoo (Vallania) SDK (obfuscated name h_2); only the type is referenced.
package com.vallania.sdk.flow.components.banner;

public class h_2 {
}
