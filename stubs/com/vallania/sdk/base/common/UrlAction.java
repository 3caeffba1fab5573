// Stand-in for the Maticoo (Vallania) SDK's click-URL action (how a click URL was opened).
package com.vallania.sdk.base.common;

public enum UrlAction { DEEP_LINK, MARKET, BROWSER, WEB_VIEW }
