package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.util.Statistics;

/**
 * A chapter title above an AnswerCard of that chapter's questions. Positions within the card are
 * turned into global question indices by adding an offset.
 */
public class ChapterPanel extends FbLinearLayout {

    public static abstract class ChapterPanelDelegate {
        public void delegate(ChapterPanel view) {
            view.setDelegate(this);
        }

        public abstract void onQuestionClicked(int questionIndex);

        public abstract int getQuestionCountInChapter(int chapterIndex);

        public abstract String getChapterTitle(int chapterIndex);

        public abstract AnswerItem.AnswerItemData getAnswerItemData(int questionIndex);

        public abstract boolean showChapterTitle();
    }

    @ViewId(R.id.answer_card)
    private AnswerCard answerCard;

    @ViewId(R.id.text_chapter_title)
    private TextView chapterTitle;

    private ChapterPanelDelegate delegate;

    private int chapterTextColorId;

    private int chapterBackgroundColorId;

    public ChapterPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChapterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterPanel(Context context, int chapterHeight, int chapterTextColorId,
            int chapterBackgroundColorId) {
        super(context);
        this.chapterTextColorId = chapterTextColorId;
        this.chapterBackgroundColorId = chapterBackgroundColorId;
        // Runs after super(), which inflates the layout and binds chapterTitle.
        LinearLayout.LayoutParams layoutPara =
                (LinearLayout.LayoutParams) chapterTitle.getLayoutParams();
        layoutPara.height = chapterHeight;
        applyTheme();
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_chapter_panel, this);
        Injector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void render(int chapterIndex, int questionOffset, int numColumns) {
        // Empty chapters are hidden rather than removed, so child positions in ChapterAnswerCard
        // still match chapter indices.
        if (delegate.getQuestionCountInChapter(chapterIndex) == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            if (delegate.showChapterTitle()) {
                UIUtils.showView(chapterTitle);
                chapterTitle.setText(delegate.getChapterTitle(chapterIndex));
            } else {
                UIUtils.hideView(chapterTitle);
            }
            // A new adapter each time makes the AnswerCard rebuild all its items.
            answerCard.setAdapter(new InnerAdapter(chapterIndex, questionOffset, numColumns));
        }
    }

    /**
     * Maps positions within one chapter to global question indices.
     */
    private class InnerAdapter extends AnswerCardAdapter {

        private final int chapterIndex;
        private final int questionOffset;
        private final int numColumns;

        public InnerAdapter(int chapterIndex, int questionOffset, int numColumns) {
            super(ChapterPanel.this.getContext());

            this.chapterIndex = chapterIndex;
            this.questionOffset = questionOffset;
            this.numColumns = numColumns;
        }

        @Override
        public int getCount() {
            return delegate.getQuestionCountInChapter(chapterIndex);
        }

        @Override
        public int numColumns() {
            return numColumns;
        }

        @Override
        public void onAnswerSelected(int position) {
            // Logged before the click is passed on.
            Statistics.getInstance().logAnswerCardQuestionItemClick();
            int questionIndex = getArrayIndex(position);
            delegate.onQuestionClicked(questionIndex);
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int position) {
            int questionIndex = getArrayIndex(position);
            return delegate.getAnswerItemData(questionIndex);
        }

        private int getArrayIndex(int position) {
            // Example: if earlier chapters hold 5 questions, position 2 here maps to index 7.
            return questionOffset + position;
        }
    }

    public void setDelegate(ChapterPanelDelegate d) {
        this.delegate = d;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Both ids stay 0 with the two-argument constructors, which leaves the title's layout
        // colors in place.
        if (chapterBackgroundColorId != 0) {
            getThemePlugin()
                    .applyBackgroundColor(chapterTitle, chapterBackgroundColorId);
        }
        if (chapterTextColorId != 0) {
            getThemePlugin().applyTextColor(chapterTitle, chapterTextColorId);
        }
    }
}
