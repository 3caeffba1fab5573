package com.utils;

/** How a platform competes: waterfall (WTF), client-side bid (C2S), server-side bid (S2S) or BKS. */
public enum AdsBidType {
    WTF, C2S, S2S, BKS
}
