package com.vallenix.android.common.util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.SharedPreferences;

import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;

import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP helpers of the older API layer: GET URLs from forms, JSON from answers, response headers,
 * and the session cookies, which are kept in the preference store's cookie file and sent back
 * with every request.
 */
public class HttpUtils {

    private HttpUtils() {
    }

    /** The base URL with the form's parameters as its query. */
    public static String generateGetUrl(String baseUrl, IForm form) {
        return UrlUtils.buildUrl(baseUrl, form);
    }

    /** The header's value, or null when the answer has none. */
    public static String getHeaderString(String name, Response response) {
        return response == null ? null : response.header(name);
    }

    /** The answer's body parsed as a JSON object. */
    public static JSONObject responseToJson(Response response) throws IOException, JSONException {
        return new JSONObject(response.body().string());
    }

    public static JSONObject strToJsonObject(String text) throws JSONException {
        return new JSONObject(text);
    }

    public static JSONArray stringToJsonArray(String text) throws DecodeResponseException {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
    }

    /** Keeps each cookie the answer sets (name=value), replacing one of the same name. */
    public static void saveCookies(Response response) {
        if (response == null) {
            return;
        }
        List<String> headers = response.headers("Set-Cookie");
        if (headers.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = cookiePreference().edit();
        for (String header : headers) {
            String pair = header.split(";", 2)[0].trim();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                editor.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        editor.commit();
    }

    /** Sends the kept cookies with the request. */
    public static void setCookie(Request.Builder builder) {
        Map<String, ?> cookies = cookiePreference().getAll();
        if (cookies.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.header("Cookie", sb.toString());
    }

    private static SharedPreferences cookiePreference() {
        return FbPrefStore.getInstance().cookiePreference();
    }
}
