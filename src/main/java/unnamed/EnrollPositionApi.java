package unnamed;

import com.vallenix.android.common.network.form.IForm;

/**
 * Makes the position (a last-level entry) the user's PK position (POST .../pk/position?positionId),
 * or the position the user enters a mock exam for (POST .../jams/{jamId}/position?positionId).
 */
public class EnrollPositionApi extends BaseApi<IForm, Void> {

    public EnrollPositionApi(long positionId) {
        super(ApiUrls.pk("position?positionId=" + positionId), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    public EnrollPositionApi(int jamId, long positionId) {
        super(PositionListApi.jamUrl(jamId, "position?positionId=" + positionId), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected okhttp3.Request.Builder onCreateRequest() {
        return super.onCreateRequest().post(okhttp3.RequestBody.create(null, new byte[0]));
    }
}
