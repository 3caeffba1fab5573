/*
 * Declares a memberless final class that cannot be extended by subclasses.
 */
package com.moloco.sdk;

public final class ExoPlayerAdapter {

}
