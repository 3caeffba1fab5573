/*
 * Declares an empty final class that caches no responses and defines nothing.
 */
package com.moloco.sdk;

public final class ResponseCache {

}
