// Stand-in for an Amazon Pay SDK internal missing from this piece: a request HttpRequestTask sends.
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.request.Region;

/**
 * A request that {@link HttpRequestTask} sends and answers.
 */
public interface PwaRequest {
    /**
     * Receives the outcome: the body read, or the exception that ended the request.
     */
    void onResponse(ApiResponse response);

    String getBody();

    HttpMethod getHttpMethod();

    Region getRegion();

    String getPath();
}
