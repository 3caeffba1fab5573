/*
 * Declares a final class providing no values and holding no state.
 */
package com.moloco.sdk;

public final class UserAgentProvider {
}
