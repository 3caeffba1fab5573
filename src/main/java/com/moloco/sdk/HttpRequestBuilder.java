/*
 * Declares a final class containing no builder state or build operations.
 */
package com.moloco.sdk;

public final class HttpRequestBuilder {
}
