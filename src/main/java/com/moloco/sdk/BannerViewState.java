/*
 * Declares a final class with an empty body and no state.
 */
package com.moloco.sdk;

public final class BannerViewState {
}
