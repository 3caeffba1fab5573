package com.common.common.zipfile;

/**
 * Thrown by app.zip.ZipUtils / UnZipHelper when a zip cannot be packed or unpacked.
 */
public class UnZipException extends Exception {
    public UnZipException(String message) {
        super(message);
    }
}
