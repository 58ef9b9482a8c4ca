package com.vallenix.android.module.video.play.page.common.mark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import androidx.core.util.Consumer;
import unnamed.DisplayUtils;
import unnamed.ProgressController;

/** The panel of an episode's marks, one row each: its time and kind (or the note's words); a tap on a row goes there. */
public class MarkListView extends ScrollView {
    private final LinearLayout rows;

    public MarkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xE6000000);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setMarks(List<Mark> marks, Consumer<Long> onClick) {
        rows.removeAllViews();
        TextView title = row("我的标记 (" + marks.size() + ")");
        title.setOnClickListener(v -> setVisibility(GONE));
        for (Mark mark : marks) {
            String what = mark.type == 1 ? "重点" : mark.type == 2 ? "疑问" : mark.content;
            row(ProgressController.TimeText.of(mark.position / 1000) + "  " + what)
                    .setOnClickListener(v -> onClick.accept(mark.position));
        }
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(0xFFFFFFFF);
        int padding = DisplayUtils.dp2px(10);
        row.setPadding(padding, padding, padding, padding);
        rows.addView(row);
        return row;
    }

    public int getRowCount() {
        return rows.getChildCount() - 1;
    }
}
