package unnamed;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.uni.ui.UniUbbView;

/** Puts a question's stem into the question panel's UBB view. */
public final class QuestionViewBinder {
    private QuestionViewBinder() {
    }

    public static void bind(UniUbbView contentView, int chapterId, int totalNum, Question question,
                            boolean showAnswer, boolean isSolution) {
        contentView.render(chapterId, question.getContent());
    }
}
