package com.vallenix.android.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import com.vallenix.android.common.network.form.IForm;

/** Builds and takes apart the URLs of the older API layer. */
public class UrlUtils {

    private UrlUtils() {
    }

    /** The text encoded for a URL (UTF-8, form encoding). */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL with the form's parameters appended as an encoded query, in the form's order. */
    public static String buildUrl(String baseUrl, IForm form) {
        List<NameValuePair> params = form == null ? null : form.listParams();
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }
        StringBuilder sb = new StringBuilder(baseUrl);
        char separator = baseUrl.indexOf('?') >= 0 ? '&' : '?';
        for (NameValuePair param : params) {
            sb.append(separator).append(encodeUrl(param.getName())).append('=');
            if (param.getValue() != null) {
                sb.append(encodeUrl(param.getValue()));
            }
            separator = '&';
        }
        return sb.toString();
    }

    /** {base, query}: the URL split at its first '?'; the query is "" when there is none. */
    public static String[] getBaseAndQuery(String url) {
        int index = url.indexOf('?');
        if (index < 0) {
            return new String[]{url, ""};
        }
        return new String[]{url.substring(0, index), url.substring(index + 1)};
    }

    /** Whether the text is a whole http(s) URL rather than a path or an id on the app's server. */
    public static boolean isAbsolutePath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
