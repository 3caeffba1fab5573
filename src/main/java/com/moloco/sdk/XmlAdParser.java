/*
 * Declares a final class containing no parsing state or parse methods.
 */
package com.moloco.sdk;

public final class XmlAdParser {
}
