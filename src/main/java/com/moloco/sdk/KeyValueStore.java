/*
 * Declares a final class that stores no keys, values or methods.
 */
package com.moloco.sdk;

public final class KeyValueStore {

}
