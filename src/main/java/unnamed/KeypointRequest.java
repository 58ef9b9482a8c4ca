package unnamed;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.api.question.SolutionKeypointsApi;

import java.util.List;

/**
 * Asks the server for the solution keypoints of questions of the current course (one id-name list
 * per question, in the order of the ids), for an activity type's prefetcher.
 */
public class KeypointRequest {

    private final int activityType;
    private final int[] questionIds;
    private final ExerciseObserver<List<List<IdName>>> observer;

    public KeypointRequest(int activityType, int[] questionIds, ExerciseObserver<List<List<IdName>>> observer) {
        this.activityType = activityType;
        this.questionIds = questionIds;
        this.observer = observer;
    }

    public int getActivityType() {
        return activityType;
    }

    /** Fetches on this thread and returns the lists. */
    public List<List<IdName>> syncCall(ResultListener listener) throws RequestAbortedException, ApiException {
        try {
            List<List<IdName>> keypoints = new SolutionKeypointsApi(
                    CourseManager.getInstance().getCurrentCourseId(), questionIds, null).syncCall(null);
            if (listener != null) {
                listener.onResult(true);
            }
            return keypoints;
        } catch (ApiException | RequestAbortedException e) {
            if (listener != null) {
                listener.onResult(false);
            }
            throw e;
        }
    }

    /** Fetches in the background and hands the lists (or the failure) to the observer. */
    public void call(final ResultListener listener) {
        new Thread(() -> {
            try {
                List<List<IdName>> keypoints = syncCall(listener);
                if (observer != null) {
                    observer.onSuccess(keypoints);
                }
            } catch (Exception e) {
                if (observer != null) {
                    observer.onFailed(e);
                }
            }
        }, "keypoint-request").start();
    }
}
