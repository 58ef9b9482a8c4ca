package unnamed;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.article_training.home.data.TrainingStep;
import com.vallenix.android.module.article_training.home.data.TrainingTaskDetail;

/**
 * Opens a step of a training task when the user may open it: a locked step or one without a
 * payload is refused. A material step opens its page in the browser and counts as viewed.
 */
public class StepAccessChecker {

    public static boolean openStep(FbFragment fragment, TrainingTaskDetail task, TrainingStep step) {
        if (step.isLocked()) {
            ToastUtils.show("完成上一步后解锁");
            return false;
        }
        TrainingStep.BasePayload info = step.getStepInfo();
        if (info == null || fragment.getActivity() == null) {
            return false;
        }
        if (info instanceof TrainingStep.MaterialPayload) {
            Router.getInstance().navigate(fragment.getActivity(), new RouteRequest.Builder()
                    .path("/browser")
                    .param("url", ((TrainingStep.MaterialPayload) info).getUrl())
                    .param("title", step.getTitle())
                    .build());
        }
        TrainingProgressStore.markStepViewed(task.getId(), step.getId());
        return true;
    }
}
