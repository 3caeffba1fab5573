/*
 * Declares a final class whose body defines no members or logic.
 */
package com.moloco.sdk;

public final class FrequencyCapper {
}
