// Stand-in for Amazon Pay's PWAException (com.amazon.payments.mobile.api).
package com.amazon.payments.mobile.api;

/** An Amazon Pay error with its error code. */
public class PWAException extends Exception {
    private final String errorCode;

    public PWAException(String errorCode, String message) {
        this(errorCode, message, (Throwable) null);
    }

    public PWAException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** An error answered by the server with the given HTTP status. */
    public PWAException(String errorCode, String message, int httpStatus) {
        this(errorCode, message + " (HTTP " + httpStatus + ")");
    }

    public String getErrorCode() {
        return errorCode;
    }
}
