package unnamed;

/** What the user has seen of the article training, kept on the device. */
public class TrainingProgressStore {
    private static final String FILE = "article_training";

    public static boolean isPhaseInitialized(long phaseId) {
        return PrefUtils.get(FILE, "phase_init_" + phaseId, false);
    }

    public static void markPhaseInitialized(long phaseId) {
        PrefUtils.put(FILE, "phase_init_" + phaseId, true);
    }

    public static boolean isTaskExpanded(long taskId) {
        return PrefUtils.get(FILE, "task_expanded_" + taskId, false);
    }

    public static void setTaskExpanded(long taskId, boolean expanded) {
        PrefUtils.put(FILE, "task_expanded_" + taskId, expanded);
    }

    public static boolean isStepViewed(long taskId, long stepId) {
        return PrefUtils.get(FILE, "step_viewed_" + taskId + "_" + stepId, false);
    }

    public static void markStepViewed(long taskId, long stepId) {
        PrefUtils.put(FILE, "step_viewed_" + taskId + "_" + stepId, true);
    }
}
