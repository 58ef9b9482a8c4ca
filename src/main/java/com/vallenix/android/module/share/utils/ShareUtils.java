package com.vallenix.android.module.share.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/**
 * Helpers for the content of a share: the report share info the server keeps for a report (asked
 * with a {@link RequestBody}), and the report image's url for sharing out of the app (with the QR
 * code that leads back to it) or inside it (without).
 */
public final class ShareUtils {

    /** The query parameter of a share image url that asks for the QR code on the image. */
    public static final String PARAM_QR_CODE = "qrcode";

    private ShareUtils() {
    }

    /** What a report share info is asked for: the report kind ({@code type}) and its ids. */
    public static class RequestBody {
        private final int type;
        private final Map<String, Object> params = new LinkedHashMap<>();

        public RequestBody(int type) {
            this.type = type;
        }

        public RequestBody add(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public int getType() {
            return type;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /**
     * Asks the server for the share info of the report {@code body} names, under the course
     * {@code course} ("/android/{course}/report/share/info"), and puts what it answers (title,
     * description, text, shared id, urls) into {@code info}; what the server leaves empty keeps the
     * value set before. Runs the request on the calling thread.
     *
     * @return {@code info}
     * @throws IOException when the server can't be reached or answers an error
     */
    public static ShareInfo requestShareInfo(String course, ShareInfo info, RequestBody body) throws IOException {
        HttpUrl base = HttpUrl.parse(ApiHost.getBaseUrl() + "/android/" + course + "/report/share/info");
        if (base == null) {
            throw new IOException("bad share info url for course " + course);
        }
        HttpUrl.Builder url = base.newBuilder().addQueryParameter("type", String.valueOf(body.getType()));
        for (Map.Entry<String, Object> param : body.getParams().entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        String text;
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("share info: HTTP " + response.code());
            }
            text = responseBody.string();
        }
        JsonElement json = JsonParser.parseString(text);
        // The answer is the share info itself or the app's {code, msg, data} envelope around it.
        if (json.isJsonObject() && json.getAsJsonObject().has("data")) {
            JsonObject envelope = json.getAsJsonObject();
            if (envelope.has("code") && envelope.get("code").getAsInt() != BaseRsp.CODE_SUCCESS) {
                throw new IOException("share info: " + (envelope.has("msg") ? envelope.get("msg").getAsString() : ""));
            }
            json = envelope.get("data");
        }
        if (json == null || !json.isJsonObject()) {
            throw new IOException("share info: no content");
        }
        ShareInfo answer = new Gson().fromJson(json, ShareInfo.class);
        if (!TextUtils.isEmpty(answer.getTitle())) {
            info.setTitle(answer.getTitle());
        }
        if (!TextUtils.isEmpty(answer.getDescription())) {
            info.setDescription(answer.getDescription());
        }
        if (!TextUtils.isEmpty(answer.getText())) {
            info.setText(answer.getText());
        }
        if (!TextUtils.isEmpty(answer.getSharedId())) {
            info.setSharedId(answer.getSharedId());
        }
        if (!TextUtils.isEmpty(answer.getShareUrl())) {
            info.setShareUrl(answer.getShareUrl());
        }
        if (!TextUtils.isEmpty(answer.getThumbUrl())) {
            info.setThumbUrl(answer.getThumbUrl());
        }
        if (!TextUtils.isEmpty(answer.getJumpUrl())) {
            info.setJumpUrl(answer.getJumpUrl());
        }
        if (!TextUtils.isEmpty(answer.getImageUrl())) {
            info.setImageUrl(answer.getImageUrl());
        }
        return info;
    }

    /**
     * The report image {@code url} with ({@code withQrCode}, for sharing out of the app) or without
     * the QR code that leads back to the app. An empty url, or one that isn't http(s), is returned
     * as it is.
     */
    public static String buildImageUrl(String url, boolean withQrCode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        return parsed.newBuilder().setQueryParameter(PARAM_QR_CODE, withQrCode ? "1" : "0").build().toString();
    }
}
