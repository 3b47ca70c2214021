// Stand-in for Volley's AuthFailureError (com.android.volley).
package com.android.volley;

/** A request failed because its credentials were refused or could not be had. */
public class AuthFailureError extends Exception {
    public AuthFailureError(String message) {
        super(message);
    }
}
