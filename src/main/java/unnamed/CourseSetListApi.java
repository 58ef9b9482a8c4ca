package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.module.course.model.CourseSetWrapper;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The course sets offered beside the course set {@code prefix} ("/android/{prefix}/course_sets"),
 * each as a {@link CourseSetWrapper} (its lecture course set where the answer gives none is null).
 */
public class CourseSetListApi extends StringApi<List<CourseSetWrapper>> {

    public CourseSetListApi(String prefix) {
        super(ApiHost.getBaseUrl() + "/android/" + prefix + "/course_sets", BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public List<CourseSetWrapper> decodeResponse(String json) {
        BaseRsp<List<CourseSet>> rsp = new Gson().fromJson(json, new TypeToken<BaseRsp<List<CourseSet>>>() { }.getType());
        List<CourseSetWrapper> wrappers = new ArrayList<>();
        if (rsp != null && rsp.getData() != null) {
            for (CourseSet set : rsp.getData()) {
                wrappers.add(new CourseSetWrapper(set, null));
            }
        }
        return wrappers;
    }
}
