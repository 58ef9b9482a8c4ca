/*
 * Fetches an array whose elements are Base64 text and turns each element into a Bitmap, using no
 * request parameters.
 */
package com.vallenix.android.servant.api.addon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.common.util.Base64Utils;
import com.vallenix.android.servant.constant.EmptyConst;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class GetBatchImageApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, Bitmap> {

    public GetBatchImageApi(String url) {
        super(url, EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Bitmap decode(Object obj) throws DecodeResponseException {
        // Each element is converted with toString and decoded with Base64.DEFAULT flags, and the
        // bytes are then read as an image; BitmapFactory.decodeStream returns null when the bytes
        // are not a decodable image.
        byte[] data = Base64Utils.decode(obj.toString(), Base64.DEFAULT);
        InputStream is = new ByteArrayInputStream(data);
        return BitmapFactory.decodeStream(is);
    }

    @Override
    protected String apiName() {
        return GetBatchImageApi.class.getSimpleName();
    }
}
