/*
 * Declares an empty final class that refreshes nothing and stores nothing.
 */
package com.moloco.sdk;

public final class TokenRefresher {

}
