package com.calravik.retail.android.internal.http;

import java.util.List;
import java.util.Map;

/**
	* The raw response from a HTTP request.
	*/
public class HttpResponse<T>
{
	/**
		* The HTTP status code.
		*/
	public final int statusCode;
	
	/**
		* The response body. The type of this field depends on the response
		* type.
		*
		* @see HttpRequest
		* @see BodyParser
		*/
	final T body;
	
	/**
		* The response's headers.
		*/
	final Map<String, List<String>> headers;
	
	/**
	 * Holds values only; body and headers are package-private and read directly by the requester.
	 */
	public HttpResponse(final int statusCode, final T body,
			final Map<String, List<String>> headers)
	{
		this.statusCode = statusCode;
		this.body = body;
		this.headers = headers;
	}
}
