/*
 * Declares a final class with no callback methods or held state.
 */
package com.moloco.sdk;

public final class LoadCallback {

}
