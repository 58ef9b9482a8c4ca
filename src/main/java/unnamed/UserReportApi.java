package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.data.protal.SimpleUserReport;

import org.json.JSONObject;

/** A user's short report in a course (GET /android/{course}/users/{userId}/reports/simple). */
public class UserReportApi extends BaseApi<IForm, SimpleUserReport> {

    public UserReportApi(int courseId, int userId) {
        super(ApiUrls.prefix(CourseManager.getInstance().getTiCourse(courseId)) + "/users/" + userId + "/reports/simple",
                EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected SimpleUserReport decodeResponse(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        return fromJson((data != null ? data : json).toString());
    }
}
