/*
 * Displays one chapter row in a RecyclerView: a clickable title, plus an inner list of child
 * chapters built from ChapterLevel2View rows. Clicking the title or any child passes that chapter
 * to the same onItemClickListener, and a click is sent to analytics either way. The
 * currentChapterPredicate is handed down to each child row, which uses it to colour the chapter it
 * reports as current blue and the others black.
 */
package com.vallenix.android.smartpen.note.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.smartpen.data.Chapter;
import com.vallenix.android.smartpen.note.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.function.Consumer;
import unnamed.ValueMapper;
import unnamed.ViewHelper;
import unnamed.uj;

public class ChapterViewHolder extends RecyclerView.ViewHolder {
    Consumer<Chapter> onItemClickListener;
    ValueMapper<Chapter, Boolean> currentChapterPredicate;

    public ChapterViewHolder(ViewGroup parent,
                      Consumer<Chapter> onItemClickListener,
                      ValueMapper<Chapter, Boolean> currentChapterPredicate) {
        // The row is inflated against the parent without being attached; the RecyclerView adds it
        // itself.
        super(ViewHelper.inflate(parent, R.layout.smartpen_chapter_group, false));
        this.onItemClickListener = onItemClickListener;
        this.currentChapterPredicate = currentChapterPredicate;
    }

    public void bind(Chapter chapter) {
        TextView titleView = itemView.findViewById(R.id.group_title);
        titleView.setText(chapter.title);
        ChapterViewHolder holder = this;
        titleView.setOnClickListener((view) -> holder.onTitleClick(chapter, view));
        LinearLayout level2LayoutView = itemView.findViewById(R.id.group_level_2);

        // When uj.a reports true for the children, the second-level container is hidden and the
        // method returns before building any child rows.
        if (uj.a(chapter.children)) {
            level2LayoutView.setVisibility(View.GONE);
            return;
        }
        // Holders are reused for other chapters, so children left from an earlier bind are removed
        // before new ones are added.
        level2LayoutView.removeAllViews();
        for (Chapter s : chapter.children) {
            // This local itemView hides the holder's field, so the context is taken from
            // this.itemView explicitly.
            ChapterLevel2View itemView = new ChapterLevel2View(this.itemView.getContext());
            // The predicate must be set before bindChapter, because bindChapter reads it to pick
            // the title colour.
            itemView.setIsCurrChapter(this.currentChapterPredicate);
            itemView.bindChapter(s);
            itemView.setOnClickListener((v) -> holder.onLevel2Click(s, v));
            ViewHelper.addChild(level2LayoutView, itemView);
        }
        level2LayoutView.setVisibility(View.VISIBLE);
    }

    private void onTitleClick(Chapter chapter, View v) {
        // The listener is optional; with no listener, only the analytics click is recorded.
        if (onItemClickListener != null) {
            onItemClickListener.accept(chapter);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLevel2Click(Chapter chapter, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.accept(chapter);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A child-chapter row that inflates its own layout into itself.
     */
    public static class ChapterLevel2View extends LinearLayout {

        ValueMapper<Chapter, Boolean> currentChapterPredicate;

        public ChapterLevel2View(Context context) {
            this(context, null);
        }

        public ChapterLevel2View(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ChapterLevel2View(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            ViewHelper.inflate(this, R.layout.smartpen_chapter_level2);
        }

        public void setIsCurrChapter(ValueMapper<Chapter, Boolean> predicate) {
            currentChapterPredicate = predicate;
        }

        public void bindChapter(Chapter chapter) {
            TextView titleView = findViewById(R.id.level2_title);
            titleView.setText(chapter.title);

            // With no predicate set, the title keeps the text colour from the layout.
            if (currentChapterPredicate != null) {
                int colorRes = currentChapterPredicate.apply(chapter) ? R.color.fb_blue : R.color.fb_black;
                titleView.setTextColor(getResources().getColor(colorRes));
            }
        }
    }
}
