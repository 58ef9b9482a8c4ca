package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.api.ListCategoriesApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A course's keypoint tree (GET /android/{course}/categories?deep=true&level=0), of the questions
 * the filter keeps (none: all of them).
 */
public class CategoriesApi extends BaseApi<IForm, List<Keypoint>> {

    public CategoriesApi(int courseId, ListCategoriesApi.Filter filter) {
        super(ApiUrls.prefix(CourseManager.getInstance().getTiCourse(courseId)) + "/categories?deep=true&level=0"
                + (filter == null ? "" : "&filter=" + filter.name), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected List<Keypoint> decode(String body) throws Exception {
        String list = body.trim();
        if (list.startsWith("{")) {
            JSONArray data = new JSONObject(list).optJSONArray("data");
            list = data == null ? "[]" : data.toString();
        }
        return new com.google.gson.Gson().fromJson(list, new TypeToken<List<Keypoint>>() { }.getType());
    }
}
