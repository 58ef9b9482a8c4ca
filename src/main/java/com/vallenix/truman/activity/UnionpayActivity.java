/*
 * Catches the payment return page inside a web browsing activity. When a loaded URL contains
 * "/pay/return", it reads the result parameter from the query string, sets the activity result and
 * closes. Every other URL goes to the parent's handling.
 */
package com.vallenix.truman.activity;

import android.webkit.WebView;

import com.vallenix.android.uni.activity.addon.WebBrowseActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.NameValuePair;

public class UnionpayActivity extends WebBrowseActivity {
   @Override
    protected final boolean shouldOverrideUrl(WebView webView, String url) {
        CommonUtils.log("UnionpayActivity", "override url: " + url);
        boolean handled = false;
        if (url != null && url.indexOf("/pay/return") >= 0) {
            handled = true;
            boolean success = false;
            try {
                // A malformed URL skips parsing and leaves success false, so the activity still
                // closes with result 2.
                URL u = new URL(url);
                String queryStr = u.getQuery();
                List<NameValuePair> params = CommonUtils.parseQuery(queryStr);
                // Only the first "result" parameter decides the outcome
                for (NameValuePair param : params) {
                    if (param.getName().equals("result")) {
                        success = param.getValue().equals("success");
                        break;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // For example, "...?result=success" gives 1, while "result=fail" or no result
            // parameter at all gives 2.
            setResult(success ? 1 : 2);
            finish();
        } else {
            handled = super.shouldOverrideUrl(webView, url);
        }
        return handled;
    }

}
