/*
 * Declares a final class with no fields and no calculation methods.
 */
package com.moloco.sdk;

public final class YieldCalculator {

}
