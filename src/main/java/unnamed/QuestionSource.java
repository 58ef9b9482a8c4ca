package unnamed;

import com.vallenix.android.business.question.data.Solution;

/** Where a solution page takes its question (with the right answer and explanation) from. */
public interface QuestionSource {
    Solution getQuestion(long questionId);
}
