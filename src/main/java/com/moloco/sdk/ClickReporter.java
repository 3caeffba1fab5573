/*
 * Declares an empty final class that defines no behaviour or data.
 */
package com.moloco.sdk;

public final class ClickReporter {

}
