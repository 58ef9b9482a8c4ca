/*
 * Row view for one question in the list: bind fills the title, source, completion count and status
 * from a Question, and routes row taps and title expand changes to a Listener. Expansion is
 * handled by a TitleExpander over the title text and the expand flag view. When the expander
 * reports the title as clickable, tapping the title acts like tapping the flag. Questions with
 * video get an icon drawn in front of the title.
 */
package com.vallenix.android.uni.feature.question.list.fragment;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.question.list.data.Question;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.TitleExpander;
import unnamed.VideoIconSpan;

public class QuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    ExpandableTextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.finish_count)
    TextView finishCount;
    @BindView(R.id.finish_status)
    TextView finishStatus;
    @BindView(R.id.title_expand_flag)
    View expandableFlagView;

    /**
     * Created in the constructor after ButterKnife.bind, which fills the title and flag views it
     * wraps.
     */
    private final TitleExpander expander;

    public QuestionViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_item, parent, false));
        ButterKnife.bind(this, itemView);

        expander = new TitleExpander(title, expandableFlagView);
    }

    public void bind(Question question, Listener listener, boolean expanded) {
        title.setText(buildTitle(question));
        subtitle.setText(question.getSource());

        // A missing sheet meta counts as 0, shown as "0人完成".
        int exerciseCount = question.getSheetMeta() != null ? question.getSheetMeta().getExerciseCount() : 0;
        finishCount.setText(String.format(Locale.CHINA, "%d人完成", exerciseCount));

        // No exercise hides the label; status 1 shows "已完成" selected, status 0 shows "未完成"
        // unselected, and any other status hides it.
        if (question.getExerciseId() == 0) {
            finishStatus.setVisibility(View.INVISIBLE);
        } else if (question.getStatus() == 1) {
            finishStatus.setVisibility(View.VISIBLE);
            finishStatus.setText("已完成");
            finishStatus.setSelected(true);
        } else if (question.getStatus() == 0) {
            finishStatus.setVisibility(View.VISIBLE);
            finishStatus.setText("未完成");
            finishStatus.setSelected(false);
        } else {
            finishStatus.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind because holders are reused, and each lambda
        // captures the question being bound.
        itemView.setOnClickListener((v) -> handleItemClick(listener, question, v));
        expander.setOnExpandChangeListener((clickable, isExpanded) -> handleExpandChange(listener, question, clickable, isExpanded));
        // Applies the caller's expanded state after the expand listener is in place.
        expander.setExpanded(expanded);
    }

    private static void handleItemClick(Listener listener, Question question, View v) {
        listener.onItemClick(question);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleExpandChange(Listener listener, Question question, boolean clickable, boolean expanded) {
        // Title taps are forwarded only while the expander reports the title as clickable.
        if (!clickable) {
            title.setOnClickListener(null);
            title.setClickable(false);
        } else {
            title.setOnClickListener(this::onTitleClick);
        }
        listener.onExpandChange(question, expanded);
    }

    private void onTitleClick(View v) {
        // Forwards the tap to the expand flag so tapping the title and tapping the flag toggle the
        // same way.
        expandableFlagView.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private CharSequence buildTitle(Question question) {
        if (!question.hasVideo()) {
            return question.getContent();
        } else {
            // A leading space carries the icon span over [0,1), and a second space separates the
            // icon from the content.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(" ");
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.vip_video_icon);
            // Bounds are set to the intrinsic size so the span has a size to draw at.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            stringBuilder.setSpan(new VideoIconSpan(drawable), 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(" ");
            stringBuilder.append(question.getContent());
            return stringBuilder;
        }
    }

    /**
     * Implemented by QuestionListFragment to receive row taps and title expand changes.
     */
    public interface Listener {
        void onItemClick(Question question);

        void onExpandChange(Question question, boolean expanded);
    }
}
