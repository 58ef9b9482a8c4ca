/*
 * Assembles the full solution screen for one question inside a content container.
 * bindSolutionWithSource clears the container, stores its inputs and registers a member-state
 * broadcast receiver once. For a course that is not read-only it adds the answer view and
 * statistics, then it appends the rendered solution sections and finally a note section. Tag, law,
 * category and note interactions are forwarded to a SolutionDelegate, set by setDelegate or
 * attachTo. The delegate must be in place before binding a course that is not read-only, because
 * addAnswerView and updateStatistics call it without a null check. The receiver is dropped in
 * onDetachedFromWindow.
 */
package com.vallenix.android.uni.ui.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.ui.FlowLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.question.solution.QuestionMeta;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.UniUbbView;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.CourseManager;
import unnamed.DataSource;
import unnamed.QuestionTypeUtils;
import unnamed.SolutionRenderer;

public class SolutionView extends FbLinearLayout {
    @ViewId(R.id.content_container)
    private ViewGroup containerContent;
    @ViewId(R.id.header_divider)
    private View dividerView;

    private int courseId;
    private int showCollect;
    private String source;
    private QuestionWithSolution solution;
    private SolutionDelegate delegate;
    private SolutionSectionNoteView noteView;
    private List<UniUbbView> ubbViews;

    private BroadcastReceiver statusReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Only direct children of the container are checked. A bind replaces every child, so this must
     * run after a bind and again after each rebind.
     */
    public void setScrollView(ScrollView scrollView) {
        for (int i = 0; i < containerContent.getChildCount(); i++) {
            View child = containerContent.getChildAt(i);
            if (child instanceof SolutionSectionUbbView) {
                ((SolutionSectionUbbView) child).setScrollView(scrollView);
            }
        }
    }

    /**
     * Supplies the host's behaviour: click handling for laws, tags, categories and notes, the
     * course id used when rendering sections, and whether notes and statistics are enabled.
     */
    public static abstract class SolutionDelegate {
        public abstract void onLawClicked(LawAccessory accessory);

        public abstract void onCategoryClicked(IdName categoryId);

        public abstract void onNoteClicked();

        /**
         * Only stores the delegate and does not rebind. The listeners read the delegate field at
         * click time, so they pick up the new one on their next click.
         */
        public void attachTo(SolutionView v) {
            v.setDelegate(this);
        }

        public abstract int getCourseId();

        public abstract void onTagClicked(IdName tagId);

        public abstract boolean isNoteEnabled();

        public abstract boolean isStatisticsEnabled();
    }

