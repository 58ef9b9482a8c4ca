/*
 * Base for GET requests that decode the response body into a Bitmap, sampling down bodies larger
 * than MAX_SIZE bytes.
 */
package com.vallenix.android.common.network.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.internal.Util;

public abstract class AbsImageApi<F extends IForm> extends AbsGetApi<F, Bitmap> {

    public static final long MAX_SIZE = 1024 * 1024;

    protected AbsImageApi(String baseUrl, F form) {
        super(baseUrl, form);
    }

    @Override
    protected Bitmap decodeResponse(Response response) throws DecodeResponseException {
        InputStream is = null;
        try {
            is = response.body().byteStream();
            int size = (int)response.body().contentLength();
            return decodeResponse(is, size);
        } finally {
            Util.closeQuietly(is);
        }
    }

    protected Bitmap decodeResponse(InputStream is, int size) {
        Bitmap retBitmap;
        if (size > MAX_SIZE) {
            // it is dangerous to load a large bitmap, clear then.
            FbDataSource.getInstance().bitmapCache().clear();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size is the body's byte count divided by 1 MiB and rounded up, so a 2.5
            // MiB body gives 3; the count is of encoded bytes, not decoded pixels.
            options.inSampleSize = (int) Math.ceil(((double) size * 1.0 / (double) MAX_SIZE));
            retBitmap = BitmapFactory.decodeStream(is, null, options);
        } else {
            retBitmap = BitmapFactory.decodeStream(is);
        }
        return retBitmap;
    }
}
