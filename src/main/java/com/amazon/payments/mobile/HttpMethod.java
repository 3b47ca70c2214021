// Stand-in for an Amazon Pay SDK internal missing from this piece: the HTTP methods.
package com.amazon.payments.mobile;

/**
 * HTTP methods, with the name HttpURLConnection takes.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST");

    /**
     * Passed to HttpURLConnection.setRequestMethod, which rejects names it does not know.
     */
    public final String methodName;

    HttpMethod(final String methodName) {
        this.methodName = methodName;
    }
}
