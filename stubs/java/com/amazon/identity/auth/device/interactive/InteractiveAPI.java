// Stand-in for Login with Amazon's InteractiveAPI (com.amazon.identity.auth.device.interactive).
package com.amazon.identity.auth.device.interactive;

/** A request type whose answers go to the listeners registered for the same type. */
public interface InteractiveAPI {
    String getRequestType();
}
