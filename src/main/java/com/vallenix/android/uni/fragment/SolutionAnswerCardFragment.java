/*
 * An answer card that shows chapters but has no commit button or timer. Chapter data comes from a
 * SolutionChapterProvider delegate that attach installs on the fragment. The provider reads
 * section counts and names by index from its Chapter array, and getCurrentIndex returns the array
 * length, for example 4 for four chapters.
 */
package com.vallenix.android.uni.fragment;

import android.widget.TextView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.common.annotation.ViewId;

public class SolutionAnswerCardFragment extends BaseAnswerCardFragment {
    public static abstract class SolutionChapterProvider extends AnswerCardDelegate {

        public void attach(SolutionAnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }

        @Override
        public int getSectionQuestionCount(int chapterIndex) {
            // An index outside the chapter array throws ArrayIndexOutOfBoundsException.
            return getChapters()[chapterIndex].getQuestionCount();
        }

        @Override
        public String getSectionName(int chapterIndex) {
            return getChapters()[chapterIndex].getName();
        }

        @Override
        public int getCurrentIndex() {
            return getChapters().length;
        }

        public abstract Chapter[] getChapters();
    }

    @ViewId(2131299576)
    private TextView nameView;

    @Override
    protected int getLayoutId() {
        return 2131493277;
    }
}
