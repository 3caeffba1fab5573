// Stand-in for the Maticoo (Vallania) SDK's view click configuration.
package com.vallania.sdk.flow.model;

public class ViewClickConfig {
    public String clickUrl;
}
