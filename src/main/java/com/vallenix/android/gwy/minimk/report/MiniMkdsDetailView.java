/*
 * A constraint-layout card that shows a mini mock exam report: user name and avatar, rank, beat
 * percentage, participant count and deadline, with share and explanation buttons. initView
 * inflates the layout into this view and binds ButterKnife. The eight-argument bindReport fills
 * every field through ViewHelper and wires both clicks. The seven-argument overload calls it
 * first, then overwrites the title, adds the submit time and hides the share button.
 */
package com.vallenix.android.gwy.minimk.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.ui.container.FbConstraintLayout;
import com.vallenix.android.gwy.minimk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.NumberFormatUtils;
import unnamed.TimeFormatter;
import unnamed.ViewHelper;

public class MiniMkdsDetailView extends FbConstraintLayout {

    public MiniMkdsDetailView(Context context) {
        super(context);
    }

    public MiniMkdsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniMkdsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.report_mini_mkds_detail, this);
        ButterKnife.bind(this);
    }

    /**
     * The mini mock exam's own report: its name where the user's stands, no avatar, and no share
     * button (its screen shares from the title bar).
     */
    public void bindReport(String name, long submitTime, int totalRank, double beatPercent, int totalCount, long endTime,
                           @NonNull Runnable infoAction) {
        // Runs the full bind with a null avatar and a no-op share action. The writes after it must
        // follow, since they overwrite or hide what this call sets.
        bindReport(name, null, totalRank, beatPercent, totalCount, endTime, () -> { }, infoAction);
        ViewHelper holderHelper = new ViewHelper(this);
        holderHelper.setText(R.id.title_view, name);
        // Shows the submit time after a fixed "交卷时间：" prefix.
        holderHelper.setText(R.id.submit_time_view, String.format("交卷时间：%s", TimeFormatter.format(submitTime)));
        findViewById(R.id.share_to_vallenix_circle).setVisibility(GONE);
    }

    public void bindReport(String userName, String userAvatar, int totalRank, double beatPercent, int totalCount, long endTime,
                           @NonNull Runnable shareAction, @NonNull Runnable infoAction) {
        // The percentage is cast to float and formatted with a digit argument of 1 before display.
        String beat_user_count = NumberFormatUtils.format((float)beatPercent, 1);
        ViewHelper holderHelper = new ViewHelper(this);
        //名字与头像
        holderHelper.setText(R.id.user_name, userName);
        holderHelper.loadImage(R.id.user_avatar, userAvatar, R.drawable.user_avatar_default);
        //排名与打败率
        holderHelper.setText(R.id.total_user_count, String.valueOf(totalRank));
        // SpanUtils applies a setter to the span appended just before it, so only the "%" is drawn
        // at about 54% of the number's size.
        holderHelper.setText(R.id.beat_user_count, new SpanUtils().append(beat_user_count).append("%").setFontProportion(0.5416667F).create());
        //分享
        holderHelper.setOnClickListener(R.id.share_to_vallenix_circle, (v) -> {
            shareAction.run();
            // Tracking runs after the action, once per click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //报告说明
        holderHelper.setOnClickListener(R.id.explanation_icon_view, (v) -> {
            infoAction.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //参加人数与截止时间
        holderHelper.setText(R.id.join_status_view, String.format("共%s人参加模考（截止至%s）", totalCount, TimeFormatter.format(endTime)));
    }
}
