/*
 * Fetches an image in one of two ways. By id, the size and special flag travel in a GetImageForm.
 * By full URL, no form is sent.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsImageApi;
import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.servant.constant.UrlConst;

public abstract class GetImageApi extends AbsImageApi<GetImageForm> {

    @Override
    protected String apiName() {
        return "GetImage";
    }

    public GetImageApi(String imageId, int width, int height, boolean isSpecial) {
        super(UrlConst.getImageUrl(imageId), new GetImageForm(width, height, isSpecial));
    }

    public GetImageApi(String imageUrl) {
        // A ready URL is used as given and null is passed for the form, so width, height and the
        // flag are not sent.
        super(imageUrl, null);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Returns false for every HTTP status error without calling the parent's handler.
        return false;
    }
}
