/*
 * Declares a final class with an empty body and no checks.
 */
package com.moloco.sdk;

public final class QualityCheck {

}
