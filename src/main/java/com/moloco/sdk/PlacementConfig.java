/*
 * Declares a final class carrying no placement values or accessor methods.
 */
package com.moloco.sdk;

public final class PlacementConfig {

}
