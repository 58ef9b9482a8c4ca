package com.vallenix.android.module.vip.membercenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.module.vip.data.MemberBenefit;
import com.vallenix.android.module.vip.data.MemberConfig;
import com.vallenix.android.servant.R;

import unnamed.Router;

/**
 * The benefits of a membership, one row each (name and what it gives) in the page's benefit list;
 * a row that names a page opens it. Each row shown and each tap is told to the listeners.
 */
class BenefitsView {

    /** Told of one benefit. */
    interface BenefitListener {
        Boolean onBenefit(MemberBenefit benefit);
    }

    private final Activity activity;
    private final MemberConfig memberConfig;
    private final ViewGroup container;
    private BenefitListener exposeListener;
    private BenefitListener clickListener;

    BenefitsView(Activity activity, MemberConfig memberConfig, View root) {
        this.activity = activity;
        this.memberConfig = memberConfig;
        this.container = root.findViewById(R.id.member_benefits);
    }

    void setOnBenefitExposeListener(BenefitListener listener) {
        this.exposeListener = listener;
    }

    void setOnBenefitClickListener(BenefitListener listener) {
        this.clickListener = listener;
    }

    void render() {
        container.removeAllViews();
        if (memberConfig == null || memberConfig.getMemberBenefits() == null) {
            return;
        }
        for (MemberBenefit benefit : memberConfig.getMemberBenefits()) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(30, 24, 30, 24);
            TextView title = new TextView(activity);
            title.setText(benefit.getTitle());
            title.setTextColor(0xFF3C464F);
            TextView desc = new TextView(activity);
            desc.setText(benefit.getDesc());
            desc.setTextColor(0xFF8A9095);
            row.addView(title);
            row.addView(desc);
            row.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onBenefit(benefit);
                }
                if (!TextUtils.isEmpty(benefit.getJumpUrl())) {
                    Router.getInstance().open(activity, benefit.getJumpUrl());
                }
            });
            container.addView(row);
            if (exposeListener != null) {
                exposeListener.onBenefit(benefit);
            }
        }
    }
}
