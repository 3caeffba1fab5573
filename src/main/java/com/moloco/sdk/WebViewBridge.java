/*
 * Declares a final class with no bridge fields or exposed methods.
 */
package com.moloco.sdk;

public final class WebViewBridge {

}
