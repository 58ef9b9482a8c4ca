package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The questions a solution page was asked to show (none: all of the exercise's). */
public class QuestionIdsProvider {

    public final List<Long> questionIds;

    public QuestionIdsProvider(List<Long> questionIds, BaseActivity activity) {
        this.questionIds = questionIds == null ? new ArrayList<>() : questionIds;
    }
}
