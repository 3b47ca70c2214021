// Stand-in for the Intercom SDK's UserAttributes (io.intercom.android.sdk).
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

/** Attributes of an Intercom user. */
public final class UserAttributes {
    private final Map<String, Object> customAttributes;

    private UserAttributes(Map<String, Object> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public String toString() {
        return "UserAttributes" + customAttributes;
    }

    /** Builds {@link UserAttributes}. */
    public static final class Builder {
        /**
         * This stub keeps only custom attributes, while Intercom's builder also sets standard ones
         * such as name and email.
         */
        private final Map<String, Object> customAttributes = new HashMap<>();

        public Builder withCustomAttributes(Map<String, ?> attributes) {
            if (attributes != null) {
                customAttributes.putAll(attributes);
            }
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(customAttributes));
        }
    }
}
