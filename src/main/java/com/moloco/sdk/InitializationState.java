/*
 * Declares a final class with no state fields and no methods.
 */
package com.moloco.sdk;

public final class InitializationState {

}
