/*
 * Bridge object for page JavaScript. share receives a JSON string, parses it into
 * ShareInfoContextType and passes it to the callback. The nested types carry the share info plus
 * an optional context naming the course and product to report, and whether to show a reward
 * result.
 */
package com.vallenix.android.training_camp.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.share.ShareInfo;

import java.io.Serializable;

import java.util.function.Function;
import unnamed.JsonUtils;

public class ShareWebInterface {

    public final Activity activity;
    public final Function<ShareInfoContextType, Boolean> callback;

    public ShareWebInterface(Activity activity,
            Function<ShareInfoContextType, Boolean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void share(String params) {
        // Empty params or a destroyed activity are ignored, and the callback's return value is
        // discarded.
        if (!TextUtils.isEmpty(params) && !activity.isDestroyed()) {
            ShareInfoContextType type = JsonUtils.fromJson(params, ShareInfoContextType.class);
                callback.apply(type);
        }
    }

    public static class ShareContext extends BaseData implements Serializable {
        public String type;
        public String prefix;
        public int productId;

        public String getPrefix() {
            return prefix;
        }

        public int getProductId(){
            return productId;
        }

        /**
         * True only for the exact type string share_hell_capacity_with_reward; a null type gives
         * false.
         */
        public boolean showResult(){
            return TextUtils.equals("share_hell_capacity_with_reward", type);
        }
    }

    public static class ShareInfoContextType extends ShareInfo implements Serializable{

        public ShareContext context;

        public ShareContext getContext() {
            return context;
        }
    }
}
