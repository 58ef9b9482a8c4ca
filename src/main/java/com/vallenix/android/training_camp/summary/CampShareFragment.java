/*
 * Share dialog for camp summaries. For each share media type, it adds a showqr flag to the share
 * image url. An optional mapper set by the caller can also post-process the parent's share
 * parameters.
 */
package com.vallenix.android.training_camp.summary;

import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.module.share.VallenixShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;

import java.util.function.Function;
import unnamed.ShareData;
import unnamed.ShareHandler;
import unnamed.UrlUtils;

public class CampShareFragment extends VallenixShareFragment {

    public Function<ShareData.Params, ShareData.Params> shareResultMapper;

    /**
     * Returns null or empty urls untouched. Otherwise UrlUtils appends showqr with the flag as
     * text, for example showqr=true.
     */
    public static String appendShowQr(String url, boolean showQr) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return UrlUtils.appendQueryParam(url, "showqr", String.valueOf(showQr));
    }

    @Override
    public ShareHandler.InfoProvider createShareInfoSupplier(int mediaType) {
        Bundle arguments = getArguments();
        ShareInfo info = (ShareInfo) arguments.getSerializable(ShareInfo.class.getName());
        // The QR flag is false only for media type 5 and true for every other type.
        info.setImageUrl(appendShowQr(info.getImageUrl(), mediaType != 5));
        return ShareHelper.createInfoProvider(info, mediaType);
    }

    @Override
    public ShareData.Params applyShareTransform(int mediaType) {
        // The mapper is applied to the parent's result; without a mapper, the parent's result is
        // returned unchanged.
        if (shareResultMapper != null) {
            return shareResultMapper.apply(super.applyShareTransform(mediaType));
        }
        return super.applyShareTransform(mediaType);
    }

    public void setShareResultMapper(Function<ShareData.Params, ShareData.Params> shareResultMapper) {
        this.shareResultMapper = shareResultMapper;
    }
}
