/*
 * Unchecked exception whose two-Optional constructor folds a message and a code into one string,
 * using a placeholder text for whichever is absent.
 */
package com.calravik.retail.android.internal.exceptions;

import com.calravik.retail.android.internal.util.Optional;

public final class DetailedException extends RuntimeException {
    public DetailedException() {
        super();
    }

    public DetailedException(String message) {
        super(message);
    }

    public DetailedException(final Optional<String> errorMessage, final Optional<String> errorCode) {
        // Example: message "Timeout" with no code gives "Timeout<Unknown>"; with neither present
        // the text is "No message<Unknown>".
        this((errorMessage.isEmpty() ? "No message" : errorMessage.get()) + "<" + (errorCode.isEmpty() ? "Unknown" : errorCode.get()) + ">");
    }
}
