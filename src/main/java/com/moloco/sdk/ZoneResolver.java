/*
 * Declares a final class whose empty body resolves nothing and stores nothing.
 */
package com.moloco.sdk;

public final class ZoneResolver {
}
