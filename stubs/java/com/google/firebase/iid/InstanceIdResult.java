// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult (AAR only).
package com.google.firebase.iid;

/**
 * The result of {@link FirebaseInstanceId#getInstanceId()}.
 */
public interface InstanceIdResult {
    String getToken();
}
