/*
 * Response handler for bodies already decoded into a Root, used by upload.
 */
package com.calravik.retail.android.internal.payload;

import com.calravik.retail.android.internal.http.ResponseHandler;
import com.calravik.retail.android.internal.result.Root;

public interface EventCallback extends ResponseHandler<Root> {}
