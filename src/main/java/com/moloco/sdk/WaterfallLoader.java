/*
 * Declares a final class whose body defines no loading steps or fields.
 */
package com.moloco.sdk;

public final class WaterfallLoader {

}
