/*
 * Deletes messages by id with an HTTP DELETE and ignores the reply. MiscUtils.idsToString joins
 * the ids into a single "ids" query parameter on the URL, and the body form stays empty.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;


public class DeleteMessageApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> {

    /**
     * The constructor is protected, so code outside the package reaches it only through a
     * subclass. The ids go straight into the URL, so a long list makes a long URL.
     */
    protected DeleteMessageApi(int[] ids) {
        super(HttpUtils.generateGetUrl(CourseSetUrl.deleteMessageUrl(), new DeleteMessageForm(ids)),
                EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return DeleteMessageApi.class.getSimpleName();
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    protected static class DeleteMessageForm extends BaseForm {

        private static final String PARAM_IDS = "ids";

        public DeleteMessageForm(int[] ids) {
            addParam(PARAM_IDS, MiscUtils.idsToString(ids));
        }
    }
}
