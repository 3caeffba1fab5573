/*
 * Declares a final class whose body is empty of fields and methods.
 */
package com.moloco.sdk;

public final class DeepLinkHandler {

}
