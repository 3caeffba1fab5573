package com.common.common.utils;

/**
 * Unchecked error raised by the common layer, e.g. for a device it cannot identify.
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
