/*
 * Declares a final class with an empty body and no helpers.
 */
package com.moloco.sdk;

public final class WindowInsetsHelper {

}
