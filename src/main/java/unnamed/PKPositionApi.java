package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

/**
 * The user's PK position in the current course (GET .../pk/position): its levels, top first, and
 * the tip naming the exam; an empty list when the user has chosen none.
 */
public class PKPositionApi extends BaseApi<IForm, PKPositionInfo> {

    public PKPositionApi() {
        super(ApiUrls.pk("position"), EmptyForm.EMPTY_FORM_INSTANCE);
    }
}
