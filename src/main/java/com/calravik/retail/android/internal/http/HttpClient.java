package com.calravik.retail.android.internal.http;

/**
 * Runs HTTP requests off the main thread and delivers results back on it.
 */
public interface HttpClient
	{
		/**
			* Issue a HTTP request and let the result handled with the given response handler.
			* <p>
			* The response handler is called on the main thread. However, the request is not
			* made on the main thread; calling this method should not block the caller.
			* @param request The {@link HttpRequest} to execute.
			* @param responseHandler The {@link ResponseHandler} to handle the result.
			* @param bodyParser The {@link BodyParser} to use to convert the response body to
			* the type defined by the response handler.
			*/
		<T> void execute(HttpRequest request, ResponseHandler<T> responseHandler, BodyParser<T> bodyParser);
		
		/**
			* Issue a HTTP request and let the result handled with the given string callback.
			* <p>
			* The response handler is called on the main thread. However, the request is not
			* made on the main thread; calling this method should not block the caller.
			*
			* @param request The {@link HttpRequest} to execute.
			* @param responseHandler The {@link StringResponseCallback} to handle the result.
			*/
		void execute(HttpRequest request, StringResponseCallback responseHandler);
	}
