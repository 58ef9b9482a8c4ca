package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.module.course.model.FavoriteQuiz;

import java.util.List;

/** The exams (course set and quiz) the user follows in the course {@code prefix}. */
public class FavoriteQuizListApi extends StringApi<List<FavoriteQuiz>> {

    public FavoriteQuizListApi(String prefix) {
        super(CourseUrl.updateAllSubjectsUrl(prefix), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public List<FavoriteQuiz> decodeResponse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<FavoriteQuiz>>() { }.getType());
    }
}
