package com.vallenix.android.gwy.question.exercise.solution.view;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.question.common.view.QuestionIndexView;

import unnamed.IndexFunction;

/** A solution pager's parts. */
public class PagerExerciseSolutionView {

    /** Keeps the index bar on the page shown: its title, "n/count" and the question's mode. */
    public static class IndexPageListener extends ViewPager.SimpleOnPageChangeListener {
        private final QuestionIndexView indexView;
        private final int count;
        private final IndexFunction<Integer, String> title;
        private final IndexFunction<Integer, Boolean> marked;
        private final IndexFunction<Integer, QuestionIndexView.Mode> mode;

        public IndexPageListener(QuestionIndexView indexView, int count, IndexFunction<Integer, String> title,
                                 IndexFunction<Integer, Boolean> marked, IndexFunction<Integer, QuestionIndexView.Mode> mode) {
            this.indexView = indexView;
            this.count = count;
            this.title = title;
            this.marked = marked;
            this.mode = mode;
        }

        /** Pages past the questions (a closing page) leave the bar as it is. */
        @Override
        public void onPageSelected(int position) {
            if (position < 0 || position >= count) {
                return;
            }
            indexView.render(title.apply(position), count, position, mode.apply(position));
        }
    }
}
