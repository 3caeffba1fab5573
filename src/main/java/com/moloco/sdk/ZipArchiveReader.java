/*
 * Declares a final class with no archive state or reader methods.
 */
package com.moloco.sdk;

public final class ZipArchiveReader {

}
