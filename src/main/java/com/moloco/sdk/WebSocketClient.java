/*
 * Declares a final class with no connection state or socket methods.
 */
package com.moloco.sdk;

public final class WebSocketClient {
}
