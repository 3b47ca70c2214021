package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.identity.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.identity.facebook.FacebookIdentityProvider;
import com.telbero.android.lib.controller.util.AmazonKeyChecker;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command handler to handle new commands from engine released with lib 15.0
 */
public class SGCommandHandler_15_0 extends SGCommandHandler_14_0 {

    /**
     * The tag is the runtime simple class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    // region ---------------------- MEMBERS --------------------------

    Context context;
    Activity activity;
    FacebookIdentityProvider identityProviderFacebook;
    AmazonIdentityProvider identityProviderAmazon;
    BranchSessionController branchIoLinkController;
    AmazonPayController amazonPayController;

    // endregion

    // region ------------------ PUBLIC INSTANCE METHODS --------------------

    //############### Command handler related region #################################################

    /**
     * Describes the parameters of the Branch.io set credentials command.
     *
     * @param command name of the command being executed.
     * @return Object
     */
    public Object branchIoSetCredentials_spec(String command) {
        // The spec lists each parameter name with its expected type. Keys without "+" are
        // required.
        return new HashMap<String, Object>() {{
            put("key", String.class);
        }};
    }

    /**
     * Creates a new instance of Branch Sdk using the passed key.
     *
     * @param command name of the command being executed.
     * @param params  the params used by the command.
     * @param webView reference to the calling webView.
     */
    public void branchIoSetCredentials(String command, Map<String, Object> params, SGWebView webView) {
        String branchIoKey = (String) params.get("key");
        // The Intent that started the activity is passed to the Branch controller together with
        // the key. This requires activity to be set before the command runs.
        Intent intent = activity.getIntent();

        // The key is cast without a check. Because the spec declares "key" as a required String, a
        // value of another type throws ClassCastException at the cast above.
        this.branchIoLinkController.initBranch(branchIoKey, intent);
    }

    /**
     * Describes the parameters of the Branch.io get data command.
     *
     * @param command name of the command being executed.
     * @return Object
     */
    public Object branchIoGetData_spec(String command) {
        // An empty spec means the command takes no parameters.
        return new HashMap<String, Object>();
    }

    /**
     * Retrieves the Branch.io properties if available.
     *
     * @param command name of the command being executed.
     * @param params  the params used by the command.
     * @param webView reference to the calling webView.
     */
    public void branchIoGetData(String command, Map<String, Object> params, SGWebView webView) {
        // The method has no return value here, so the data is not passed back to webView through
        // this call.
        this.branchIoLinkController.getBranchData();
    }

    /**
     * Describes the parameters of the Branch.io set identity command.
     *
     * @param command name of the command being executed.
     * @return Object
     */
    public Object branchIoSetIdentity_spec(String command) {
        return new HashMap<String, Object>() {{
            put("userId", String.class);
        }};
    }

    /**
     * Sets the user identity in the Branch session.
     *
     * @param command name of the command being executed.
     * @param params  the params used by the command.
     * @param webView reference to the calling webView.
     */
    public void branchIoSetIdentity(String command, Map<String, Object> params, SGWebView webView) {
        // "userId" is required by the spec and passed to the controller as-is.
        String identity = (String) params.get("userId");
        this.branchIoLinkController.setIdentity(identity);
    }

    /**
     * Describes the parameters of the Branch.io log out command.
     *
     * @param command name of the command being executed.
     * @return Object
     */
    public Object branchIoLogOut_spec(String command) {
        return new HashMap<String, Object>();
    }

    /**
     * Logs out from Branch Session.
     *
     * @param command name of the command being executed.
     * @param params  the params used by the command.
     * @param webView reference to the calling webView.
     */
    public void branchIoLogOut(String command, Map<String, Object> params, SGWebView webView) {
        this.branchIoLinkController.logout();
    }

    /**
     * Describes the parameters of the Facebook login command: optional broadcastProfile and permissions.
     *
     * @param command name of the command being executed.
     * @return Object
     */
    public Object facebookLogIn_spec(String command) {
        return new HashMap<String, Object>() {

            {
                // A leading "+" on a spec key marks the parameter as optional. The handler reads
                // the value under the key without the "+", so a missing optional param reaches
                // this code as null.
                put("+broadcastProfile", Boolean.class);
                put("+permissions", List.class);
            }};
    }

    /**
     * Logs in with Facebook. Accepts the optional broadcastProfile param and permissions.
     *
     * @param command name of the command being executed.
     */
    public void facebookLogIn(String command, Map<String, Object> params, SGWebView webView) {
        // Without the null check, unboxing a missing "broadcastProfile" would throw
        // NullPointerException. A missing or false value both give false, and the ternary adds
        // nothing beyond that.
        boolean broadcastProfile = params.get("broadcastProfile") != null && (boolean) params.get("broadcastProfile") ? true : false;
        List fbPermissions = (List) params.get("permissions");

        // fbPermissions is optional and may be null when passed to the provider.
        this.identityProviderFacebook.login(fbPermissions, broadcastProfile, this.activity);
    }

