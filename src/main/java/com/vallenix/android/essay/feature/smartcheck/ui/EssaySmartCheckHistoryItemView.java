/*
 * Row view for one history record: initView inflates the row layout into itself and binds its
 * child views, and bind fills title, time and score from a BriefReport. Submitted records show
 * review time and score; others show creation time and the unfinished label. Titles of records
 * with video get a leading icon drawn through a DrawableSpan.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.smartcheck.data.BriefReport;

import java.text.DecimalFormat;

import unnamed.DrawableSpan;
import unnamed.R;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

public class EssaySmartCheckHistoryItemView extends FbLinearLayout {
    @BindView
    TextView paperTitleView;

    @BindView
    TextView checkTimeView;

    @BindView
    TextView scoreView;

    @BindView
    ViewGroup scoreContainer;

    @BindView
    TextView unfinishedView;

    public EssaySmartCheckHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EssaySmartCheckHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssaySmartCheckHistoryItemView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.essay_history_smart_check_item_view, this);
        // Binding must follow the inflate call, because the child views exist only once the layout
        // is attached to this view.
        ButterKnife.bind(this);
    }

    public void bind(BriefReport question) {
        paperTitleView.setText(buildTitle(question));

        if (question.isSubmitted()) {
            checkTimeView.setText("批改时间：" + TimeFormatter.formatDate(question.getReviewTime()));

            // "#.#" keeps at most one decimal and drops a trailing zero: 85.5 shows "85.5", 90.0
            // shows "90", 72.46 shows "72.5".
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String scoreText = decimalFormat.format(question.getScore());
            // A score equal to zero is always shown as plain "0", whatever the formatter produced.
            scoreText = question.getScore() == 0 ? "0" : scoreText;
            scoreView.setText(scoreText);

            // Each branch sets both the score container and the unfinished label, so a row never
            // shows both.
            scoreContainer.setVisibility(View.VISIBLE);
            unfinishedView.setVisibility(View.GONE);
        } else {
            checkTimeView.setText("创建时间：" + TimeFormatter.formatDate(question.getCreatedTime()));

            scoreContainer.setVisibility(View.GONE);
            unfinishedView.setVisibility(View.VISIBLE);
        }
    }

    private CharSequence buildTitle(BriefReport question) {
        String paperTitle;
        // An empty paper name becomes "", so a title can still be built with only the video icon.
        if (StringUtils.isEmpty(question.getPaperName())) {
            paperTitle = "";
        }else {
            paperTitle = question.getPaperName();
        }

        if (!question.hasVideo()) {
            return paperTitle;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable drawable = Utils.getApp().getResources().getDrawable(R.drawable.vip_video_icon);
        // Bounds must be set before the span can draw; intrinsic size keeps the icon at its
        // natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableSpan drawableSpan = new DrawableSpan(drawable);
        builder.append(" ");
        // The span covers only the first space, index 0 to 1, so the icon takes that space; the
        // second space separates icon from title, e.g. "Paper A" yields 9 characters.
        builder.setSpan(drawableSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(paperTitle);
        return builder;
    }
}
