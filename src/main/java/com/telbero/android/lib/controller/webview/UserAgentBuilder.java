/*
 * Builds a user agent by appending a library token, app version, code name, platform version and
 * codebase to the given one, or returns null when there is none.
 */
package com.telbero.android.lib.controller.webview;

public final class UserAgentBuilder {

    public static String buildUserAgent(String initialUserAgent, String telberoAppVersionName, String codeName, String platformVersion, String codebase) {
        String sgUserAgent = null;
        if (initialUserAgent != null) {
            // non-ASCII characters are stripped from the code name
            sgUserAgent = initialUserAgent + " libshopgate/" + telberoAppVersionName + " (" + codeName.replaceAll("[^\\x00-\\x7F]", "") + " " + platformVersion + " Codebase:" + codebase + ")";
        }
        // codeName is dereferenced only when initialUserAgent is non-null, so a null code name
        // matters only in that case.
        return sgUserAgent;
    }
}
