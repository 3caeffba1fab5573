/*
 * Declares a final class with no fields, constructors beyond default, or methods.
 */
package com.moloco.sdk;

public final class DownloadTask {

}
