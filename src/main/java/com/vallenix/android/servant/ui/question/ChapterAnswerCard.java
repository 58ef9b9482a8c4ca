package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.question.Chapter;

/**
 * Stacks one ChapterPanel per chapter, each showing that chapter's questions as an answer card.
 */
public class ChapterAnswerCard extends FbLinearLayout {

    public abstract static class ChapterAnswerCardDelegate {
        /**
         * Attaches this delegate to the given card.
         */
        public void delegate(ChapterAnswerCard view) {
            view.setDelegate(this);
        }

        public abstract void onQuestionClicked(int questionIndex);

        public abstract int getQuestionCountInChapter(int chapterIndex);

        public abstract String getChapterTitle(int chapterIndex);

        public abstract AnswerItem.AnswerItemData getAnswerItemData(int questionIndex);

        public abstract boolean showChapterTitle();
    }

    private static final int DEFAULT_CHAPTER_HEIGHT = UIUtils.dip2pix(30);

    private int chapterHeight;

    private int chapterTextColorId;

    private int chapterBackgroundColorId;

    private ChapterAnswerCardDelegate delegate;

    public ChapterAnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChapterAnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterAnswerCard(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);

        // styleable indices: 0 chapter height, 1 title background color, 2 title text color
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ChapterAnswerCard, 0, 0);
        // getDimension returns pixels as a float, and the cast truncates them.
        chapterHeight = (int) a.getDimension(0,
                DEFAULT_CHAPTER_HEIGHT);

        chapterTextColorId = a.getResourceId(
                2,
                R.color.text_answer_card_chapter_title);
        chapterBackgroundColorId = a.getResourceId(
                1,
                R.color.bg_answer_card_chapter_title);

        a.recycle();
    }

    /**
     * A delegate must be set first. Existing children are reused by position, so every child must
     * be a ChapterPanel.
     */
    public void render(int chapterCount, int numColumns) {
        int questionOffset = 0;
        for (int i = 0; i < chapterCount; i++) {
            ChapterPanel panel = (ChapterPanel) getChildAt(i);
            if (null == panel) {
                // Height and colors are passed only when a panel is created. Reused panels keep
                // the values they were built with.
                panel =
                        new ChapterPanel(getContext(), chapterHeight, chapterTextColorId,
                                chapterBackgroundColorId);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                addView(panel, layoutParams);
            }
            chapterPanelDelegate.delegate(panel);
            panel.render(i, questionOffset, numColumns);

            // The offset is the sum of the question counts of earlier chapters. For example,
            // counts 5, 8 and 3 give offsets 0, 5 and 13.
            questionOffset += delegate.getQuestionCountInChapter(i);
        }
        // Drops panels left over from an earlier render with more chapters. Going backwards keeps
        // the remaining indices valid.
        for (int i = this.getChildCount() - 1; i >= chapterCount; i--) {
            removeViewAt(i);
        }
    }

    /**
     * Forwards to whatever delegate is set at call time, so a later setDelegate also reaches
     * panels that already exist.
     */
    private ChapterPanel.ChapterPanelDelegate chapterPanelDelegate = new ChapterPanel.ChapterPanelDelegate() {
        @Override
        public void onQuestionClicked(int questionIndex) {
            delegate.onQuestionClicked(questionIndex);
        }

        @Override
        public boolean showChapterTitle() {
            return delegate.showChapterTitle();
        }

        @Override
        public int getQuestionCountInChapter(int chapterIndex) {
            return delegate.getQuestionCountInChapter(chapterIndex);
        }

        @Override
        public String getChapterTitle(int chapterIndex) {
            return delegate.getChapterTitle(chapterIndex);
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int questionIndex) {
            return delegate.getAnswerItemData(questionIndex);
        }
    };

    public void setDelegate(ChapterAnswerCardDelegate d) {
        this.delegate = d;
    }

    /**
     * The delegate of the oldest, flat exercise screens: the answers of a flat exercise and, on its
     * report, whether each was right.
     */
    public interface IChapterAnswerCardDelegate {
        void onQuestionClicked(int questionIndex);

        Answer getAnswer(int questionIndex);

        boolean isAnswerCorrect(int questionIndex);

        Exercise getExercise();
    }

    private IChapterAnswerCardDelegate flatDelegate;

    public void setDelegate(IChapterAnswerCardDelegate d) {
        this.flatDelegate = d;
    }

    /**
     * Renders a flat exercise's chapters through the flat delegate: while answering, each question
     * shows whether it is answered; on a report (fromReport), whether it was right. Marked answers
     * show marked.
     */
    public void render(final Chapter[] chapters, int numColumns, final boolean fromReport) {
        final IChapterAnswerCardDelegate flat = flatDelegate;
        setDelegate(new ChapterAnswerCardDelegate() {
            @Override
            public void onQuestionClicked(int questionIndex) {
                flat.onQuestionClicked(questionIndex);
            }

            @Override
            public int getQuestionCountInChapter(int chapterIndex) {
                return chapters[chapterIndex].getQuestionCount();
            }

            @Override
            public String getChapterTitle(int chapterIndex) {
                return chapters[chapterIndex].getName();
            }

            @Override
            public AnswerItem.AnswerItemData getAnswerItemData(int questionIndex) {
                Answer answer = flat.getAnswer(questionIndex);
                boolean done = answer != null && answer.isDone();
                AnswerItem.AnswerItemData data;
                if (fromReport) {
                    AnswerItem.AnswerItemSolutionData solution = new AnswerItem.AnswerItemSolutionData(questionIndex);
                    // the statuses of UniAnswerUtils: 10 not answered, 1 right, -1 wrong
                    solution.setStatus(!done ? 10 : flat.isAnswerCorrect(questionIndex) ? 1 : -1);
                    data = solution;
                } else {
                    AnswerItem.AnswerItemQuestionData question = new AnswerItem.AnswerItemQuestionData(questionIndex);
                    question.setAnswerStatus(done ? AnswerItem.AnswerItemQuestionData.STATUS_ANSWERED
                            : AnswerItem.AnswerItemQuestionData.STATUS_NOT_ANSWERED);
                    data = question;
                }
                data.setIsMarked(answer != null && answer.isMarked());
                return data;
            }

            @Override
            public boolean showChapterTitle() {
                return true;
            }
        });
        render(chapters.length, numColumns);
    }
}
