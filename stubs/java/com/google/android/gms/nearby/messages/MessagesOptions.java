// Stand-in for Google Play services' com.google.android.gms.nearby.messages.MessagesOptions (AAR only).
package com.google.android.gms.nearby.messages;

/**
 * Options of the Nearby Messages API; the plain stand-in needs none of them.
 */
public class MessagesOptions {
    public static class Builder {
        public Builder setPermissions(int permissions) {
            return this;
        }

        public MessagesOptions build() {
            return new MessagesOptions();
        }
    }
}
