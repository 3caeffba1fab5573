// Stand-in for Amazon Publisher Services DTBAdNetwork: the mediation the APS bid is used in.
package com.amazon.device.ads;

public enum DTBAdNetwork { GOOGLE_AD_MANAGER, ADMOB, MAX, CUSTOM_MEDIATION, OTHER }
