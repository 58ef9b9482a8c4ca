package unnamed;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.common.Task;

/**
 * A task card of the study history list: the premium class's task card ({@link TaskCardViewHolder}),
 * in the online card layout or in the one given (the offline class's).
 */
public class StudyHistoryViewHolder extends TaskCardViewHolder {

    public StudyHistoryViewHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    public StudyHistoryViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
    }

    /** Shows the task studied in the class primeLectureId; page names the screen for the card's events. */
    public void bind(long primeLectureId, Task task, String page) {
        bindTask(primeLectureId, task, page);
    }
}
