/*
 * Declares a final class with no fields and no queue operations.
 */
package com.moloco.sdk;

public final class EventQueue {

}
