/*
 * Declares a final class, written on one line, with no members.
 */
package com.moloco.sdk;

public final class InterstitialController {}
