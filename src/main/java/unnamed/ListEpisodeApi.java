package unnamed;

import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.util.HashMap;
import java.util.Map;

/**
 * The lecture episodes that explain questions of a question course: by question id, each
 * question's episodes by index. Served by the lecture course (kePrefix) as the episodes of the
 * course's question items.
 */
public class ListEpisodeApi {
    /** The kind of item a question is among a course's items with episodes. */
    private static final int QUESTION_ITEM_TYPE = 1;

    private final String kePrefix;
    private final int courseId;
    private final int[] questionIds;

    public ListEpisodeApi(String kePrefix, int courseId, int[] questionIds) {
        this.kePrefix = kePrefix;
        this.courseId = courseId;
        this.questionIds = questionIds;
    }

    /** Reads them on the caller's thread, which must not be the main one; the owner is not used. */
    public Map<Integer, Map<Integer, Episode>> syncCall(Object owner) throws ApiException, RequestAbortedException {
        StringBuilder ids = new StringBuilder();
        for (int id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        Map<Long, Map<Integer, Episode>> data;
        try {
            data = Api.create(kePrefix)
                    .getEpisode(CourseManager.getInstance().getTiCourse(courseId), ids.toString(), QUESTION_ITEM_TYPE)
                    .blockingFirst().getData();
        } catch (RuntimeException e) {
            throw new ApiException(e.getCause() != null ? e.getCause() : e);
        }
        Map<Integer, Map<Integer, Episode>> result = new HashMap<>();
        if (data != null) {
            for (Map.Entry<Long, Map<Integer, Episode>> entry : data.entrySet()) {
                result.put(entry.getKey().intValue(), entry.getValue());
            }
        }
        return result;
    }
}
