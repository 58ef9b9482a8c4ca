/*
 * Base for image downloads that lets subclasses choose whether the URL goes through the base
 * class's pre-processing, and treats every HTTP status error as handled.
 */
package com.vallenix.android.uni.api.addon;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsImageApi;
import com.vallenix.android.common.network.form.GetImageForm;

public abstract class GetImageApi extends AbsImageApi<GetImageForm> {

    private boolean notProcessUrl;

    public GetImageApi(String url) {
        this(url, false);
    }

    public GetImageApi(String url, boolean notProcessUrl) {
        super(url, null);
        this.notProcessUrl = notProcessUrl;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        return true;
    }

    @Override
    protected String apiName() {
        return GetImageApi.class.getSimpleName();
    }

    @Override
    protected String onPreProcessUrl(String url) {
        // With notProcessUrl set, the URL is used exactly as given; the one-argument constructor
        // passes false, so by default the base pre-processing applies.
        return notProcessUrl ? url : super.onPreProcessUrl(url);
    }
}
