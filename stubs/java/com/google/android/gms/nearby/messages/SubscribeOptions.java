// Stand-in for Google Play services' com.google.android.gms.nearby.messages.SubscribeOptions (AAR only).
package com.google.android.gms.nearby.messages;

/**
 * Options of a subscription; the plain stand-in needs none of them.
 */
public class SubscribeOptions {
    public static class Builder {
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions();
        }
    }
}
