package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import unnamed.DisplayUtils;

/**
 * The answer card: for each section (chapter) an optional title and its questions' numbered cells,
 * numColumns to a row. Question indexes run on across the sections: with counts 5, 8 and 3 the
 * sections start at 0, 5 and 13. A Callback supplies the sections and the cells and takes the
 * clicks; it is bound before the card is drawn.
 */
public class ChapterAnswerCard extends LinearLayout {

    public abstract static class Callback {
        public void bind(ChapterAnswerCard card) {
            card.callback = this;
        }

        public abstract void onQuestionClick(int index);

        /** Whether the section titles show. */
        public abstract boolean checkSheetType();

        public abstract int getSectionQuestionCount(int section);

        public abstract String getSectionName(int section);

        public abstract AnswerItem.State getAnswerItem(int index);
    }

    private static final int CELL_SIZE = DisplayUtils.dp2px(44);

    private Callback callback;

    public ChapterAnswerCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ChapterAnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Draws sectionCount sections anew from the callback. */
    public void update(int sectionCount, int numColumns) {
        removeAllViews();
        boolean showTitles = callback.checkSheetType();
        int offset = 0;
        for (int section = 0; section < sectionCount; section++) {
            if (showTitles) {
                TextView title = new TextView(getContext());
                title.setText(callback.getSectionName(section));
                title.setTextColor(getResources().getColor(R.color.text_answer_card_chapter_title));
                addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            int count = callback.getSectionQuestionCount(section);
            LinearLayout row = null;
            for (int i = 0; i < count; i++) {
                if (i % numColumns == 0) {
                    row = new LinearLayout(getContext());
                    addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                final int index = offset + i;
                AnswerItem item = new AnswerItem(getContext());
                item.render(callback.getAnswerItem(index));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onQuestionClick(index);
                    }
                });
                LayoutParams params = new LayoutParams(CELL_SIZE, CELL_SIZE);
                params.setMargins(0, 0, CELL_SIZE / 4, CELL_SIZE / 4);
                row.addView(item, params);
            }
            offset += count;
        }
    }
}
