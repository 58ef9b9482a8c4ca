package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.module.course.model.Interest;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

/** The interests the user has chosen. The prefix is the scheme the API classes put before the host. */
public class SelectedInterestsApi extends StringApi<Object> {

    public SelectedInterestsApi(String prefix) {
        super(ApiHost.buildUrl("/android/users/interests"), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object decodeResponse(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, new TypeToken<List<Interest>>(){}.getType());
    }
}
