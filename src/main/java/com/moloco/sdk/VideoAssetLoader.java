/*
 * Declares a final class with no loader state or load methods.
 */
package com.moloco.sdk;

public final class VideoAssetLoader {

}
