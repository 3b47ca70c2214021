package com.telbero.android.lib.controller.identity.amazon;

import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.payments.mobile.api.PaymentScope;
import com.telbero.android.core.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class for Amazon Identity Providers.
 */
public final class AmazonUtil {

    /**
     * Logging class name.
     */
    private static String logTag = "SGIdentityProviderAmazonUtil";

    /**
     * Creates json object for possible logout event result.
     * @param success true when it's executed fine otherwise false
     * @param errorMessage null if success is true
     * @return logout result object
     */
    static JSONArray buildLogoutResult(final boolean success, final String errorMessage) {
        final JSONArray eventData = new JSONArray();
        final JSONObject data = new JSONObject();
        // A failing put is only printed, so the array still holds a possibly partial object and no
        // exception reaches the caller.
        try {
            data.put("success", success);
            data.put("errorMessage", errorMessage);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // The payload is wrapped in a one-element array, the shape broadcastEvent receives.
        eventData.put(data);

        return eventData;
    }

    /**
     * Creates json object for possible login event result.
     * @param success true when it's executed fine otherwise false
     * @param errorMessage null if success is true
     * @param userDidCancel true if it's cancelled by user
     * @param accessToken token object
     * @param userJSON user data object
     * @return login result object
     */
    static JSONArray buildLoginResult(
            final boolean success, final String errorMessage, final boolean userDidCancel,
            final String accessToken, final JSONObject userJSON
    ) {
        final JSONArray eventData = new JSONArray();
        final JSONObject data = new JSONObject();
        try {
            data.put("success", success);
            data.put("errorMessage", errorMessage);
            data.put("userDidCancel", userDidCancel);
            data.put("accessToken", accessToken);
            data.put("user", userJSON);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        eventData.put(data);

        return eventData;
    }

    /**
     * Converts logged in user object to JSON object.
     * @param user to convert
     * @return Converted Amazon user json object
     */
    static JSONObject userToJson(final User user) {
        // Returns null for a null user, so callers send a null user field in that case.
        JSONObject userJSON = null;
        if (user != null) {
            userJSON = new JSONObject();
            try {
                // The values are cast to String; a profile value of another type would throw
                // ClassCastException, which is not caught here.
                userJSON.put(
                        "userId",
                        (String) user.getUserInfo().get(AuthzConstants.PROFILE_KEY.USER_ID.val)
                );
                userJSON.put(
                        "name",
                        (String) user.getUserInfo().get(AuthzConstants.PROFILE_KEY.NAME.val)
                );
                userJSON.put(
                        "email",
                        (String) user.getUserInfo().get(AuthzConstants.PROFILE_KEY.EMAIL.val)
                );
                userJSON.put(
                        "postalCode",
                        (String) user.getUserInfo().get(AuthzConstants.PROFILE_KEY.POSTAL_CODE.val)
                );
            } catch (final JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        return userJSON;
    }


    /**
     * Converts scope name list to Scope array.
     * @return Scope array
     * @param names scope names
     */
    static Scope[] toScopes(final List<String> names) {
        // Null or empty input gives only the default profile scope; a list holding only unknown
        // names gives an empty array.
        final List<Scope> scopes = new ArrayList<>();
        if (names == null || names.isEmpty()) {
            // Fetching profile is the default scope
            scopes.add(ProfileScope.profile());
        } else {
            for (final String name : names) {
                Scope scope = null;
                // The switch on a String throws NullPointerException for a null entry in the list.
                switch (name) {
                    case "profileProfile":
                        scope = ProfileScope.profile();
                        break;
                    case "profileUserID":
                        scope = ProfileScope.userId();
                        break;
                    case "profilePostalCode":
                        scope = ProfileScope.postalCode();
                        break;
                    case "paymentShippingAddress":
                        scope = PaymentScope.shippingAddress();
                        break;
                    case "paymentBillingAddress":
                        scope = PaymentScope.billingAddress();
                        break;
                    case "paymentInstrument":
                        scope = PaymentScope.instrument();
                        break;
                    case "paymentInitiate":
                        scope = PaymentScope.initiate();
                        break;
                    default:
                        AppLogger.info(logTag, "no scope was found for: " + String.valueOf(name), true);
                        break;
                }
                // Unknown names are logged twice, once in the default branch and again here, and
                // are then skipped, so the array can be shorter than the input.
                if (scope != null) {
                    scopes.add(scope);
                } else {
                    AppLogger.warning(logTag, "no scope is found for name -> " + String.valueOf(name), true);
                }

            }
        }

        return scopes.toArray(new Scope[scopes.size()]);
    }

    /**
     * Converts a String to a Region.
     * @param region region as string
     * @return geographic aws region
     */
    static Region toRegion(final String region) {
        return parseEnum(region, Region.AUTO, Region.class);
    }

    /**
     * Converts a String to an InteractionStrategy.
     * @param strategy interaction strategy with user
     * @return InteractionStrategy declaration
     */
    static InteractionStrategy toInteractionStrategy(final String strategy) {
        return parseEnum(strategy, InteractionStrategy.AUTO, InteractionStrategy.class);
    }

    /**
     * Tries to find given value's object. If not found or null is given returns default value.
     * @param value to search for
     * @param defaultValue to return instead if not found
     * @param <T> Enum class
     * @param enumClass Enum instance
     * @return Enum value object
     */
    private static <T extends Enum<T>> T parseEnum(
            final String value, final T defaultValue, final Class<T> enumClass
    ) {
        // Null input and names with no matching constant both return the default without throwing.
        T result = defaultValue;
        try {
            // Input is upper-cased before lookup, so "always" and "Always" both map to ALWAYS.
            result = Enum.valueOf(enumClass, value.toUpperCase());
        } catch (IllegalArgumentException | NullPointerException e) {
            if (e instanceof IllegalArgumentException) {
                final String logMessage = "No matching value found for: " + value +
                        ". Auto will be used";
                AppLogger.info(logTag, logMessage, true);
            } else if (e instanceof NullPointerException) {
                final String logMessage = "No valid name is given. Auto will be used.";
                AppLogger.info(logTag, logMessage, true);
            }
        }

        return result;
    }


}
