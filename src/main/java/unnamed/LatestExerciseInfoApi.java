package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;

import org.json.JSONObject;

/**
 * The user's last unfinished keypoint exercise of a course (GET
 * /android/{course}/category-exercises-unfinished); null when there is none.
 */
public class LatestExerciseInfoApi extends BaseApi<IForm, BriefExerciseInfo> {

    public LatestExerciseInfoApi(String coursePrefix, int courseSetId) {
        super(ApiUrls.prefix(coursePrefix) + "/category-exercises-unfinished", EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected BriefExerciseInfo decodeResponse(JSONObject json) {
        JSONObject data = json.has("code") ? json.optJSONObject("data") : json;
        return data == null ? null : fromJson(data.toString());
    }
}
