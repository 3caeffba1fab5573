/*
 * Declares an empty final class that exposes nothing beyond its default constructor.
 */
package com.moloco.sdk;

public final class FullscreenAdLauncher {

}
