/*
 * Declares a final class with no members, so it holds nothing.
 */
package com.moloco.sdk;

public final class ConfigHolder {

}
