/*
 * Declares a final class with an empty body and no parsing logic.
 */
package com.moloco.sdk;

public final class JsonParser2 {
}
