/*
 * Declares a final class that carries no state and defines no operations.
 */
package com.moloco.sdk;

public final class AdSessionStore {

}
