package com.vallenix.android.module.pay.huabei.view.channel;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.module.pay.data.DiscountInfo;

import java.util.List;
import java.util.Locale;

import unnamed.NumberFormatter;
import unnamed.PayChannelModel;
import unnamed.PayChannelView;

/** The pay channels one under another, each followed by its instalment plans; a tap on a plan picks it. */
public class PayChannelVerticalView extends PayChannelView {

    /** Told when the user picks an instalment plan. */
    public interface InstalmentListener {
        void onInstalmentSelected(PayChannelModel.Channel channel);
    }

    private InstalmentListener instalmentListener;

    public PayChannelVerticalView(Context context) {
        super(context);
    }

    public void setInstalmentListener(InstalmentListener instalmentListener) {
        this.instalmentListener = instalmentListener;
    }

    public void setChannelInfos(List<DiscountInfo.ChannelInfo> channelInfos) {
        removeAllViews();
        if (channelInfos == null) {
            return;
        }
        for (DiscountInfo.ChannelInfo channelInfo : channelInfos) {
            TextView name = new TextView(getContext());
            name.setText(channelInfo.getName());
            name.setPadding(30, 20, 30, 20);
            addView(name);
            if (channelInfo.getInstalmentInfos() == null) {
                continue;
            }
            for (DiscountInfo.InstalmentInfo instalment : channelInfo.getInstalmentInfos()) {
                TextView plan = new TextView(getContext());
                plan.setText(String.format(Locale.getDefault(), "¥%s×%d期", NumberFormatter.format(instalment.periodTotalPayFee, 2), instalment.period));
                plan.setPadding(60, 10, 30, 10);
                plan.setOnClickListener(v -> {
                    if (instalmentListener != null) {
                        instalmentListener.onInstalmentSelected(instalment);
                    }
                });
                addView(plan);
            }
        }
    }
}
