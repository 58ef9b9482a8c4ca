/*
 * Shows one paper as a list row: its name, a difficulty line and a done or not-done marker taken
 * from the paper's exercise. The layout is inflated once in `init`, and `render` fills it from a
 * `Paper` each time it is called. The row's background is a list-item selector.
 */
package com.vallenix.android.servant.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.servant.data.paper.Paper;

public class PaperItem extends FbFrameLayout {

    public PaperItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_paper_item, this);
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }
    
    public void render(Paper paper) {
        titleView().setText(paper.getName());
        // The difficulty value is passed into the `paper_desc` string resource rather than shown
        // on its own.
        difficultyView().setText(getResources().getString(R.string.paper_desc, paper.getPaperMeta().getDifficulty()));
        Exercise exercise = paper.getExercise();
        // Without an exercise, both markers are hidden.
        if (exercise != null) {
            // A submitted exercise shows the done marker, and any other exercise shows the
            // not-done marker; the other marker is set to GONE so it takes no space.
            if (exercise.isSubmitted()) {
                UIUtils.showView(findViewById(R.id.text_done));
                findViewById(R.id.text_not_done).setVisibility(View.GONE);
            } else {
                UIUtils.showView(findViewById(R.id.text_not_done));
                findViewById(R.id.text_done).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.text_done).setVisibility(View.GONE);
            findViewById(R.id.text_not_done).setVisibility(View.GONE);
        }
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

    private TextView difficultyView() {
        return (TextView) findViewById(R.id.text_difficulty);
    }

}
