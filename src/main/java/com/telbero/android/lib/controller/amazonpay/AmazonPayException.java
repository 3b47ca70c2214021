/*
 * Checked exception that AmazonPayUtil throws for bad parameters, keeping the cause.
 */
package com.telbero.android.lib.controller.amazonpay;

public final class AmazonPayException extends Exception {

    AmazonPayException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
