/*
 * Declares a final class with no retry settings or decision methods.
 */
package com.moloco.sdk;

public final class RetryPolicy {

}
