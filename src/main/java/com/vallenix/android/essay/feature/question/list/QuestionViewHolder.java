/*
 * Renders one essay question row, which holds a title with an optional video icon, the source, a
 * completion count and a completion badge. Row clicks and title expand changes are forwarded to an
 * ItemListener. bind sets every field for the given item and re-hooks the click and expand
 * listeners so they capture the current item, since a recycled holder shows different items over
 * time. The expanded state is then applied through ExpandHelper, which works on the title and the
 * flag view.
 */
package com.vallenix.android.essay.feature.question.list;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import java.util.Locale;

import unnamed.DrawableSpan;
import unnamed.ExpandHelper;
import unnamed.R;
import unnamed.StringUtils;

public class QuestionViewHolder extends RecyclerView.ViewHolder  {

    @BindView
    ExpandableTextView title;

    @BindView
    TextView subtitle;

    @BindView
    TextView finishCount;

    @BindView
    TextView finishStatus;

    @BindView
    View expandableFlagView;

    private final ItemListener listener;
    private final ExpandHelper expandHelper;

    public QuestionViewHolder(View itemView, ItemListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.listener = listener;
        this.expandHelper = new ExpandHelper(title, expandableFlagView);
    }

    public void bind(EssayQuestion item, boolean expandTitle) {
        title.setText(buildTitle(item));
        subtitle.setText(item.getSource());
        // A missing sheet meta counts as 0; a count of 5 shows "5人完成".
        int finishedCount = item.getSheetMeta() == null ? 0 : item.getSheetMeta().getExerciseCount();
        finishCount.setText(String.format(Locale.CHINA, "%d人完成", finishedCount));

        // No exercise id hides the badge whatever the status. Status 1 shows the completed badge
        // selected, 0 shows the unfinished badge unselected, and any other value hides it.
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
        if (item.getExerciseId() == 0) {
            finishStatus.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == 1) {
            finishStatus.setVisibility(View.VISIBLE);
            finishStatus.setText("已完成");
            finishStatus.setSelected(true);
        } else if (item.getStatus() == 0) {
            finishStatus.setVisibility(View.VISIBLE);
            finishStatus.setText("未完成");
            finishStatus.setSelected(false);
        } else {
            finishStatus.setVisibility(View.INVISIBLE);
        }

        hookListener(item);
        setItemState(expandTitle);
    }

    private void hookListener(EssayQuestion item) {
        itemView.setOnClickListener(view -> onItemClicked(item, view));
        expandHelper.setOnExpandListener((view, isExpand) -> onTitleExpandChanged(item, view, isExpand));
    }

    private void onItemClicked(EssayQuestion item, View view) {
        listener.onQuestionClick(item);
    }

    /**
     * When the title cannot expand, its click handler is removed; otherwise a title tap is routed
     * to the flag view, so tapping the title acts as a tap on the flag.
     */
    private void onTitleExpandChanged(EssayQuestion item, boolean expandable, boolean isExpand) {
        if (!expandable) {
            title.setOnClickListener(null);
            title.setClickable(false);
        } else {
            title.setOnClickListener(v -> onFlagClicked(v));
        }
        listener.onQuestionExpandChange(item, isExpand);
    }

    private void setItemState(boolean isExpand) {
        expandHelper.setExpanded(isExpand);
    }

    private void onFlagClicked(View view) {
        // The flag view is bound as optional, so with a layout that lacks it, title taps do
        // nothing.
        if (expandableFlagView == null) {
            return;
        }
        expandableFlagView.performClick();
    }

    /**
     * 当有视频是：图标 + 空格 + 问题标题
     * 当无视频时：问题标题
     */
    private CharSequence buildTitle(EssayQuestion question) {
        if (!question.hasVideo()) {
            return question.getContent();
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A single placeholder space carries the icon span, which covers offsets 0 to 1.
        spannableStringBuilder.append(" ");
        Drawable drawable = itemView.getResources().getDrawable(R.drawable.vip_video_icon);
        // A drawable draws within its bounds, so they are set to the icon's intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableSpan span = new DrawableSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The separating space is added only when content is non-empty: content "X" gives icon,
        // space, "X", while empty content leaves only the icon.
        if (!StringUtils.isEmpty((CharSequence) question.getContent())) {
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append(question.getContent());
        }

        return spannableStringBuilder;
    }

    public interface ItemListener {
        public void onQuestionClick(EssayQuestion item);

        public void onQuestionExpandChange(EssayQuestion item, boolean isExpand);
    }
}
