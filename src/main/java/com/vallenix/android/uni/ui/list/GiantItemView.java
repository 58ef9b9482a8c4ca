package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Keypoint;

/**
 * A row of the giant-question tree: an open/close mark for a keypoint with sub-keypoints, then the
 * keypoint's name and its question count, indented by its depth.
 */
public class GiantItemView extends LinearLayout {

    /** Told of a tap on a row's keypoint. */
    public interface OnItemClickListener {
        void onItemClick(Keypoint keypoint);
    }

    private final TextView indicator;
    private final TextView title;

    public GiantItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicator = new TextView(context);
        indicator.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setPadding(0, pad, pad, pad);
        addView(indicator);
        addView(title);
    }

    public void render(Keypoint keypoint, int level, boolean expandable, boolean expanded) {
        indicator.setText(expandable ? (expanded ? "-" : "+") : " ");
        title.setText(String.format("%s (%d)", keypoint.getName(), keypoint.getCount()));
        setPadding(level * indicator.getPaddingLeft() * 2, 0, 0, 0);
    }

    /** The open/close mark: a tap on it opens or closes the row's sub-keypoints. */
    public TextView getIndicator() {
        return indicator;
    }

    public TextView getTitle() {
        return title;
    }
}
