package com.calravik.retail.android.internal.http;

import com.calravik.retail.android.internal.util.Optional;

/**
 * Receives the outcome of one request: either the response or an error.
 */
public interface ResponseHandler<T>
{
	/**
		* Handle a response from an HTTP request.
		* <p>
		* Called on the main thread, should finish quickly.
		* @param response The value returned by the request.
		*/
	void handleResponse(HttpResponse<T> response);
	
	/**
		* Handle an error from an HTTP request.
		* <p>
		* Called on the main thread, should finish quickly.
		* @param error The HTTP response, if there is one.
		* @param exception The exception that caused the error.
		*/
	void handleError(Optional<HttpResponse<T>>
			 error, Optional<Exception> exception);
}
