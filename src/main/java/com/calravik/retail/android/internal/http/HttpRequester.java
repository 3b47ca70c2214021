/*
 * Runs HTTP requests off the main thread and delivers their outcome back on it. Each execute wraps
 * doRequest in an AsyncTask, and runAsync starts that task from the main looper. doRequest opens
 * an HttpURLConnection and sets timeouts, identifying headers, caller headers, basic auth and a
 * JSON body; it parses a 2xx body with the given BodyParser and turns any other status or any
 * exception into a failed HttpResult. onPostExecute then calls handleResponse on success or
 * handleError otherwise. When performanceMonitoring is enabled, a Firebase HttpMetric is started
 * per request, kept in its httpMetrics map keyed by the request, and stopped once the outcome is
 * known.
 */
package com.calravik.retail.android.internal.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.calravik.retail.android.internal.exceptions.DetailedException;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.util.AsyncTasks;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public final class HttpRequester implements HttpClient
	{
		private final Context context;
		/**
		 * Timeouts are kept in seconds and multiplied by 1000 when applied, because
		 * HttpURLConnection takes milliseconds, e.g. 20 becomes 20000.
		 */
		private final int readTimeoutSeconds;
		private final int connectTimeoutSeconds;
		/**
		 * Sent unchanged in the x-plot-version header, and in filtered form inside the user agent.
		 */
		private final String version;
		private final String userAgentPrefix;
		private final PerformanceTracer performanceMonitoring;
		
		public HttpRequester(Context context, final String version, final String userAgentPrefix, PerformanceTracer performanceMonitoring)
	{
	this.context = context;
	this.readTimeoutSeconds = 20;
	this.connectTimeoutSeconds = 10;
	this.version = version;
	this.userAgentPrefix = userAgentPrefix;
	this.performanceMonitoring = performanceMonitoring;
	}
		
		@Override
			public final <T> void execute(final HttpRequest request,
			final ResponseHandler<T> responseHandler,
			final BodyParser<T> bodyParser)
	{
	// doInBackground runs on a worker thread and onPostExecute on the main thread, which is where
	// the response handler gets called.
	runAsync(new AsyncTask<Void, Void, HttpResult<T>>()
	{
		@Override
		protected HttpResult<T> doInBackground(Void... unused)
		{
			return doRequest(request, bodyParser);
		}
		
		@Override
				protected void onPostExecute(HttpResult<T> result)
		{
			if(result.success)
			{
				// get() cannot fail here: doRequest builds a successful HttpResult only together
				// with a response.
				responseHandler.handleResponse(result.result.get());
			}
			else
			{
				// On failure result.result is empty in every path of doRequest and error holds the
				// cause, so handlers get the exception rather than a partial response.
				responseHandler.handleError(result.result, result.error);
			}
		}
	});
	}
		
		@Override
			public final void execute(final HttpRequest request, final StringResponseCallback responseHandler)
	{
	runAsync(new AsyncTask<Void, Void, HttpResult<String>>()
	{
		@Override
		protected HttpResult<String> doInBackground(Void... unused)
		{
			HttpResult<String> result = doRequest(request, BodyParser.stringParser);
			
			HttpResult<String> stringResult;
			if(result.result.isEmpty())
			{
				// Keeps success and error as they are; only a present response is rewrapped.
				stringResult = new HttpResult<String>(result.success, Optionals.<HttpResponse<String>>empty(), result.error);
			}
			else
			{
				HttpResponse<String> response = result.result.get();
				// Rewraps the parsed response as a StringHttpResponse with the same status, body
				// and headers so the string callback receives that type.
				StringHttpResponse stringResponse =
						new StringHttpResponse(response.statusCode, response.body, response.headers);
				stringResult = new HttpResult<String>(result.success, new Some<HttpResponse<String>>(stringResponse), result.error);
			}
			
			return stringResult;
		}
		
		@Override
				protected void onPostExecute(HttpResult<String> result)
		{
			if(result.success)
			{
				responseHandler.handleResponse(result.result.get());
			}
			else
			{
				responseHandler.handleError(result.result, result.error);
			}
		}
	});
	}
	
	private <Result> void runAsync(final AsyncTask<Void, Void, Result> task)
	{
	// Posting to a Handler on the main looper makes AsyncTasks.execute run on the main thread
	// whatever thread called execute, as AsyncTask expects.
	final Looper looper = Looper.getMainLooper();
	final Handler handler = new Handler(looper);
	handler.post(new Runnable()
	{
		@Override
		public void run()
		{
			AsyncTasks.execute(task, new Void[0]);
			handler.removeCallbacks(looper.getThread());
		}
	});
	}
	
	/**
	 * Outcome carried from the worker thread to onPostExecute.
	 */
	protected static final class HttpResult<T>
	{
		public final boolean success;
		public final Optional<HttpResponse<T>> result;
		public final Optional<Exception> error;
		
		private HttpResult(boolean success, Optional<HttpResponse<T>> result, Optional<Exception> error)
		{
			// Enforces that every failure carries an exception; a success may have none.
			if(!success && error.isEmpty())
			{
				throw new IllegalArgumentException("Exception must be set on failure");
			}
			this.success = success;
			this.result = result;
			this.error = error;
		}
	}
	
	private String userAgent()
	{
		// Drops every character but letters, digits and dots, e.g. "1.2-beta" becomes "1.2beta".
		// The local below shadows the field, so the header set in doRequest still uses the
		// unfiltered field.
		String escapedVersion = version.replaceAll("[^A-Za-z0-9.]", "");
		String version = userAgentPrefix + "/" + escapedVersion;
		String libVersion = "PlotAndroid/" + Build.VERSION.SDK_INT;
		
		String packageName = null;
		String appVersion = null;
		String appVersionCode = "-1";
		// Any lookup failure leaves the defaults: "unknown" for the package name and app version,
		// and "-1" for the version code.
		try
		{
			packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			appVersion = packageInfo.versionName;
			appVersionCode = Integer.toString(packageInfo.versionCode);
		}
		catch (Exception e)
		{
			// Package name isn't critical; send the request without it.
		}
		
		if(packageName == null)
		{
			packageName = "unknown";
		}
		
		if(appVersion == null)
		{
			appVersion = "unknown";
		}
		else
		{
			// Remove invalid characters
			appVersion = appVersion.replaceAll("[^A-Za-z0-9\\-.]", "");
		}
		
		String extraInfo = packageName + "; " + appVersion + "; " + appVersionCode;
		String userAgent = libVersion + " (" + extraInfo + ")";
		
		// Result shape: "<prefix>/<version> PlotAndroid/<SDK level> (<package>; <app version>;
		// <version code>)".
		return version + " " + userAgent;
	}
	
	final <T> HttpResult<T> doRequest(final HttpRequest request, final BodyParser<T> bodyParser)
	{
		try
		{
			// Metric setup is best-effort: any failure, such as a URI that cannot become a URL, is
			// swallowed and the request proceeds unmeasured.
			if(performanceMonitoring.enabled)
			{
				java.net.URL url = request.uri.toURL();
				HttpMetric httpMetric = FirebasePerformance.getInstance().newHttpMetric(url, request.method.name());
				httpMetric.start();
				performanceMonitoring.httpMetrics.put(request, httpMetric);
			}
		}
		catch (Exception ignored)
		{
		}
	
		HttpURLConnection request_;
		try
		{
			// If the connection cannot be opened there is nothing to disconnect, so this failure
			// returns before the try block whose finally calls disconnect.
			request_ = (HttpURLConnection) request.uri.toURL().openConnection();
		}
		catch (IOException error)
		{
			performanceMonitoring.stopHttpMetric(request, Optionals.<HttpResponse<T>>empty());
			return new HttpResult<T>(false, Optionals.<HttpResponse<T>>empty(), new Some<Exception>(error));
		}
		
		try
		{
			request_.setRequestMethod(request.method.toString());
			request_.setReadTimeout(this.readTimeoutSeconds * 1000);
			request_.setConnectTimeout(this.connectTimeoutSeconds * 1000);
			
			// These defaults are set before the caller's headers, and setRequestProperty replaces
			// an existing value, so a same-named header in request.headers overrides them.
			request_.setRequestProperty("user-agent", userAgent());
			request_.setRequestProperty("x-plot-version", version);
			
			try
			{
				request_.setRequestProperty("connection", "close");
			}
			catch (Exception ignored) {
			}
			
			for (Map.Entry<String, String> header : request.headers.entrySet())
			{
				request_.setRequestProperty(header.getKey(), header.getValue());
			}
			
			// Set after the caller's headers, so it replaces any Authorization header they
			// contained.
			if (!request.auth.isEmpty())
			{
				HttpRequest.BasicAuth basicAuth = request.auth.get();
				String authString = basicAuth.username + ":" + basicAuth.password;
				request_.setRequestProperty("Authorization", "Basic " +
						Base64.encodeToString(authString.getBytes("UTF-8"), Base64.NO_WRAP));
			}
			
			if (!request.body.isEmpty())
			{
				request_.setDoOutput(true);
				request_.setRequestProperty("Content-type", "application/json");
				byte[] jsonBytes = request.body.get().getBytes("UTF-8");
				// The length is the UTF-8 byte count, not the character count; "é" is one
				// character but two bytes.
				request_.setFixedLengthStreamingMode(jsonBytes.length);
				request_.getOutputStream().write(jsonBytes);
			}
			
			// getResponseCode sends the request, including any body written above, and waits for
			// the status line.
			int statusCode = request_.getResponseCode();
			
			Map<String, List<String>> headers = request_.getHeaderFields();
			
			// Any status outside 200–299 is a failure; e.g. 304 and 404 both land here.
			if (statusCode < 200 || statusCode >= 300)
			{
				InputStream errorInputStream = request_.getErrorStream();
				String errorCode = request_.getHeaderField("X-Plot-ErrorCode");
				String errorMessage = request_.getHeaderField("X-Plot-ErrorMessage");
				
				String exceptionMessage = "HTTP code: " + request_.getResponseCode();
				// The server's error headers replace the generic "HTTP code: N" text only when
				// both are present.
				if(errorCode != null && errorMessage != null)
				{
					exceptionMessage = "Plot error: " + errorCode + " - " + errorMessage;
				}
				
				String errorBody = StringBodyParser.instance.parse(errorInputStream);
				// Keeps at most the first 1024 characters of the error body in the exception
				// message.
				if(errorBody.length() > 1024)
				{
					errorBody = errorBody.substring(0, 1024);
				}
				
				Exception exception = new DetailedException(exceptionMessage + "\n" + errorBody);
				
				try
				{
					// The metric is stopped here directly with the status and message rather than
					// through stopHttpMetric; removing it from the map keeps it from being stopped
					// again.
					if(performanceMonitoring.enabled)
					{
						HttpMetric httpMetric = performanceMonitoring.httpMetrics.remove(request);
						if(httpMetric != null)
						{
							httpMetric.setHttpResponseCode(statusCode);
							httpMetric.putAttribute("exception", exception.getMessage());
							httpMetric.stop();
						}
					}
				}
				catch (Exception ignored)
				{
				}
				return new HttpResult<T>(false, Optionals.<HttpResponse<T>>empty(), new Some<Exception>(exception));
			}
			
			InputStream inputStream = request_.getInputStream();
			// A parse failure throws into the catch below, so a 2xx with an unreadable body still
			// yields a failed result.
			T body = bodyParser.parse(inputStream);
			final HttpResponse<T> response = new HttpResponse<T>(statusCode, body, headers);
			
			performanceMonitoring.stopHttpMetric(request, new Some<HttpResponse<T>>(response));
			return new HttpResult<T>(true, new Some<HttpResponse<T>>(response), Optionals.<Exception>empty());
		}
		catch (Exception e)
		{
			performanceMonitoring.stopHttpMetric(request, Optionals.<HttpResponse<T>>empty());
			return new HttpResult<T>(false, Optionals.<HttpResponse<T>>empty(), new Some<Exception>(e));
		}
		finally
		{
			// Runs on every path after the connection was opened, including the non-2xx return
			// above.
			request_.disconnect();
		}
	}
	}
