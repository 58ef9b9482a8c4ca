/*
 * Copies the "persistent" cookie in both directions between the app's own HTTP cookie store and
 * the WebView cookie manager. syncCookieToWebView pushes it into the WebView for a given url, and
 * syncCookieFromWebView reads it back into the app store afterwards.
 */
package com.vallenix.android.servant.util;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.vallenix.android.common.network.http.FbCookieStore;
import com.vallenix.android.servant.constant.ApeUrl;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class WebUtils {

    /**
     * 同步cookie 到webView的cookie中.
     *
     * @param activity: 运行webView的Activiy，用于初始化CookieSyncManager
     * @param url:      webView的网址, 同步的是该网址下的cookie
     */
    public static void syncCookieToWebView(Activity activity, String url) {
        List<Cookie> cookies = FbCookieStore.getInstance().getCookies();
        Cookie cookie = null;

        // Matching is by substring and the last match in the list wins, unlike the exact name
        // match used when syncing back.
        for (Cookie item : cookies) {
            if (item.getName().contains("persistent")) {
                cookie = item;
            }
        }

        // The sync manager has to exist before the getInstance().sync() call at the end of this
        // method.
        CookieSyncManager.createInstance(activity);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookie == null) {
            // With no matching cookie every WebView cookie is removed, not only the one this
            // method manages.
            cookieManager.removeAllCookie();
        } else {
            // Only the name, value and domain are copied; path, expiry and secure flags are not.
            String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
            cookieManager.setCookie(url, cookieString);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 同步webView的cookie到客户端cookie.
     */
    public static void syncCookieFromWebView(String url) {
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        String cookieString = cookieManager.getCookie(url);
        if (cookieString == null) {
            return;
        }

        // For a header such as "a=1; persistent=xyz" each entry is split at its first '=' and
        // trimmed, so " persistent=xyz" gives the key persistent and the value xyz.
        String[] entries = cookieString.split(";");

        for (String item : entries) {
            int position = item.indexOf("=");
            if (position < 0) {
                continue;
            }
            String key = item.substring(0, position).trim();
            if (key.equals("persistent")) {
                String value = item.substring(position + 1).trim();

                BasicClientCookie cookie = new BasicClientCookie(key, value);
                // The domain comes from ApeUrl.getHost(), not from the url argument.
                cookie.setDomain(ApeUrl.getHost());

                FbCookieStore.getInstance().addCookie(cookie);
            }
        }
    }

}
