// Stand-in for the Meta Audience Network (FAN) Ad: what every ad has.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();

    boolean isAdInvalidated();
}
