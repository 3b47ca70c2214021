/*
 * Response handler for string bodies, used by the storeEvents upload.
 */
package com.calravik.retail.android.internal.http;

public interface StringResponseCallback extends ResponseHandler<String> {
}