    /**
     * Describes the parameters of the Facebook logout command.
     *
     * @param command name of the command being executed.
     * @return Object
     */
    public Object facebookLogOut_spec(String command) {
        return new HashMap<String, Object>() {
            {
            }
        };
    }

    /**
     * Logs out from Facebook.
     *
     * @param command name of the command being executed.
     */
    public void facebookLogOut(String command, Map<String, Object> params, SGWebView webView) {
        // Logout uses the context field, while login uses activity. Both must be set for these
        // commands to work.
        this.identityProviderFacebook.logout(this.context);
    }

    /**
     * Describes the parameters of the Amazon login command.
     * @param command name of the command being executed.
     * @return Object
     */
    public Object amazonLogIn_spec(String command) {
        return new HashMap<String, Object>() {{
            put("+scopes", List.class);
            put("+interactiveStrategy", String.class);
            put("+region", String.class);
        }};
    }

    /**
     * Logs in with Amazon if the Amazon SDK is available.
     *
     * @param command name of the command being executed.
     */
    public void amazonLogIn(String command, Map<String, Object> params, SGWebView webView) {
        // Every Amazon command checks the build first, so builds without the Amazon SDK never
        // touch identityProviderAmazon or amazonPayController. In that case the command is only
        // logged.
        if (AmazonKeyChecker.isAmazonBuild()) {
            List scopes = (List) params.get("scopes");
            String region = (String) params.get("region");
            String interactiveStrategy = (String) params.get("interactiveStrategy");

            // Any of scopes, region and interactiveStrategy may be null, because all three are
            // optional in amazonLogIn_spec.
            this.identityProviderAmazon.start(scopes, region, interactiveStrategy);
        } else { // skip this command
            AppLogger.error(TAG, "amazonLogIn command received but"
                    + " Amazon SDK is not available.", false);
        }
    }

    /**
     * Describes the parameters of the Amazon logout command.
     *
     * @param command name of the command being executed.
     */
    public Object amazonLogOut_spec(String command) {
        return new HashMap<String, Object>() {{

        }};
    }

    /**
     * Logs out from Amazon if the Amazon SDK is available.
     *
     * @param command name of the command being executed.
     */
    public void amazonLogOut(String s, Map<String, Object> stringObjectMap, SGWebView sgWebView) {
        if (AmazonKeyChecker.isAmazonBuild()) {
            // Logout goes through a static method that takes the provider instance, not through an
            // instance call.
            AmazonIdentityProvider.logout(this.identityProviderAmazon);
        } else { // skip this command
            AppLogger.error(TAG, "amazonLogOut command received but"
                    + " Amazon SDK is not available.", false);
        }
    }

    /**
     * Prepare command options
     * @param s command name
     * @return map object
     */
    public Object amazonPayStart_spec(String s) {
        return new HashMap<String, Object>() {{
            put("+scopes", List.class);
            put("region", String.class);
            put("ledgerCurrency", String.class);
            put("+localeIdentifier", String.class);
        }};
    }

    /**
     * Configures Amazon Pay and starts the Amazon login
     * @param s command name
     * @param stringObjectMap allowable parameters
     * @param sgWebView webView reference
     */
    public void amazonPayStart(String s, Map<String, Object> stringObjectMap, SGWebView sgWebView) {
        if (AmazonKeyChecker.isAmazonBuild()) {
            // "scopes" and "localeIdentifier" are optional and may be null. "region" and
            // "ledgerCurrency" are required by the spec.
            List scopes = (List) stringObjectMap.get("scopes");
            String region = (String) stringObjectMap.get("region");
            String ledgerCurrency = (String) stringObjectMap.get("ledgerCurrency");
            String localeIdentifier = (String) stringObjectMap.get("localeIdentifier");

            this.amazonPayController.start(scopes, region, ledgerCurrency, localeIdentifier);
        } else { // skip this command
            AppLogger.error(TAG, "amazonPayStart command received but"
                    + " Amazon SDK is not available.", false);
        }
    }

    /**
     * Prepare command options
     * @param s command name
     * @return map object
     */
    public Object amazonPayUpdate_spec(String s) {
        return new HashMap<String, Object>() {{
            put("orderDetails", String.class);
            put("amazonOrderReferenceId", String.class);
        }};
    }

    /**
     * Initiates shipping address or payment method update
     * @param s command name
     * @param stringObjectMap allowable parameters
     * @param sgWebView webView reference
     */
    public void amazonPayUpdate(String s, Map<String, Object> stringObjectMap, SGWebView sgWebView) {
        if (AmazonKeyChecker.isAmazonBuild()) {
            String orderDetails = (String) stringObjectMap.get("orderDetails");
            String amazonOrderReferenceId = (String) stringObjectMap.get("amazonOrderReferenceId");

            this.amazonPayController.update(orderDetails, amazonOrderReferenceId);
        } else { // skip this command
            AppLogger.error(TAG, "amazonPayUpdate command received but"
                    + " Amazon SDK is not available.", false);
        }
    }

