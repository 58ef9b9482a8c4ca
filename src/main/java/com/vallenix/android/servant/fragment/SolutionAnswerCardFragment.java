/*
 * Answer card for reviewing solutions. It reports itself as already submitted, has no commit
 * button, and themes only its container and name text. Its delegate answers chapter count, titles
 * and question counts from a Chapter array, the same way the question-card delegate does.
 */
package com.vallenix.android.servant.fragment;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Chapter;

public class SolutionAnswerCardFragment extends BaseAnswerCardFragment {
    @ViewId(R.id.container) private View container;

    @ViewId(R.id.text_name) private TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solution_answer_card;
    }

    /**
     * Fixed at true, the opposite of the question card.
     */
    @Override
    protected boolean isSubmitted() {
        return true;
    }

    public static abstract class SolutionAnswerCardFragmentDelegate extends AnswerCardFragmentDelegate {
        public void delegate(SolutionAnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract Chapter[] getChapters();

        /**
         * Each call fetches the array again through getChapters, and an index outside it throws.
         */
        @Override
        public int getQuestionCountInChapter(int chapterIndex) {
            return getChapters()[chapterIndex].getQuestionCount();
        }

        @Override
        public String getChapterTitle(int chapterIndex) {
            return getChapters()[chapterIndex].getName();
        }

        @Override
        public int getChapterCount() {
            return getChapters().length;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(container, R.color.bg_window);
        getThemePlugin().applyTextColor(nameView, R.color.text_content);
    }
}
