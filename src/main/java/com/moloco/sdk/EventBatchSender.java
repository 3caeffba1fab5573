/*
 * Declares an empty final class that offers no operations to callers.
 */
package com.moloco.sdk;

public final class EventBatchSender {
}
