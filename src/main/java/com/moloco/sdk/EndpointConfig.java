/*
 * Declares a final class containing no configuration values or accessor methods.
 */
package com.moloco.sdk;

public final class EndpointConfig {

}
