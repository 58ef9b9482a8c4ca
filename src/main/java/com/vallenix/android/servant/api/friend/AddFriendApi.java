/*
 * Sends a POST that either adds or accepts a friend, with the URL picked by isApply, and puts the
 * target user id and a trimmed note in the form. A 409 reply is routed to the subclass's
 * onAddDuplicated. The reply body is ignored, so a successful call carries no data.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import unnamed.StringUtils;
import com.vallenix.android.servant.constant.ApeUrl;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public abstract class AddFriendApi extends AbsPostApi<AddFriendApi.AddFriendForm, Void> {
    public AddFriendApi(int userId, String saying, boolean isApply) {
        super(ApeUrl.friendAddAcceptUrl(isApply), new AddFriendForm(userId, saying));
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException ex) {
        // SC_CONFLICT is 409. Returning true marks it as handled here, so the superclass handler
        // never sees it; every other status goes to super.
        if (ex.getStatusCode() == HttpStatus.SC_CONFLICT) {
            onAddDuplicated();
            return true;
        }
        return super.onHttpStatusException(ex);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return AddFriendApi.class.getSimpleName();
    }

    /**
     * Runs in place of the usual error path when the server answers 409, so each subclass decides
     * how to report a duplicate request.
     */
    protected abstract void onAddDuplicated();

    protected static class AddFriendForm extends BaseForm {
        private static final String PARAM_USER_ID = "userId";
        private static final String PARAM_info = "info";

        public AddFriendForm(int userId, String saying) {
            addParam(PARAM_USER_ID, userId);
            // A blank note is sent as an empty string; any other note has its outer spaces cut, so
            // "  hi " becomes "hi".
            addParam(PARAM_info, StringUtils.isBlank(saying) ? "" : saying.trim());
        }
    }
}
