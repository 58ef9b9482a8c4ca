/*
 * Shows one paper as a padded row with a title line and a difficulty line. init inflates the
 * layout and injects the two @ViewId text views. bindPaper builds the title: an optional new-tag
 * drawable, then the name, with an optional video mark in front of the name. It then sets the
 * difficulty line, which ends with either a resubmit tip or a participant count. bindPaper
 * rebuilds both texts on every call, so the view can be rebound to a different paper.
 */
package com.vallenix.android.uni.ui.paper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.business.tiku.common.paper.data.Paper;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.R;

import unnamed.DrawableSpanUtils;
import unnamed.DrawableSpan;
import unnamed.DimensionUtils;

public class PaperItemView extends FbRelativeLayout {
    private static final int horizontalPadding = DimensionUtils.dpToPx(15.0F);
    private static final int verticalPadding = DimensionUtils.dpToPx(23.0F);

    @ViewId(R.id.text_view_title)
    public TextView textTitle;
    @ViewId(R.id.text_view_difficulty)
    public TextView textDifficulty;

    public PaperItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Instantiate a new PaperItemView.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public PaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiate a new PaperItemView.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public PaperItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.paper_item, this, true);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        Injector.inject(this, this);
    }

    public void bindPaper(Paper paper) {
        Context context = getContext();
        // The title is cleared first because the later calls append to it. Without this, a rebound
        // view would keep the previous paper's title.
        textTitle.setText("");
        if (paper.isNewPaper()) {
            // For new papers, the drawable text replaces the empty title, and a space separates it
            // from the name appended below.
            textTitle.setText(DrawableSpanUtils.buildDrawableText(context, R.drawable.recommend_new_tag));
            textTitle.append(" ");
        }
        textTitle.append(buildTitleText(paper));
        textDifficulty.setText(buildDifficultyText(paper));
    }

    private String buildDifficultyText(Paper paper) {
        Context context = getContext();
        int participateCount;
        // Having no exercise counts as zero participants, which leaves the participation suffix
        // empty.
        if (paper.getExercise() == null) {
            participateCount = 0;
        } else {
            participateCount = paper.getExercise().getFinishCount();
        }
        boolean hasNotSubmittedExercise = paper.hasNotSubmittedExercise();
        // The suffix follows a priority order: an unsubmitted exercise shows the resubmit tip,
        // whatever the count. Otherwise a count of 0 adds nothing, and a count such as 12 adds the
        // participant text formatted with 12. Difficulty is cast to float to match the format
        // argument.
        return new StringBuilder(
                context.getString(R.string.paper_item_difficulty, (float) paper.getPaperMeta().getDifficulty())).append(
                hasNotSubmittedExercise ? context.getString(R.string.send_exercise_repeat_tip) : participateCount == 0
                        ? ""
                        : context.getString(R.string.paper_item_participate_count,
                                participateCount)).toString();
    }

    private CharSequence buildTitleText(Paper paper) {
        // Papers without video return the plain name, with no spans.
        if (!paper.hasVideo()) {
            return paper.getName();
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // This single space is the placeholder character that the drawable span draws over.
        spannableStringBuilder.append(" ");

        Drawable d = getResources().getDrawable(R.drawable.tiku_video_mark);
        // Bounds are set to the drawable's intrinsic size so the span has a size to draw at.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        DrawableSpan span = new DrawableSpan(d);
        // The span covers only range 0..1, the placeholder. Its exclusive end keeps the space and
        // name appended afterwards outside the span.
        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(paper.getName());
        return spannableStringBuilder;
    }
}
