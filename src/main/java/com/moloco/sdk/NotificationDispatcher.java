/*
 * Declares a final class with no members and no dispatch logic.
 */
package com.moloco.sdk;

public final class NotificationDispatcher {

}
