/*
 * Declares a final class that notifies nothing and holds no state.
 */
package com.moloco.sdk;

public final class WinNotifier {

}
