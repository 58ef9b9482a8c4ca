/*
 * Uploads images as a multipart request and decodes the reply, a JSON array, into an array of id
 * strings. addImage appends each stream under the images[] part and records its Uri at the same
 * position, so getUri(i) gives the source of the i-th added image.
 */
package com.vallenix.android.servant.api.addon;

import android.net.Uri;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsMultipartApi;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.constant.EmptyConst;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class UploadImageApi extends AbsMultipartApi<String[]> {
    protected List<Uri> uris = new ArrayList<Uri>();

    public UploadImageApi(String url) {
        super(url, EmptyConst.EMPTY_FORM_INSTANCE);
    }

    public Uri getUri(int i) {
        return uris.get(i);
    }

    public void addImage(Uri uri, InputStream input) {
        super.addStream("images[]", input);
        uris.add(uri);
    }

    @Override
    protected String[] decodeResponse(String jsonStr) throws DecodeResponseException {
        JSONArray jsonArray = HttpUtils.stringToJsonArray(jsonStr);
        String[] ids = new String[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // If an element cannot be read as a string, the error is logged and the loop
                // stops, leaving that slot and every later one null in the returned array.
                ids[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            L.e(this, e);
        }
        return ids;
    }

    @Override
    protected String apiName() {
        return UploadImageApi.class.getSimpleName();
    }
}
