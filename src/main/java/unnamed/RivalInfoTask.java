package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.feature.pk.data.PKRivalInfo;

/**
 * Asks for a PK rival (POST .../pk/match): the answer's status says whether one was found (with the
 * sheet both answer), to ask again after {@code nextPollTime} seconds, or why not.
 */
public class RivalInfoTask extends BaseApi<IForm, PKRivalInfo> {

    public RivalInfoTask() {
        super(ApiUrls.pk("match"), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected okhttp3.Request.Builder onCreateRequest() {
        return super.onCreateRequest().post(okhttp3.RequestBody.create(null, new byte[0]));
    }
}
