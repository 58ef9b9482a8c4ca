/*
 * Fetches the current promotion with a GET on the course-set promotion URL and a BaseForm with no
 * parameters, mapping the JSON response onto Promotion. A 404 status is routed to onPromotionOff
 * instead of the inherited error handling, so every subclass must supply that method.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.data.protal.Promotion;

import org.json.JSONObject;

/**
 * 推广活动相关接口。
 *
 */
public abstract class PromotionApi extends AbsGetJsonApi<BaseForm, Promotion> {

    public PromotionApi() {
        super(CourseSetUrl.promotionUrl(), new BaseForm());
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        boolean ret;
        if (e.getStatusCode() == 404) {
            onPromotionOff();
            ret = true;
        } else {
            ret = super.onHttpStatusException(e);
        }
        return ret;
    }

    @Override
    protected Promotion decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Promotion.class);
    }

    @Override
    protected String apiName() {
        return PromotionApi.class.getSimpleName();
    }

    /**
     * 当活动结束时调用
     */
    protected abstract void onPromotionOff();

}
