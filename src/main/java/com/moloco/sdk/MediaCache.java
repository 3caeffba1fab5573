/*
 * Declares an empty final class that caches nothing and defines nothing.
 */
package com.moloco.sdk;

public final class MediaCache {

}
