/*
 * Declares a final class with no scheduling state or methods defined.
 */
package com.moloco.sdk;

public final class TimeoutScheduler {

}
