/*
 * Uploads log data as a multipart request to the log endpoint, with files and streams both sent
 * under the same part key. Callers add content with addFile or addStream before sending. Success
 * does nothing, failure only writes an Android error log, and the response body is not decoded, so
 * the result is always null.
 */
package com.vallenix.android.uni.api;

import android.util.Log;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsMultipartApi;
import com.vallenix.truman.constant.TrumanUrl;

import java.io.File;
import java.io.InputStream;

/**
 * 上传日志
 */
public class UploadLogApi extends AbsMultipartApi<String> {

    private static final String KEY_FILE = "file";

    public UploadLogApi() {
        super(TrumanUrl.transLogUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    public void addFile(File file) {
        addFile(KEY_FILE, file);
    }

    public void addStream(InputStream is) {
        addStream(KEY_FILE, is);
    }

    @Override
    protected void onSuccess(String ret) {
    }

    @Override
    protected void onFailed(ApiException e) {
        Log.e("UploadLogApi", "UploadLogApi fail");
    }

    @Override
    protected String apiName() {
        return UploadLogApi.class.getName();
    }

    @Override
    protected String decodeResponse(String content) throws DecodeResponseException {
        return null;
    }
}
