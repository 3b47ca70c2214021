package com.telbero.android.core.network;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Implementation for the <code>CookieJar</code> interface from the OkHttp Library.
 * This is used with the OkHttp client (<code>ApiClientImpl</code>) for API requests.
 */
public final class CookieJarImpl implements CookieJar {

    // the CookieManager instance that was provided by the system
    private CookieManager cookieManager;

    public CookieJarImpl(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }


    /**
     * save cookies into the system-provided <code>CookieManager</code> instance
     *
     * @param url           the <code>HttpUrl</code> that scopes this cookie
     * @param clientCookies the cookies
     */
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> clientCookies) {
        String stringUrl = url.toString();
        for (Cookie cookie : clientCookies) {
            // Each cookie is stored under the full request URL, so the system manager decides its
            // domain and path scope.
            cookieManager.setCookie(stringUrl, cookie.toString());
        }
        // Flushes right away so cookies survive a process kill.
        cookieManager.flush();
    }

    /**
     * Load all the cookies from the system's CookieManager for the given <code>HttpUrl</code>
     * it reads a <code>String</code> from the system, there are no filters for expired cookies by default
     * this would need to be done here if necessary
     *
     * @param url the <code>HttpUrl</code> that scopes the loaded cookies
     * @return all cookies for this url
     */
    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        // read from Cookie Manager
        String stringUrl = url.toString();
        String cookiesStringFormat = cookieManager.getCookie(stringUrl); // "cookie1=value1; [...]"
        List<Cookie> cookies;
        if (cookiesStringFormat != null && !cookiesStringFormat.isEmpty()) {
            // convert cookies (String) into List
            String[] singleCookies = cookiesStringFormat.split(";");
            cookies = new ArrayList<Cookie>(singleCookies.length);
            for (String singleCookie : singleCookies) {
                // A piece that fails to parse may come back null and is skipped.
                Cookie cookie = Cookie.parse(url, singleCookie);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        } else {
            // An empty immutable list is returned when the URL has no cookies.
            cookies = Collections.emptyList();
        }

        return cookies;
    }


}
