/*
 * Declares a final class with no transport fields or send methods.
 */
package com.moloco.sdk;

public final class XhrTransport {

}
