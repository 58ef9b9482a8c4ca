/*
 * Renders one paper as a list row: its name, with a trailing new-paper icon when flagged, an
 * optional difficulty line, and a checkable done marker. Whether the difficulty line appears is
 * fixed per view by the showDifficulty flag passed at construction, while render can be called
 * again for each paper bound to the view.
 */
package com.vallenix.android.servant.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.paper.Paper;

public class PaperItemView extends FbRelativeLayout {
    private static final int PADDING_H = UIConst.MARGIN_NORMAL;
    private static final int PADDING_V = UIConst.MARGIN_EDGE;

    @ViewId(R.id.text_title)
    public TextView textTitle;

    @ViewId(R.id.checked_text_done)
    public CheckedTextView checkedTextDone;

    @ViewId(R.id.text_status)
    public TextView textDifficulty;

    /**
     * Only the constructor taking a Context and a boolean sets this; views built through the
     * AttributeSet constructors keep false and always hide the difficulty line.
     */
    private boolean showDifficulty;

    public PaperItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperItemView(Context context, boolean showDifficulty) {
        super(context);
        this.showDifficulty = showDifficulty;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.adapter_paper, this, true);
        setPadding(PADDING_H, PADDING_V, PADDING_H, PADDING_V);
        Injector.inject(this, this);
    }

    public void render(Paper paper) {
        Context context = getContext();
        textTitle.setText(paper.getName());
        if (paper.isNewPaper()) {
            // The space separates the name from the icon span appended after it.
            textTitle.append(" ");
            textTitle.append(SpanUtils.buildIconSpan(context, R.drawable.icon_new_paper));
        }

        if (showDifficulty) {
            textDifficulty.setVisibility(View.VISIBLE);
            textDifficulty.setText(context.getString(R.string.paper_difficulty,
                    paper.getPaperMeta().getDifficulty(), paper.getPaperMeta().getExerciseCount()));
        } else {
            textDifficulty.setVisibility(View.GONE);
        }

        // A paper with no exercise counts as zero finished.
        int finishCount = paper.getExercise() == null ? 0 : paper.getExercise().getFinishCount();

        boolean hasNotSubmitted = paper.hasNotSubmittedExercise();
        checkedTextDone.setText(hasNotSubmitted ? context.getString(R.string.not_done) : context.getString(
                R.string.done_count, finishCount));
        checkedTextDone.setChecked(!hasNotSubmitted);
        // Unsubmitted work shows an unchecked "not done" marker; otherwise the marker is checked
        // and shows the finished count, and it is hidden when that count is zero, e.g. a paper
        // with no exercise gives finishCount 0 and no marker at all.
        checkedTextDone.setVisibility(finishCount <= 0 && !hasNotSubmitted ? View.GONE : View.VISIBLE);
    }
}
