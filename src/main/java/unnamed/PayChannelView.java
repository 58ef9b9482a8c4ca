package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.data.DiscountInfo;

/**
 * A panel that shows the pay channels of a purchase for the user to choose from: one row a
 * channel, the chosen one marked (Alipay until another is tapped). No instalment plan is offered.
 */
public class PayChannelView extends LinearLayout {

    private PayApis.TradeChannel payChannel = PayApis.TradeChannel.ALIPAY;

    public PayChannelView(Context context) {
        this(context, null);
    }

    public PayChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showChannels() {
        removeAllViews();
        for (PayApis.TradeChannel channel : PayApis.TradeChannel.values()) {
            TextView row = new TextView(getContext());
            row.setText(channel == PayApis.TradeChannel.ALIPAY ? "支付宝" : "微信");
            row.setPadding(0, DisplayUtils.dp2px(10), 0, DisplayUtils.dp2px(10));
            row.setTag(channel);
            row.setOnClickListener(v -> {
                payChannel = channel;
                markChosen();
            });
            addView(row);
        }
        markChosen();
    }

    private void markChosen() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            boolean chosen = row.getTag() == payChannel;
            row.setSelected(chosen);
            row.setTextColor(chosen ? Color.parseColor("#E04A1F") : Color.DKGRAY);
        }
    }

    public PayApis.TradeChannel getPayChannel() {
        return payChannel;
    }

    public DiscountInfo.InstalmentInfo getInstalmentInfo() {
        return null;
    }
}
