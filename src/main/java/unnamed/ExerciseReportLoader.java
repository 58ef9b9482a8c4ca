package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.module.pk.activity.result.ExerciseReport;

import org.json.JSONObject;

/** Loads the report of a handed-in exercise (GET /android/{course}/exercises/{id}/report/v2), on the caller's thread. */
public class ExerciseReportLoader {

    private static final ExerciseReportLoader INSTANCE = new ExerciseReportLoader();

    public static ExerciseReportLoader getInstance() {
        return INSTANCE;
    }

    public ExerciseReport loadReport(String course, int exerciseId, String token)
            throws ApiException, RequestAbortedException {
        String url = String.format("%s/exercises/%d/report/v2", ApiUrls.prefix(course), exerciseId);
        if (token != null && !token.isEmpty()) {
            url += "?paramToken=" + token;
        }
        return new BaseApi<IForm, ExerciseReport>(url, EmptyForm.EMPTY_FORM_INSTANCE) {
            @Override
            protected ExerciseReport decodeResponse(JSONObject json) {
                // the report comes in the app's envelope {code, data}
                JSONObject data = json.optJSONObject("data");
                return data == null ? null : JsonMapper.getGson().fromJson(data.toString(), ExerciseReport.class);
            }
        }.syncCall(null);
    }
}
