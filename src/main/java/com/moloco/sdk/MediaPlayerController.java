/*
 * Declares a final class with no fields, methods or player control.
 */
package com.moloco.sdk;

public final class MediaPlayerController {

}
