package unnamed;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.paper.Label;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** The paper labels of a course (GET /android/{course}/labels), fetched on the calling thread. */
public class LabelService {
    private static final LabelService INSTANCE = new LabelService();

    public static LabelService getInstance() {
        return INSTANCE;
    }

    public List<Label> listLabels(int courseId) throws IOException {
        String url = CourseConfig.getExerciseBaseUrl(CourseManager.getInstance().getTiCourse(courseId)) + "/labels";
        Request request = new Request.Builder().url(url).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new ArrayList<>(Arrays.asList(JsonMapper.getDeserializer().fromJson(response.body().string(), Label[].class)));
        }
    }
}
