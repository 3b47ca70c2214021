/*
 * HTTP response whose body has already been read as a string, alongside its status code and
 * headers.
 */
package com.calravik.retail.android.internal.http;

import java.util.List;
import java.util.Map;

public final class StringHttpResponse extends HttpResponse<String> {
    public StringHttpResponse(int statusCode, String body, Map<String, List<String>> headers) {
        super(statusCode, body, headers);
    }
}
