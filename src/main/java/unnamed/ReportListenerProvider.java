package unnamed;

import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;

/** A screen that hosts a uni exercise report and answers its actions. */
public interface ReportListenerProvider {
    BaseExerciseReportFragment.ReportActionListener getReportListener();
}
