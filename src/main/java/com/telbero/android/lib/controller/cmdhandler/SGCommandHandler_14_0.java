/*
 * Adds two web-view commands to the handler chain: showing the intro slider and storing a cookie.
 * Each command is a pair of methods. The _spec method returns a map from parameter names to
 * expected Java types. The command method reads those names from params and acts through an
 * injected collaborator, either the intro slider controller or the cookie handler.
 */
package com.telbero.android.lib.controller.cmdhandler;

import okhttp3.Cookie;

import com.telbero.android.core.cookie.CookieHandler;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.introslider.IntroLayout;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_14_0 extends SGCommandHandler_13_0 {
  
  private String TAG = getClass().getSimpleName();
  
  protected CookieHandler cookieController;
  IntroSliderController introSliderController;

  /**
   * An empty map means the command takes no parameters.
   */
  public Object showIntroSlider_spec(String commandName) {
    return new HashMap<String, Object>() {
      // no params
    };
  }
  
  public void showIntroSlider(String commandName, Map<String, Object> params, SGWebView webView) {
    IntroSliderController introSliderController = this.introSliderController;
    // The slider is shown, and skipping is enabled, only while the intro layout is active;
    // otherwise the only effect is a warning logged under the controller's tag.
    if (IntroLayout.isIntroLayoutEnabled()) {
      introSliderController.slider.show();
      introSliderController.slider.enableSkip();
    } else {
      AppLogger.warning(introSliderController.tag,
          "shownIntroSlider shouldn't be invoked when slider is inactive.");
    }
  }

  public Object setCookie_spec(String commandName) {
    return new HashMap<String, Object>() {
      {
        put("name", String.class);
        put("value", String.class);
        put("domain", String.class);
        put("expires", Double.class);
        // setCookie treats the keys with a leading plus as possibly absent, and it reads them from
        // params without the plus.
        put("+path", String.class);
        put("+secure", Boolean.class);
        put("+httpOnly", Boolean.class);
      }
    };
  }

  public void setCookie(String commandName, Map<String, Object> params, SGWebView webView) {
    String name = (String) params.get("name");
    String value = (String) params.get("value");
    String domain = (String) params.get("domain");
    Double expires = (Double) params.get("expires");
    String path = (String) params.get("path");
    Boolean secureBoxed = (Boolean) params.get("secure");
    // A missing secure or httpOnly flag counts as false.
    boolean secure = (secureBoxed != null ? secureBoxed : false);
    Boolean httpOnlyBoxed = (Boolean) params.get("httpOnly");
    boolean httpOnly = (httpOnlyBoxed != null ? httpOnlyBoxed : false);

    CookieHandler cookieHandler = this.cookieController;
    // expires is required: if it is missing, this line throws a NullPointerException. Any fraction
    // is dropped, so 1700000000000.9 becomes 1700000000000.
    long expiresAt = expires.longValue();
    Cookie.Builder builder = new Cookie.Builder();
    builder.name(name);
    builder.value(value);
    builder.domain(domain);
    builder.expiresAt(expiresAt);
    String protocol = "http://";
    if (path != null) {
      builder.path(path);
    }
    if (secure) {
      builder.secure();
      protocol = "https://";
    }
    if (httpOnly) {
      builder.httpOnly();
    }
    Cookie cookie = builder.build();
    String url = protocol + domain;
    AppLogger.debug(cookieHandler.tag, "Save cookie -> " + name + " for " + url, true);
    cookieHandler.cookieManager.setCookie(url, cookie.toString());
  }
}
