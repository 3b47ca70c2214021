// Stand-in for Amazon Pay's PWAUnrecoverableException (com.amazon.payments.mobile.api).
package com.amazon.payments.mobile.api;

/** An Amazon Pay error that no retry can mend; unchecked. */
public class PWAUnrecoverableException extends RuntimeException {
    public PWAUnrecoverableException(String errorCode, String message) {
        this(errorCode, message, null);
    }

    public PWAUnrecoverableException(String errorCode, String message, Throwable cause) {
        super(errorCode + ": " + message, cause);
    }
}
