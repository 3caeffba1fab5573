/*
 * Declares a final class with no fields that store consent values.
 */
package com.moloco.sdk;

public final class PrivacyConsentStore {

}
