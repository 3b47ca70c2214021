/*
 * Defines the HTTP client contract of post, get and upload, and builds the shared set of query
 * parameters that describe the app and device for a request.
 */
package com.telbero.android.core.network;

import android.os.Build;

import com.telbero.android.core.app.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class ApiClient {

    public abstract void post(String apiPath, Map<String, String> params, String content);

    public abstract String get(String apiPath);

    public abstract boolean upload(String apiPath, Map<String, String> params, File fileToUpload);


    /**
     * collects all required default values for an HTTP request
     *
     * @return a Map with all defaults
     */
    public static Map<String, String> defaultParams() {
        // Returns a fresh mutable map on every call, so callers may add their own entries; the two
        // groups use distinct keys, so nothing is overwritten.
        Map<String, String> postParams = new HashMap<>();

        // append params
        Map<String, String> params = new HashMap<String, String>(8);
        params.put("apiPath", AppConfig.apiUrl);
        params.put("appIdentifier", AppConfig.appIdentifier);
        params.put("appVersion", AppConfig.appVersion);
        params.put("codebase", AppConfig.codebase);
        params.put("libVersion", "20.0");
        params.put("interfaceType", AppConfig.getDeviceType());
        // Seconds since the epoch as text: 1,234,567 ms becomes "1234" after integer division.
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        params.put("platform", "android");
        postParams.putAll(params);


        // append device params
        params = new HashMap<String, String>(4);
        params.put("osVersion", Build.VERSION.RELEASE); // from Build
        String deviceId = AppConfig.deviceId;
        // Without a device id, the key is left out entirely rather than stored as null.
        if (deviceId != null) {
            params.put("deviceId", deviceId);
        }
        params.put("deviceName", Build.MODEL);
        params.put("deviceManufacturer", Build.MANUFACTURER);
        postParams.putAll(params);
        return postParams;
    }

}
