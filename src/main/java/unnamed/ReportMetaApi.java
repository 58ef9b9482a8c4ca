package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.uni.data.question.report.ReportMeta;

/** The paper's figures of an exercise's report (the current course's exercise): {@link ReportMeta}. */
public class ReportMetaApi extends AbstractGetApi {

    public ReportMetaApi(int exerciseId) {
        super(ApiUrls.prefix(CourseManager.getInstance().getCurrCoursePrefix()) + "/exercises/" + exerciseId + "/report/v2",
                BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object decodeResponse(String s) throws DecodeResponseException {
        try {
            JsonObject body = JsonParser.parseString(s).getAsJsonObject();
            if (!body.has("data") || !body.get("data").isJsonObject()) {
                throw new DecodeResponseException();
            }
            return JsonUtils.getGson().fromJson(body.get("data"), ReportMeta.class);
        } catch (RuntimeException e) {
            throw new DecodeResponseException();
        }
    }
}
