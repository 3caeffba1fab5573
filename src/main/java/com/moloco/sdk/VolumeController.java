/*
 * Declares a final class holding no volume state and no methods.
 */
package com.moloco.sdk;

public final class VolumeController {

}
