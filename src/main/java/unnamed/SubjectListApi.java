package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.module.course.model.Subject;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

/** The subjects the course offers to follow (each a group of course sets, its children). */
public class SubjectListApi extends StringApi<List<Subject>> {

    public SubjectListApi(String keCheng) {
        super(CourseUrl.subjectListUrl(keCheng), com.vallenix.android.common.network.form.BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public List<Subject> decodeResponse(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, new TypeToken<List<Subject>>() { }.getType());
    }
}
