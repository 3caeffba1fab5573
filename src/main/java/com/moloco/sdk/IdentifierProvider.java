/*
 * Declares an empty final class that supplies no identifiers or methods.
 */
package com.moloco.sdk;

public final class IdentifierProvider {

}
