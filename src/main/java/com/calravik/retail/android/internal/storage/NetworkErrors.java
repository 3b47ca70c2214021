package com.calravik.retail.android.internal.storage;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class NetworkErrors {

    /**
     * Determine if the given exception is a network error, such as a connectivity issue on either end.
     *
     * Returns false when `error` is null.
     */
    public static boolean isNetworkError(Throwable error) {
        // SSLException counts as network error too, since handshakes fail on poor connections.
        return (error != null) && ((error instanceof SocketException) || (error instanceof SocketTimeoutException) || (error instanceof UnknownHostException) || (error instanceof SSLException));
    }
}
