/*
 * Uploads a local file as a form field to a URL built from a user id, conversation id and file
 * name. The response JSON is parsed by Gson into a result holding a Boolean data flag and handed
 * to handleResult, which does nothing unless a subclass overrides it.
 */
package com.vallenix.android.im.timchat.api;

import com.vallenix.android.im.timchat.model.DataInfo;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.io.File;

import unnamed.ApiForm;
import unnamed.ApiUrls;
import unnamed.BaseFormApi;
import unnamed.JsonMapper;

public class UploadFileApi extends BaseFormApi {

    public UploadFileApi(long userId, String conversationId, String fileName) {
        super(ApiUrls.fileUploadUrl(userId, conversationId, fileName), ApiForm.EMPTY_FORM_INSTANCE);
    }

    /**
     * Must be called before the request is sent, or the form carries no file; the part is named
     * "file".
     */
    public void upload(File file) {
        addFile("file", file);
    }

    @Override
    public Object parseResult(String rspContent) throws DecodeResponseException {
        return decode(rspContent);
    }

    protected ApiResult decode(String rspContent) throws DecodeResponseException {
        return JsonMapper.getGson().fromJson(rspContent, ApiResult.class);
    }

    @Override
    public void onResult(Object result) {
        // The cast holds because parseResult always returns the ApiResult made by decode.
        handleResult((ApiResult) result);
    }

    /**
     * Subclasses override this to react to the parsed response; the default ignores it.
     */
    protected void handleResult(ApiResult data) {
    }

    /**
     * data is a Boolean object, so it is null when the response has no "data" key.
     */
    public static class ApiResult extends DataInfo {
        private Boolean data;

        public Boolean getData() {
            return data;
        }
    }
}
