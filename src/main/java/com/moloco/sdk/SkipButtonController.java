/*
 * Declares a final class whose empty body controls no buttons or state.
 */
package com.moloco.sdk;

public final class SkipButtonController {
}
