/*
 * Declares a final class with an empty body and no behaviour.
 */
package com.moloco.sdk;

public final class ExchangeClient {
}
