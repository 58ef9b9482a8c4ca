/*
 * Fetches a JSON array of Base64-encoded images from a caller-supplied URL and decodes each
 * element into a Bitmap.
 */
package com.vallenix.android.uni.api.addon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.common.util.Base64Utils;
import com.vallenix.android.servant.constant.EmptyConst;

public class GetBatchImageApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, Bitmap> {


    public GetBatchImageApi(String url) {
        super(url, EmptyConst.EMPTY_FORM_INSTANCE);
    }


    @Override
    protected Bitmap decode(Object imageStr) throws DecodeResponseException {
        // Each element's string form is Base64-decoded with default flags and the whole byte array
        // is handed to BitmapFactory, which returns null for that element when the bytes are not a
        // decodable image.
        byte[] decodeStr = Base64Utils.decode(imageStr.toString(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodeStr, 0, decodeStr.length);
    }

    @Override
    protected String apiName() {
        return GetBatchImageApi.class.getSimpleName();
    }

}
