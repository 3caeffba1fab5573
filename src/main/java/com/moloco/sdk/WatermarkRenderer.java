/*
 * Declares an empty final class that renders nothing and stores nothing.
 */
package com.moloco.sdk;

public final class WatermarkRenderer {

}