    /**
     * Prepare command options
     * @param s command name
     * @return map object
     */
    public Object amazonPayCreatePaymentRequest_spec(String s) {
        return new HashMap<String, Object>() {{
            put("amazonOrderReferenceId", String.class);
            put("currencyCode", String.class);
            put("totalPrice", Double.class);
            put("+paymentAction", String.class);
            // Nested maps describe the expected shape of an object parameter. The nested keys use
            // the same "+" convention for optional fields.
            put("+sellerOrderAttributes", new HashMap<String, Object>(){{
                put("+sellerOrderId", String.class);
                put("+sellerStoreName", String.class);
                put("+customInformation", String.class);
                put("+sellerNote", String.class);
            }});
            put("+authorizeAttributes", new HashMap<String, Object>(){{
                put("+authorizationCurrencyCode", String.class);
                put("+authorizationTotalPrice", Double.class);
                put("+sellerAuthorizationNote", String.class);
                put("+sellerSoftDescriptor", String.class);
            }});
            put("+providerAttributes", new HashMap<String, Object>(){{
                put("+providerId", String.class);
                // A one-element list describes the shape of every element in the provider credit
                // list, not a fixed length of one.
                put("+providerCreditList", new ArrayList<Object>(){{
                    add(new HashMap<String, Object>(){{
                        put("+providerId", String.class);
                        put("+currencyCode", String.class);
                        put("+amount", Double.class);
                    }});
                }});
            }});
        }};
    }

    /**
     * Creates the payment request and reports it to the web view
     * @param s command name
     * @param stringObjectMap allowable parameters
     * @param sgWebView webView reference
     */
    public void amazonPayCreatePaymentRequest(String s, Map<String, Object> stringObjectMap, SGWebView sgWebView) {
        if (AmazonKeyChecker.isAmazonBuild()) {

            String amazonOrderReferenceId = (String) stringObjectMap.get("amazonOrderReferenceId");
            String currencyCode = (String) stringObjectMap.get("currencyCode");
            // A missing or non-Double value is not converted. A missing key gives null, and a
            // value of another boxed type throws ClassCastException at this cast.
            Double totalPrice = (Double) stringObjectMap.get("totalPrice");
            String paymentAction = (String) stringObjectMap.get("paymentAction");
            // The raw map is handed over unchanged, and any of these three attributes may be null
            // because the spec marks them optional.
            Map sellerOrderAttributes = (Map) stringObjectMap.get("sellerOrderAttributes");
            Map authorizeAttributes = (Map) stringObjectMap.get("authorizeAttributes");
            Map providerAttributes = (Map) stringObjectMap.get("providerAttributes");

            this.amazonPayController.createPaymentRequest(amazonOrderReferenceId, currencyCode, totalPrice, paymentAction,
                    sellerOrderAttributes, authorizeAttributes, providerAttributes);

        } else { // skip this command
            AppLogger.error(TAG, "amazonPayCreatePaymentRequest command received but"
                    + " Amazon SDK is not available.", false);
        }
    }

    /**
     * Prepare command options
     * @param s command name
     * @return map object
     */
    public Object amazonPayProcessPayment_spec(String s) {
        // Builds a new map on every call, so adding "signature" here never changes what
        // amazonPayCreatePaymentRequest_spec returns. The cast holds only while that spec method
        // returns a HashMap; the double-brace subclass counts as one.
        HashMap<String, Object> params = (HashMap<String, Object>) amazonPayCreatePaymentRequest_spec(s);
        // "signature" is required in addition to every create-payment-request parameter.
        params.put("signature", String.class);

        return params;
    }

    /**
     * Send payment request
     * @param s command name
     * @param stringObjectMap allowable parameters
     * @param sgWebView webView reference
     */
    public void amazonPayProcessPayment(String s, Map<String, Object> stringObjectMap, SGWebView sgWebView) {
        if (AmazonKeyChecker.isAmazonBuild()) {

            String amazonOrderReferenceId = (String) stringObjectMap.get("amazonOrderReferenceId");
            String signature = (String) stringObjectMap.get("signature");
            String currencyCode = (String) stringObjectMap.get("currencyCode");
            // Same Double cast rule as in amazonPayCreatePaymentRequest: a value of any other type
            // throws here, before the controller is reached.
            Double totalPrice = (Double) stringObjectMap.get("totalPrice");
            String paymentAction = (String) stringObjectMap.get("paymentAction");
            Map sellerOrderAttributes = (Map) stringObjectMap.get("sellerOrderAttributes");
            Map authorizeAttributes = (Map) stringObjectMap.get("authorizeAttributes");
            Map providerAttributes = (Map) stringObjectMap.get("providerAttributes");

            this.amazonPayController.processPayment(amazonOrderReferenceId, signature, currencyCode, totalPrice,
                    paymentAction, sellerOrderAttributes, authorizeAttributes, providerAttributes);

        } else { // skip this command
            AppLogger.error(TAG, "amazonPayProcessPayment command received but"
                    + " Amazon SDK is not available.", false);
        }
    }


    //###### / Command handler related region ########################################################

    // endregion

}
