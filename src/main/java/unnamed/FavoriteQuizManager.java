package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;

import android.content.Context;

import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The exams (course set and quiz) the user follows, as the server last returned them: kept in the
 * preferences ("module.course"), read by the home page and the app's settings.
 */
public class FavoriteQuizManager {
    private static final String MODULE = "module.course";
    private static final String KEY = "favorite_quizzes";
    private static final FavoriteQuizManager INSTANCE = new FavoriteQuizManager();
    private final Gson gson = new Gson();

    public static FavoriteQuizManager getInstance() {
        return INSTANCE;
    }

    /** The followed exams; empty before any were saved. */
    public List<FavoriteQuiz> getFavoriteQuizzes() {
        String json = ModulePreferences.get(MODULE, KEY, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        List<FavoriteQuiz> list = gson.fromJson(json, new TypeToken<List<FavoriteQuiz>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Loads the followed exams from the server (as the subject choice last saved them there), keeps
     * and answers them; a failure to reach the server is thrown.
     */
    public List<FavoriteQuiz> loadFavoriteQuizzes(Context context) throws IOException {
        try {
            List<FavoriteQuiz> loaded = new StringApi<List<FavoriteQuiz>>(
                    CourseUrl.updateAllSubjectsUrl(CourseManager.getInstance().getCourse()), BaseForm.EMPTY_FORM_INSTANCE) {
                @Override
                public List<FavoriteQuiz> decodeResponse(String json) {
                    return gson.fromJson(json, new TypeToken<List<FavoriteQuiz>>() { }.getType());
                }
            }.syncCall(null);
            saveFavoriteQuizzes(loaded);
            return getFavoriteQuizzes();
        } catch (ApiException | RequestAbortedException e) {
            throw new IOException(e);
        }
    }

    public void saveFavoriteQuizzes(List<FavoriteQuiz> quizzes) {
        ModulePreferences.put(MODULE, KEY, gson.toJson(quizzes == null ? new ArrayList<FavoriteQuiz>() : quizzes));
    }
}
