/*
 * Declares a final class that defines no state and no methods.
 */
package com.moloco.sdk;

public final class FileCacheManager {

}
