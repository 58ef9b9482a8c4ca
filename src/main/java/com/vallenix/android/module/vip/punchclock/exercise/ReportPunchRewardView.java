/*
 * Shows a participation reward summary. setAward first hides both views. For a non-null award it
 * builds a styled line from the award's day counts, and it reveals the claim button only when the
 * award can be received. initView finds both child views after inflating the layout into this
 * view, so setAward depends on initView having run first.
 */
package com.vallenix.android.module.vip.punchclock.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.module.vip.punchclock.data.UserAward;

import unnamed.R;

public class ReportPunchRewardView extends FbRelativeLayout {
    /**
     * Null until initView finds it; setAward uses this field and rewardButton without a null
     * check.
     */
    TextView rewardText;
    View rewardButton;

    public ReportPunchRewardView(Context context) {
        super(context);
    }

    public ReportPunchRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportPunchRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.punch_exercise_report_reward, this);

        rewardText = (TextView) findViewById(R.id.report_punch_reward_text);
        rewardButton = findViewById(R.id.report_punch_reward_btn);
    }

    public void setAward(final UserAward award, final OnClickListener listener) {
        //展示内容 清空
        rewardText.setVisibility(GONE);
        rewardButton.setVisibility(GONE);

        if (award == null) {
            return;
        }

        // In SpanUtils each setForegroundColor applies to the segment appended just before it, so
        // only the day numbers are yellow. For example, canReceive false, continuousDays 5 and
        // needPunchClockDays 2 gives a line with 5 and 2 in yellow, and the button stays hidden.
        final SpanUtils utils = SpanUtils.with(rewardText);
        final int color = getResources().getColor(R.color.fb_yellow);
        // 根据是否可以领取 设置展示的文字
        if (award.canReceive) {
            // 可以领取
            utils.append("累计参与 ")
                    // 累计参与 XX
                    .append("" + award.continuousDays).setForegroundColor(color)
                .append(" 天")
            ;
        } else {
            // 不可以领取
            utils.append("累计参与 ")
                    // 累计参与 XX
                    .append("" + award.continuousDays).setForegroundColor(color)
                    .append(" 天    再刷题 ")
                    // xx
                    .append("" + award.needPunchClockDays).setForegroundColor(color)
                    .append(" 天即可抽奖")
            ;
        }

        rewardText.setText(utils.create());
        rewardText.setVisibility(VISIBLE);

        //领奖按钮展示逻辑
        if (award.canReceive) {
            rewardButton.setOnClickListener(listener);
            rewardButton.setVisibility(VISIBLE);
        } else {
            rewardButton.setVisibility(GONE);
        }
    }
}