    public SolutionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.solution_detail_view, this);
        Injector.inject(this, this);
        setOrientation(VERTICAL);
    }

    public void bindSolution(final int courseId, final int showCollect,
            final QuestionWithSolution solution) {
        bindSolutionWithSource(courseId, showCollect, solution, "");
    }

    private SolutionAnswerStatisticsView statisticsView;

    public void bindSolutionWithSource(final int courseId, final int showCollect,
            final QuestionWithSolution solution, final String source) {
        // Clearing statisticsView together with the children makes updateStatistics create a fresh
        // view instead of updating one that is no longer in the container.
        containerContent.removeAllViews();
        statisticsView = null;
        this.courseId = courseId;
        this.solution = solution;
        this.showCollect = showCollect;
        this.source = source;
        // The receiver is registered on the first bind after creation or detach and removed in
        // onDetachedFromWindow. A member-state broadcast reruns the whole bind.
        if (statusReceiver == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SolutionView.this.bindSolutionWithSource(SolutionView.this.courseId,
                            SolutionView.this.showCollect, SolutionView.this.solution,
                            SolutionView.this.source);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("broadcast.member.state.change");
            localBroadcastManager.registerReceiver(statusReceiver, filter);
        }
        // A course unknown to CourseManager is treated as writable, so the answer and statistics
        // views are still added.
        boolean readOnly = false;
        CourseWithConfig course = CourseManager.getInstance().getCourse(courseId);
        if (course != null) {
            readOnly = course.isReadOnly();
        }
        dividerView.setVisibility(VISIBLE);
        if (!readOnly) {
            addAnswerView(courseId, solution, source);
            // Statistics use the question meta that DataSource returns for this course and
            // question id. Because it is added after the answer view, a new statistics view sits
            // between that view and the solution sections.
            updateStatistics(solution, DataSource.getInstance().getQuestionMeta(courseId, solution.getId()));
        }

        // solution content
        renderSolutionItems(containerContent, showCollect, solution, delegate != null ?
                delegate.getCourseId() : 0, solutionNoteTagListener,
                solutionTagListener, solutionCategoryListener);

        // A new note view is created on every bind and added last, so it sits below the sections.
        // setNote and setNoteVisible act on this latest instance.
        noteView = new SolutionSectionNoteView(getContext(), noteListener);
        noteView.setNote(DataSource.getInstance().getNote(courseId, solution.getId()));
        containerContent.addView(noteView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the receiver makes the next bind after reattachment register a new one.
        if (localBroadcastManager != null && statusReceiver != null) {
            localBroadcastManager.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Renders the solution sections and adds them to the given container.
     */
    public static void renderSolutionItems(ViewGroup contentLayout, int questionType,
            QuestionWithSolution question, int coursId,
            FlowLayout.ItemClickDelegate<IdName> noteTagListener,
            FlowLayout.ItemClickDelegate<IdName> tagListener,
            FlowLayout.ItemClickDelegate<IdName> categoryListener) {
        // The renderer's output is appended as a single child after whatever the container already
        // holds.
        SolutionRenderer renderer = new SolutionRenderer(contentLayout, question, categoryListener, tagListener,
                noteTagListener);
        View renderedView = renderer.render();
        contentLayout.addView(renderedView);
    }

    private void addAnswerView(int courseId,
            QuestionWithSolution solution, String source) {
        // delegate.isNoteEnabled decides note support in the answer view, so a null delegate
        // throws NullPointerException here.
        SolutionAnswerView answerView = new SolutionAnswerView(getContext());
        answerView.bind(courseId, solution, delegate.isNoteEnabled(), source);
        containerContent.addView(answerView);
    }

    public void setNoteVisible(boolean visible) {
        // noteView exists only after a bind, so calling this earlier throws NullPointerException,
        // unlike setNote, which skips the update.
        if (visible) {
            noteView.setVisibility(View.VISIBLE);
        } else {
            noteView.setVisibility(GONE);
        }
    }

    public void setNote(Note note) {
        if (noteView != null) {
            noteView.setNote(note);
        }
    }

    public List<UniUbbView> getUbbViews() {
        return ubbViews;
    }

    /**
     * The clicked tag is ignored. The handler looks up the solution's LawAccessory among its
     * accessories and passes that to onLawClicked.
     */
    private FlowLayout.ItemClickDelegate<IdName> solutionTagListener = new FlowLayout.ItemClickDelegate() {
        @Override
        public void onItemClick(Object item) {
            selectItem((IdName) item);
        }

        public void selectItem(IdName item) {
            LawAccessory lawAccessory = QuestionTypeUtils.findAccessory(solution.getSolutionAccessories(),
                    LawAccessory.class);
            delegate.onLawClicked(lawAccessory);
        }
    };

    /**
     * Note tags, and likewise categories below, forward the clicked IdName unchanged to the
     * delegate.
     */
    private FlowLayout.ItemClickDelegate<IdName> solutionNoteTagListener = new FlowLayout.ItemClickDelegate() {
        @Override
        public void onItemClick(Object item) {
            selectItem((IdName) item);
        }

        public void selectItem(IdName item) {
            delegate.onTagClicked(item);
        }
    };

    private FlowLayout.ItemClickDelegate<IdName> solutionCategoryListener = new FlowLayout.ItemClickDelegate() {
        @Override
        public void onItemClick(Object item) {
            selectItem((IdName) item);
        }

        public void selectItem(IdName item) {
            delegate.onCategoryClicked(item);
        }
    };

    private SolutionSectionNoteView.NoteListener noteListener = new SolutionSectionNoteView.NoteListener() {
        @Override
        public void onEditNote() {
            delegate.onNoteClicked();
        }

        @Override
        public int getContentWidth() {
            // Despite its name, the note view uses this as the course id of its image URLs.
            return SolutionView.this.courseId;
        }
    };

    public void setDelegate(SolutionDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * There are three cases. With statistics disabled, any existing view is removed. With nothing
     * to show, the method returns and leaves an existing view as it was. Otherwise one view is
     * created on first use, appended at the container's current end and refreshed on every call.
     */
    public void updateStatistics(QuestionWithSolution solution, QuestionMeta questionMeta) {
        if (!delegate.isStatisticsEnabled()) {
            if (statisticsView != null) {
                containerContent.removeView(statisticsView);
                statisticsView = null;
            }
            return;
        }
        if (!SolutionAnswerStatisticsView.hasStatistics(solution, questionMeta)) {
            return;
        }

        // add statistics
        if (statisticsView == null) {
            statisticsView = new SolutionAnswerStatisticsView(getContext());
            containerContent.addView(statisticsView);
        }
        statisticsView.setStatistics(solution, questionMeta);
    }
}
