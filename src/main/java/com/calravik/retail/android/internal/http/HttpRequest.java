/*
 * Immutable value describing one HTTP call: target URI, method, headers, optional body and
 * optional basic-auth credentials. equals and hashCode compare every field with null checks, so
 * requests built from equal parts are interchangeable in hash-based collections and comparisons.
 */
package com.calravik.retail.android.internal.http;

import com.calravik.retail.android.internal.util.Optional;

import java.net.URI;
import java.util.Map;

public final class HttpRequest {
    public final URI uri;
    public final HttpMethod method;
    final Map<String, String> headers;
    final Optional<String> body;
    final Optional<BasicAuth> auth;

    public HttpRequest(URI uri, HttpMethod method,
            Optional<BasicAuth> auth, Map<String, String> headers, Optional<String> body) {
    	this.uri = uri;
		this.method = method;
		this.headers = headers;
		this.body = body;
		this.auth = auth;
	}

	/**
	 * Username and password pair whose equality and hash cover both fields.
	 */
	final public static class BasicAuth {
		final String username;
		final String password;

		public BasicAuth(String username, String password) {
			// The password is checked when the object is built because equals and hashCode
			// dereference it without a null check.
			if (password == null) {
				throw new NullPointerException("password");
			}
			this.username = username;
			this.password = password;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			BasicAuth basicAuth = (BasicAuth) o;

			if (!password.equals(basicAuth.password))
				return false;
			return username.equals(basicAuth.username);
		}

		@Override
		public int hashCode() {
			int result = username.hashCode();
			result = 31 * result + password.hashCode();
			return result;
		}
	}

    /**
     * Each field is compared with a null-safe check; method is an enum, so comparing references is
     * enough.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        if (body != null ? !body.equals(that.body) : that.body != null)
            return false;
        if (auth != null ? !auth.equals(that.auth) : that.auth != null)
            return false;
        if (headers != null ? !headers.equals(that.headers) : that.headers != null)
            return false;
        if (method != that.method) return false;
        return !(uri != null ? !uri.equals(that.uri) : that.uri != null);

    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, combined with the multiply-by-31 scheme, so
        // requests that are equal also hash equally.
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (auth != null ? auth.hashCode() : 0);
        return result;
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
