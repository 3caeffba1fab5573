// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.FormError): why a consent request or
// form failed.
package com.google.android.ump;

public class FormError {
    /** Codes as the SDK numbers them: 1 internal, 2 internet, 3 invalid operation, 4 time out. */
    static final int INTERNET_ERROR = 2;
    static final int INVALID_OPERATION = 3;

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
