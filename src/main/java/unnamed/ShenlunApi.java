package unnamed;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The essay (shenlun) solutions of the question bank, read with the app's JSON mapper (accessories by their type). */
public final class ShenlunApi {

    private ShenlunApi() {
    }

    /** A paper's solution: its materials and questions with their accessories (blocking). */
    public static PaperSolution fetchSolution(String tiCourse, long paperId) throws Exception {
        Request request = new Request.Builder()
                .url(ApiHost.getBaseUrl() + "/android/" + tiCourse + "/solution/papers/" + paperId)
                .build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for paper " + paperId);
            }
            return JsonMapper.parseJsonObject(body.string(), PaperSolution.class);
        }
    }
}
