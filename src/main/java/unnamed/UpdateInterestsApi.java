package unnamed;

import com.vallenix.android.common.network.form.BaseForm;

import okhttp3.FormBody;
import okhttp3.Request;

/** Saves the user's chosen interests (comma-joined ids, "" for none) with a POST. */
public class UpdateInterestsApi extends StringApi<Object> {

    private final String interestIds;

    public UpdateInterestsApi(String prefix, String interestIds) {
        super(ApiHost.buildUrl("/android/users/interests"), BaseForm.EMPTY_FORM_INSTANCE);
        this.interestIds = interestIds;
    }

    @Override
    public Request.Builder createRequestBuilder() {
        return super.createRequestBuilder().post(new FormBody.Builder().add("interestIds", interestIds).build());
    }

    @Override
    public Object decodeResponse(String json) {
        return null;
    }
}
