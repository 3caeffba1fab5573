package com.common.newstatistic;

/**
 * Thrown in debug modes for a call that would be dropped silently in normal mode.
 */
public class NDDebugException extends RuntimeException {
    public NDDebugException(String message) {
        super(message);
    }
}
