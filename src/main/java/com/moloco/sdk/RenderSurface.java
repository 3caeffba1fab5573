/*
 * Declares a final class whose body has no fields or methods.
 */
package com.moloco.sdk;

public final class RenderSurface {

}
