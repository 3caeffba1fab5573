// Stand-in for the Maticoo (Vallania) SDK's view tracking information.
package com.vallania.sdk.flow.model;

public class ViewTrackingInfo {
    public String trackingUrl;
}
