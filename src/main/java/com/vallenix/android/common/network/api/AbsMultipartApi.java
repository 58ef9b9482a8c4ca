/*
 * Builds a multipart POST from a form's text parameters plus any files and input streams added
 * before the request is created. The real form is kept here and an empty form is handed to
 * AbsPostApi, so the parameters are sent only as multipart parts. StreamBody turns an InputStream
 * into a request body for the stream parts.
 */
package com.vallenix.android.common.network.api;

import android.util.Pair;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.form.IForm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.apache.http.NameValuePair;

public abstract class AbsMultipartApi<R>
        extends AbsPostApi<FbEmptyConst.EMPTY_FORM, R> {

    private List<Pair<String, File>> fileList = new ArrayList<>();
    private List<Pair<String, InputStream>> streamList = new ArrayList<>();
    private IForm form;

    public AbsMultipartApi(String baseUrl, IForm form) {
        super(baseUrl, FbEmptyConst.EMPTY_FORM_INSTANCE);
        this.form = form;
    }

    public void addFile(String key, File file) {
        fileList.add(new Pair<>(key, file));
    }

    public void addStream(String key, InputStream is) {
        streamList.add(new Pair<>(key, is));
    }

    /**
     * Parts are added in a fixed order: form parameters, then files, then streams, each list in
     * insertion order, so addFile and addStream must be called before this runs.
     */
    @Override
    protected Request.Builder onCreateRequest() {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (NameValuePair pair : form.listParams()) {
            builder.addFormDataPart(pair.getName(), pair.getValue());
        }
        for (Pair<String, File> pair : fileList) {
            String key = pair.first;
            File file = pair.second;
            builder.addFormDataPart(key, file.getName(),
                    RequestBody.create(AbstractApi.MEDIA_TYPE_OCTET_STREAM, file));
        }
        for (Pair<String, InputStream> pair : streamList) {
            String key = pair.first;
            InputStream inputStream = pair.second;
            // A stream has no name of its own, so its key is also used as the part's file name.
            builder.addFormDataPart(key, key,
                    StreamBody.create(AbstractApi.MEDIA_TYPE_OCTET_STREAM, inputStream));
        }
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).post(builder.build());
    }

    /**
     * Request body that copies an InputStream into the sink; it sets no content length, so
     * OkHttp's default of -1 (unknown) applies.
     */
    public static class StreamBody extends RequestBody {

        private MediaType mediaType;
        private InputStream stream;

        public static StreamBody create(MediaType mediaType, InputStream stream) {
            return new StreamBody(mediaType, stream);
        }

        public StreamBody(MediaType mediaType, InputStream inputStream) {
            this.mediaType = mediaType;
            this.stream = inputStream;
        }

        @Override
        public MediaType contentType() {
            // Falls back to octet-stream when it was built with a null type.
            return mediaType != null ? mediaType : AbstractApi.MEDIA_TYPE_OCTET_STREAM;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(stream);
                sink.writeAll(source);
            } finally {
                // Closing the Okio source also closes the wrapped stream, so a StreamBody can be
                // written only once.
                Util.closeQuietly(source);
            }
        }
    }

    /**
     * Declared abstract again, so each subclass must handle the result itself.
     */
    @Override
    protected abstract void onSuccess(R result);
}
