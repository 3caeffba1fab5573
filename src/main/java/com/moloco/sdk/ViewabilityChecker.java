/*
 * Declares a memberless final class that performs no checks of any kind.
 */
package com.moloco.sdk;

public final class ViewabilityChecker {

}
