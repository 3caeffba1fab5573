/*
 * Declares a memberless final class with no bridge methods or state.
 */
package com.moloco.sdk;

public final class MraidBridge {

}
