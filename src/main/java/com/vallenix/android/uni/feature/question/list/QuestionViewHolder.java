/*
 * Displays one question row: its title with an optional video icon, its source, a completion count
 * and a status label, with the title expandable through an ExpandHelper. bind must be called for
 * every item shown because it replaces the row-click and expand-state listeners so that they refer
 * to that item. Taps and expand changes are forwarded to the ItemActionListener supplied at
 * construction.
 */
package com.vallenix.android.uni.feature.question.list;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.vallenix.android.servant.R;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import java.util.Locale;

import unnamed.ExpandHelper;
import unnamed.IconSpan;

public class QuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    ExpandableTextView title;

    @BindView(2131299987)
    TextView subtitle;

    @BindView(2131297557)
    TextView finishCount;

    @BindView(2131297567)
    TextView finishStatus;

    @BindView(2131300329)
    View expandableFlagView;

    private final ExpandHelper expandHelper;

    private final ItemActionListener listener;

    public QuestionViewHolder(View view, ItemActionListener listener) {
        super(view);
        // Must run before the ExpandHelper is built below, since that helper is given the bound
        // title and flag views.
        ButterKnife.bind(this, view);
        this.listener = listener;
        this.expandHelper = new ExpandHelper(title, expandableFlagView);
    }

    public void bind(QuestionItem item, boolean expand) {
        title.setText(buildTitle(item));
        subtitle.setText(item.getSource());
        // Items without sheet meta show a count of 0.
        int count = item.getSheetMeta() != null ? item.getSheetMeta().getExerciseCount() : 0;
        finishCount.setText(String.format(Locale.CHINA, "%d人完成", count));

        // An exercise id of 0 means no exercise exists yet, so no status is shown. Otherwise
        // status 1 shows the selected completed label, status 0 shows the unselected unfinished
        // one, and any other status hides the label.
        if (item.getExerciseId() == 0) {
            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            finishStatus.setVisibility(View.INVISIBLE);
        } else {
            if (item.getStatus() == 1) {
                finishStatus.setVisibility(View.VISIBLE);
                finishStatus.setText("已完成");
                finishStatus.setSelected(true);
            } else if (item.getStatus() == 0) { //答题未提交
                finishStatus.setVisibility(View.VISIBLE);
                finishStatus.setText("未完成");
                finishStatus.setSelected(false);
            } else {
                finishStatus.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are reset on every bind because a recycled holder may now show a different
        // item.
        this.itemView.setOnClickListener(rowView -> onRowClick(item, rowView));
        // The state listener is installed before setExpanded, so any callback that setExpanded
        // triggers already refers to this item.
        this.expandHelper.setOnStateChangeListener((expandable, expanded) -> onExpandToggle(item, expandable, expanded));
        this.expandHelper.setExpanded(expand);
    }

    private void onRowClick(QuestionItem item, View rowView) {
        listener.onItemClick(item);
    }

    private void onExpandToggle(QuestionItem item, boolean expandable, boolean expand) {
        if (!expandable) {
            // setClickable(false) follows because setOnClickListener, even with null, leaves the
            // view clickable.
            title.setOnClickListener(null);
            title.setClickable(false);
        } else {
            // When the title can expand, tapping the text toggles it just as tapping the flag view
            // does.
            this.title.setOnClickListener(this::onTitleClick);
        }
        // Reporting the state lets the owner pass it back as the expand argument on a later bind.
        listener.onExpandChanged(item, expand);
    }

    private void onTitleClick(View v) {
        expandableFlagView.performClick();
    }

    private CharSequence buildTitle(QuestionItem item) {
        if (!item.hasVideo()) {
            return item.getContent();
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The single space is a placeholder covered by the icon span. For example, content "Q"
            // gives " " + " " + "Q", with the icon drawn over index 0 and the second space
            // separating it from the text.
            builder.append(" ");
            final Drawable drawable = this.itemView.getResources().getDrawable(2131233959);
            // Bounds must be set before the span can draw the drawable, here at its intrinsic
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            IconSpan imageSpan = new IconSpan(drawable);
            builder.setSpan(imageSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(item.getContent());
            return builder;
        }
    }

    public interface ItemActionListener {
        void onItemClick(QuestionItem item);

        void onExpandChanged(QuestionItem item, boolean expand);
    }
}
