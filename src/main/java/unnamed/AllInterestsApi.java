package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.module.course.model.TypeInterests;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

/** All interest groups, each with its interests. The prefix is the scheme the API classes put before the host. */
public class AllInterestsApi extends StringApi<Object> {

    public AllInterestsApi(String prefix) {
        super(ApiHost.buildUrl("/android/interests"), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object decodeResponse(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, new TypeToken<List<TypeInterests>>(){}.getType());
    }
}
