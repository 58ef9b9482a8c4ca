package unnamed;

import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.data.VideoQuestionSummary;

import java.util.List;

/** Where a class question shows: its options to answer, the options briefly, the answers' summary. */
public interface QuestionDisplay {
    void setHeight(int height);

    void showOptions(VideoQuestion question);

    void showOptionsDialog(VideoQuestion question, List<Integer> answer);

    void showAnswerDialog(VideoQuestion question, VideoQuestionSummary.AnswerSummary summary, List<Integer> answer);

    void dismissAnswerDialog();

    void reset();
}
