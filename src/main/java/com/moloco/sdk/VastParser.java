/*
 * Declares a final class with an empty body and no parsing.
 */
package com.moloco.sdk;

public final class VastParser {
}
