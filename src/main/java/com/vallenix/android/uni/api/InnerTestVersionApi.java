/*
 * Posts a shortcut together with a fixed API key to the inner-test version endpoint and parses the
 * response body into an InnerTestVersion. The constructor is protected, so instances are created
 * from this package or from subclasses.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.data.InnerTestVersion;
import com.vallenix.truman.constant.TrumanUrl;

public class InnerTestVersionApi extends AbsPostApi<InnerTestVersionApi.InnerTestVersionForm, InnerTestVersion> {

    protected InnerTestVersionApi(String shortcut) {
        super(TrumanUrl.innerTestVersionUrl(), new InnerTestVersionForm(shortcut));
    }

    @Override
    protected InnerTestVersion decodeResponse(String content) throws DecodeResponseException {
        // The whole response body is parsed as a single JSON object.
        return JsonMapper.parseJsonObject(content, InnerTestVersion.class);
    }

    @Override
    protected String apiName() {
        return InnerTestVersionApi.class.getName();
    }

    public static class InnerTestVersionForm extends BaseForm {
        private static final String SHORTCUT = "shortcut";
        private static final String API_KEY = "_api_key";

        /**
         * Every form gets the same two parameters: the caller's shortcut and the constant key.
         */
        public InnerTestVersionForm(String shortcut) {
            addParam(SHORTCUT, shortcut);
            addParam(API_KEY, "YOUR_API_KEY");
        }
    }
}
