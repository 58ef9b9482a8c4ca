package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.question.common.fragment.KeypointFragment;
import com.vallenix.android.question.common.fragment.LawFragment;
import com.vallenix.android.question.common.fragment.TagFragment;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.broadcast.intent.GotSolutionIntent;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.SolutionView;
import com.vallenix.android.uni.util.ActivityUtils;

import unnamed.AccessoryUtils;
import unnamed.AnswerFormatter;
import unnamed.DataSource;
import unnamed.FragmentLauncher;

/**
 * The page of one question on a solution screen: its index row, its text and options, the user's
 * answer and the solution sections with the note. All data comes from the screen through the
 * {@link Callback}; a page whose solution is not loaded yet asks for it and redraws on
 * "got.solution". A locked page shows no solution; a collapsed one shows it after a tap.
 */
public class UniSolutionFragment extends BaseQuestionFragment<QuestionWithSolution> {

    /** What a solution page reads from its screen. */
    public interface SolutionFragmentDelegate {
        QuestionWithSolution getSolution(int arrayIndex);

        void loadSolution(int arrayIndex);

        Exercise getExercise();

        int[] getQuestionIds();

        boolean isNoteEnabled();
    }

    /** The screen's side of a solution page, by pager position. */
    public abstract static class Callback implements SolutionFragmentDelegate {
        public abstract boolean isExpanded(int position);

        public abstract void prefetch(int position);

        public abstract QuestionWithSolution getQuestion(int position);

        public abstract int getQuestionId(int position);

        public abstract boolean isPageLocked(int position);

        public abstract QuestionIndexView.Mode getIndexMode(int position);

        public abstract String getTitleText();

        public abstract int getPageType();

        public abstract boolean isPreviewMode();

        public abstract boolean isCollapsed(int position);

        public abstract int getQuestionIndex(int position);

        public abstract void onExpandChanged(int position, boolean chosen);

        public abstract boolean isSimpleMode();

        public abstract boolean shouldLoadNotes();

        public abstract boolean isAnalysisVisible();

        public abstract int[] getSelectionRange(int position);

        public abstract void saveSelectionRange(int position, int start, int end);

        public abstract boolean isPageSkipped(int position);

        public abstract void onAnswerChanged(int position, UserAnswer userAnswer, boolean answerViewChanged);

        @Override
        public QuestionWithSolution getSolution(int arrayIndex) {
            return getQuestion(arrayIndex);
        }

        @Override
        public void loadSolution(int arrayIndex) {
            prefetch(arrayIndex);
        }

        @Override
        public boolean isNoteEnabled() {
            return shouldLoadNotes() && !isSimpleMode();
        }
    }

    private Callback callback;
    private LinearLayout container;
    private SolutionView solutionView;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // the page's lines stand off the screen's edges
        container.setPadding(unnamed.DisplayUtils.dp2px(16), unnamed.DisplayUtils.dp2px(12),
                unnamed.DisplayUtils.dp2px(16), unnamed.DisplayUtils.dp2px(16));
        scrollView.addView(container);
        return scrollView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected QuestionWithSolution getQuestion() {
        return callback == null ? null : callback.getQuestion(arrayIndex);
    }

    @Override
    protected void onNoQuestion() {
        if (callback != null) {
            callback.loadSolution(arrayIndex);
        }
    }

    @Override
    protected void updateQuestion(QuestionWithSolution question) {
        if (question != null) {
            showQuestion(exerciseId, question);
        }
    }

