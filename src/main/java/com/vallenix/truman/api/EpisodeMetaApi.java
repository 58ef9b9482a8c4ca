/*
 * Downloads an episode's binary metadata from a URL the caller supplies and turns it into an
 * EpisodeMeta. Unlike the string-decoding APIs, this one reads the raw OkHttp body and hands the
 * bytes to EngineUtils.parse. It then stamps the result with the episode ID and a Base64 copy of
 * the original bytes.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.common.util.Base64Utils;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.truman.engine.EngineUtils;
import com.vallenix.truman.engine.Registry;

import java.io.IOException;

import okhttp3.Response;

public class EpisodeMetaApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, EpisodeMeta> {
    /**
     * Used only to label the parsed result; the request itself is addressed by metaUrl alone.
     */
    private int episodeId;

    public EpisodeMetaApi(int episodeId, String metaUrl) {
        super(metaUrl, FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.episodeId = episodeId;
    }

    @Override
    protected EpisodeMeta decodeResponse(Response response) throws DecodeResponseException {
        try {
            // A Registry is constructed before parsing, and the instance is not kept.
            new Registry();
            // An OkHttp body can be consumed only once, so the bytes are read a single time and
            // the same array feeds both the Base64 copy and the parser.
            byte[] metaBytes = response.body().bytes();
            String originMeta = Base64Utils.encodeToString(metaBytes, 2);
            EpisodeMeta episodeMeta = EngineUtils.parse(metaBytes, metaBytes.length);
            episodeMeta.setId(episodeId);
            episodeMeta.setOriginalMeta(originMeta);
            return episodeMeta;
        } catch (IOException e) {
            throw new DecodeResponseException();
        }
    }
}
