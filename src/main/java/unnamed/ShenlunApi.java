package unnamed;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The essay (shenlun) solutions of the question bank, read with the app's JSON mapper (accessories by their type). */
public final class ShenlunApi {

    private ShenlunApi() {
    }

    private static final ShenlunApi INSTANCE = new ShenlunApi();

    public static ShenlunApi getInstance() {
        return INSTANCE;
    }

    /** The questions of the ids, in their order, with the materials they use (each material once). */
    public static class QuestionsWithMaterials {
        public final List<ShenlunQuestion> solutions = new ArrayList<>();
        public final List<Material> materials = new ArrayList<>();
    }

    /** The solutions of the questions (ids) with their materials. */
    public Observable<QuestionsWithMaterials> getSolutions(String tiCourse, List<Integer> questionIds) {
        return Observable.fromCallable(() -> {
            QuestionsWithMaterials result = new QuestionsWithMaterials();
            Set<Integer> materialIds = new HashSet<>();
            for (Integer questionId : questionIds) {
                PaperSolution solution = fetchQuestionSolution(tiCourse, questionId);
                if (solution.getQuestions() != null) {
                    result.solutions.addAll(solution.getQuestions());
                }
                if (solution.getMaterials() != null) {
                    for (Material material : solution.getMaterials()) {
                        if (materialIds.add(material.getId())) {
                            result.materials.add(material);
                        }
                    }
                }
            }
            return result;
        });
    }

    /** A question's solution with its materials (blocking). */
    public static PaperSolution fetchQuestionSolution(String tiCourse, long questionId) throws Exception {
        return fetch(ApiHost.getBaseUrl() + "/android/" + tiCourse + "/solution/questions/" + questionId);
    }

    /** A paper's solution: its materials and questions with their accessories (blocking). */
    public static PaperSolution fetchSolution(String tiCourse, long paperId) throws Exception {
        return fetch(ApiHost.getBaseUrl() + "/android/" + tiCourse + "/solution/papers/" + paperId);
    }

    private static PaperSolution fetch(String url) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return JsonMapper.parseJsonObject(body.string(), PaperSolution.class);
        }
    }
}
