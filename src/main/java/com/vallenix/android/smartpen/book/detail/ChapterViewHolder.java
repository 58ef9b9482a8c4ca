/*
 * Binds a catalog chapter to a row: the level-1 title plus one row view per child chapter. A click
 * on either reports that chapter to the optional click callback. The optional checker is handed to
 * each child view, which colors its title blue when the checker returns true for that chapter and
 * black otherwise.
 */
package com.vallenix.android.smartpen.book.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.smartpen.data.Chapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CollectionUtils;
import unnamed.ViewHelper;
import java.util.function.Consumer;
import unnamed.ValueFunction;

public class ChapterViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    public Consumer<Chapter> clickListener;

    @Nullable
    public ValueFunction<Chapter, Boolean> currChapterChecker;

    public ChapterViewHolder(@NonNull ViewGroup parent, @Nullable Consumer<Chapter> clickListener, @Nullable ValueFunction<Chapter, Boolean> currChapterChecker) {
        super(ViewHelper.inflate(parent, R.layout.smartpen_chapter_group, false));
        this.clickListener = clickListener;
        this.currChapterChecker = currChapterChecker;
    }

    public void bindChapter(Chapter chapter) {
        TextView groupLevel1 = itemView.findViewById(R.id.group_title);
        groupLevel1.setText(chapter.title);
        groupLevel1.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.accept(chapter);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        LinearLayout group = itemView.findViewById(R.id.group_level_2);
        // Holders are reused, so the children are rebuilt on each bind: the group is emptied
        // first, and a chapter without children hides it.
        if (CollectionUtils.isEmpty(chapter.children)) {
            group.setVisibility(View.GONE);
        } else {
            group.removeAllViews();

            for (Chapter chapterLevel2 : chapter.children) {
                ChapterLevel2View level2View = new ChapterLevel2View(itemView.getContext());
                // The checker must be set before bindTitle, which reads it to choose the title
                // color.
                level2View.setIsCurrChapter(currChapterChecker);
                level2View.bindTitle(chapterLevel2);
                level2View.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.accept(chapterLevel2);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                ViewHelper.addView(group, level2View);
            }
            group.setVisibility(View.VISIBLE);
        }
    }

    public static class ChapterLevel2View extends LinearLayout {

        @Nullable
        public ValueFunction<Chapter, Boolean> currChapterChecker;

        public ChapterLevel2View(Context context) {
            this(context, null);
        }

        public ChapterLevel2View(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ChapterLevel2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            ViewHelper.inflateInto(this, R.layout.smartpen_chapter_level2);
        }

        public void bindTitle(Chapter chapterTitle) {
            TextView titleView = findViewById(R.id.level2_title);
            titleView.setText(chapterTitle.title);

            // Without a checker, the title keeps the color from its layout.
            if (currChapterChecker == null) {
                return;
            }
            // The current chapter is highlighted
            int colorId = currChapterChecker.apply(chapterTitle) ? R.color.fb_blue : R.color.fb_black;
            titleView.setTextColor(getResources().getColor(colorId));
        }

        public void setIsCurrChapter(ValueFunction<Chapter, Boolean> chapterChecker) {
            this.currChapterChecker = chapterChecker;
        }
    }
}