    @Override
    protected void showQuestion(int exerciseId, final QuestionWithSolution question) {
        if (container == null || callback == null) {
            return;
        }
        container.removeAllViews();
        solutionView = null;
        QuestionIndexView indexView = new QuestionIndexView(getActivity());
        int[] ids = callback.getQuestionIds();
        // the index is the question's place on the exercise's sheet, so it counts out of the sheet's questions
        Exercise exercise = callback.getExercise();
        indexView.render(callback.getTitleText(), exercise != null && exercise.getSheet() != null
                        ? exercise.getSheet().getQuestionCount() : ids == null ? 0 : ids.length,
                callback.getQuestionIndex(arrayIndex), callback.getIndexMode(arrayIndex));
        container.addView(indexView);
        if (question.getMaterial() != null) {
            addUbb(question.getMaterial().getContent());
        }
        addUbb(question.getContent());
        String[] options = AccessoryUtils.getOptions(question.getAccessories());
        for (int i = 0; options != null && i < options.length; i++) {
            addText((char) ('A' + i) + ". " + options[i]);
        }
        UserAnswer userAnswer = question.getUserAnswer();
        String mine = userAnswer == null ? "" : AnswerFormatter.formatAnswer(question.getType(), userAnswer.getAnswer(), "");
        addText(getString(R.string.solution_page_mine, mine.isEmpty() ? getString(R.string.solution_page_none) : mine));
        if (callback.isPageLocked(arrayIndex)) {
            addText(getString(R.string.solution_page_locked));
        } else if (callback.isCollapsed(arrayIndex)) {
            TextView expand = addText(getString(R.string.solution_page_expand));
            expand.setOnClickListener(v -> {
                callback.onExpandChanged(arrayIndex, true);
                showQuestion(exerciseId, question);
            });
        } else {
            addSolution(question);
        }
    }

    private void addSolution(QuestionWithSolution question) {
        solutionView = new SolutionView(getActivity());
        final int courseId = getCourseId();
        new SolutionView.SolutionDelegate() {
            @Override
            public void onLawClicked(LawAccessory accessory) {
                showOver(LawFragment.newInstance(getTiCourse(), accessory));
            }

            @Override
            public void onCategoryClicked(IdName keypoint) {
                showOver(KeypointFragment.newInstance(getTiCourse(), keypoint.getId()));
            }

            @Override
            public void onNoteClicked() {
                Note note = DataSource.getInstance().getNote(courseId, question.getId());
                if (note == null || note.getId() == Note.NO_ID) {
                    ActivityUtils.toNoteEdit(getActivity(), courseId, question.getId(), null);
                } else {
                    ActivityUtils.toNoteEdit(getActivity(), courseId, note, null);
                }
            }

            @Override
            public int getCourseId() {
                return courseId;
            }

            @Override
            public void onTagClicked(IdName tag) {
                showOver(TagFragment.newInstance(getTiCourse(), tag.getId()));
            }

            @Override
            public boolean isNoteEnabled() {
                return callback.isNoteEnabled();
            }

            @Override
            public boolean isStatisticsEnabled() {
                return callback.isAnalysisVisible() && !callback.isSimpleMode();
            }
        }.attachTo(solutionView);
        solutionView.bindSolution(courseId, question.getType(), question);
        solutionView.setNoteVisible(callback.isNoteEnabled());
        container.addView(solutionView);
    }

    /** The course of the host screen. */
    private int getCourseId() {
        return getActivity() instanceof BaseCourseActivity ? ((BaseCourseActivity) getActivity()).getCourseId() : 0;
    }

    /** Lays a keypoint, law or tag page over the whole screen. */
    private void showOver(androidx.fragment.app.Fragment fragment) {
        FragmentLauncher.show(getActivity().getSupportFragmentManager(), fragment, android.R.id.content, 0, true);
    }

    private String getTiCourse() {
        return unnamed.CourseManager.getInstance().getTiCourse(getCourseId());
    }

    private void addUbb(String ubb) {
        UniUbbView view = new UniUbbView(getActivity());
        view.render(getCourseId(), ubb);
        container.addView(view);
        addView(view);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        container.addView(view);
        return view;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("got.solution", this).register("update.note", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("got.solution".equals(intent.getAction())) {
            if (new GotSolutionIntent(intent).getQuestionId() == questionId) {
                refreshQuestion();
            }
        } else if ("update.note".equals(intent.getAction())) {
            if (solutionView != null) {
                solutionView.setNote(DataSource.getInstance().getNote(getCourseId(), questionId));
            }
        } else {
            super.onBroadcast(intent);
        }
    }
}
