/*
 * Wraps one HttpsURLConnection for a single request: connect opens it, setMethod and writeBody
 * configure and send, and getResponseCode and readResponse read the reply. connect must run first
 * because every other instance method uses the connection field it sets. setMethod must precede
 * writeBody so that POST turns on output before the body stream is opened. I/O failures become
 * PWAException marked as network failures, while unsupported encodings or methods become
 * PWAUnrecoverableException.
 */
package com.amazon.payments.mobile;

import android.util.Log;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Given a {@link URL}, writes and reads results.
 */
public class HttpConnection {

    private static final String logTag = HttpConnection.class.getCanonicalName();

    private URL url;
    /**
     * Package-visible so the caller can disconnect it after the request; stays null until connect
     * succeeds.
     */
    HttpsURLConnection connection;

    public HttpConnection(final URL url) {
         this.url = url;
    }

    public final HttpConnection connect() throws PWAException {
        try {
            // The cast needs an https URL; any other scheme yields a different connection type and
            // a ClassCastException here.
            this.connection = (HttpsURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, so reading and connecting each give up after 10
            // seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
        } catch (IOException e) {
            throw new PWAException("NetworkConnectionFailed", "Unable to connect to " + url, e);
        }
        return this;
    }

    public final HttpConnection writeBody(final String body) throws PWAException {
        OutputStream os = null;
        connection.addRequestProperty("Content-type", "application/json");
        try {
            // The body is sent as UTF-8 bytes whatever the device's default charset is.
            byte[] bytes = body.getBytes("UTF-8");
            os = connection.getOutputStream();
            os.write(bytes);
        } catch (UnsupportedEncodingException e) {
            throw new PWAUnrecoverableException("SystemError",
                "Encoding chosen is not supported", e);
        } catch (IOException e) {
            throw new PWAException("NetworkConnectionFailed",
                "Error occurred writing to the output stream", e);
        } finally {
            // close the output stream
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e(logTag, "Unable to close output stream");
                }
            }
        }

        return this;
    }

    public final HttpConnection setMethod(HttpMethod httpMethod) {
        // A null method leaves the connection's default request method in place.
        if (httpMethod != null) {
            try {
                connection.setRequestMethod(httpMethod.methodName);

                if (httpMethod.equals(HttpMethod.POST)) {
                    // HttpURLConnection refuses getOutputStream unless doOutput is true, so
                    // without this line a POST body could not be written.
                    connection.setDoOutput(true);
                }
            } catch (ProtocolException e) {
                throw new PWAUnrecoverableException("SystemError",
                    "Request method is not supported", e);
            }
        }
        return this;
    }

    public final String readResponse()
        throws PWAException {

        String response = "";
        InputStream is = null;
        try {
            is = this.openInputStream();
            // The error stream can be null, for instance when the server sent no error body, and
            // the result is then an empty string.
            if (is == null) {
                return response;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so a body spread over several lines comes
                // back as one line.
                response += line;
            }
        } catch (IOException e) {
            throw new PWAException("NetworkConnectionFailed",
                "Unable to get response from input stream", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(logTag, "Unable to close input stream");
                }
            }
        }

        return response;
    }

    public static boolean isServerError(int responseCode) {
        // Example: 503 is a server error, while 404 is neither a server error nor a success.
        return responseCode >= 500 && responseCode < 600;
    }

    public static boolean isSuccess(int responseCode) {
         return responseCode >= 200 && responseCode < 300;
    }

    private InputStream openInputStream() {
        InputStream is;
        // getInputStream throws for error statuses, so the error stream is returned instead,
        // letting callers see the server's error body.
        try {
            is = this.connection.getInputStream();
        } catch (IOException e) {
            is = this.connection.getErrorStream();
            new StringBuilder(
                "There was an error returned during Https connection. Returning error stream: ")
                    .append(e.getMessage());
        }

        return is;
    }

    public final int getResponseCode()
         throws PWAException {
        try {
            // Sends the request if it has not been sent yet, so connection failures can first
            // surface here.
            return this.connection.getResponseCode();
        } catch (IOException e) {
            throw new PWAException("NetworkConnectionFailed",
                "There was an error getting the connection response code", e);
        }
    }
}
