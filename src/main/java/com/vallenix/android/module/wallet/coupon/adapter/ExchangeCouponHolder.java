/*
 * Renders one coupon card in a RecyclerView and handles its taps. bind fills the title, gradient
 * price background, amount, type, validity text and use button from an ExchangeCoupon. It picks
 * colours and click behaviour from mode and from whether the coupon can still be exchanged. In
 * mode 1, tapping the use button of an exchangeable coupon goes to the CouponClickListener. Any
 * mode other than 1 shows the exchanged label, and mode 2 routes the use button to the home
 * lecture tab.
 */
package com.vallenix.android.module.wallet.coupon.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.im.R;
import com.vallenix.android.module.wallet.coupon.data.ExchangeCoupon;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import unnamed.CouponClickListener;
import unnamed.CouponUtils;
import unnamed.DisplayUtils;
import unnamed.EventLogger;
import unnamed.RouteRequest;
import unnamed.Router;

public class ExchangeCouponHolder extends RecyclerView.ViewHolder {
    @BindView
    TextView title;
    @BindView
    TextView price;
    @BindView
    TextView type;
    @BindView
    TextView time;
    @BindView
    View how;
    @BindView
    RoundCornerButton use;
    @BindView
    View priceBg;

    /**
     * The code branches on 1 and 2; bindUseButton treats any value other than 1 as the exchanged
     * style.
     */
    private int mode;
    private CouponClickListener listener;
    /**
     * Supplied by the caller and passed through to CouponUtils.buildTitle on each bind.
     */
    private final Map<String, Drawable> drawables;

    public ExchangeCouponHolder(View itemView, int mode, Map<String, Drawable> drawables) {
        super(itemView);
        this.mode = mode;
        this.drawables = drawables;
        // Binding here is required because bind and every click handler use the view fields
        // directly.
        ButterKnife.bind(this, itemView);
    }

    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public void bind(ExchangeCoupon o) {
        int[] colors = new int[]{0xFF944ED1, 0xFFF8665D, 0xFF5EA1FF};
        // mode2 is true for every card in mode 2, and in other modes only for exchangeable
        // coupons. For example, mode 1 with isCanExchanged false gives mode2 false, so all three
        // gradient stops become one flat colour.
        boolean mode2 = mode == 2 || o.isCanExchanged();
        if (!mode2) {
            colors[0] = 0xFFC2C2C2;
            colors[1] = 0xFFC2C2C2;
            colors[2] = 0xFFC2C2C2;
        } else {
            // Outside mode 2, colors[0] later becomes the button colour, so this array needs at
            // least one element.
            colors = CouponUtils.getGradientColors(o.getType());
        }
        bindTitle(o, colors);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        priceBg.setBackground(gd);
        // In mode 2 the button uses the fb_gray resource; otherwise it takes the first gradient
        // stop, so a disabled coupon gets the flat colour.
        bindUseButton(o, mode == 2 ? itemView.getResources().getColor(R.color.fb_gray) : colors[0]);
        // Type 3 shows the raw discount amount and swaps the currency view for the discount view
        // below; other types use formatAmount.
        if (o.getType() == 3) {
            price.setText(String.valueOf(o.getDiscountAmount()));
        } else {
            price.setText(CouponUtils.formatAmount(o));
        }
        type.setText(o.getCouponTemplate().getTitle());
        itemView.findViewById(com.vallenix.android.ke.R.id.rmb).setVisibility(o.getType() != 3 ? View.VISIBLE : View.GONE);
        itemView.findViewById(com.vallenix.android.ke.R.id.discount).setVisibility(o.getType() == 3 ? View.VISIBLE : View.GONE);
        // A new formatter per bind, using the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // validTimeType 2 means validity counted from claiming. Integer division turns
        // milliseconds into whole days, so 604800000 gives 7 and 129600000 gives 1. Any other type
        // shows the start and end dates as yyyy.MM.dd.
        if (o.getCouponTemplate().getValidTimeType() == 2) {
            long ms = o.getCouponTemplate().getValidTimeMils();
            long days = ms / 86400000;
            time.setText(String.format("领取后%d天内有效", days));
        } else {
            time.setText(String.format("%s - %s", sdf.format(new Date(o.getValidStartTime())),
                    sdf.format(new Date(o.getValidEndTime()))));
        }
        // Listeners are reset on every bind because holders are recycled, and each lambda must
        // capture the current coupon and mode2.
        how.setOnClickListener(v -> onHowClick(o, mode2, v));
        if (mode2) {
            itemView.setOnClickListener(v -> onItemClick(o, v));
        } else {
            itemView.setOnClickListener(v -> onDisabledItemClick(v));
        }
    }

    /**
     * The dialog opens only when the context is an FbActivity, which supplies the dialog manager;
     * otherwise the tap is only tracked. SELECTABLE carries mode2 into HowDialog.
     */
    private void onHowClick(ExchangeCoupon o, boolean mode2, View v) {
        if (itemView.getContext() instanceof FbActivity) {
            Bundle args = new Bundle();
            args.putSerializable(ExchangeCoupon.class.getName(), o);
            args.putBoolean("SELECTABLE", mode2);
            ((FbActivity) itemView.getContext()).getDialogManager().show(HowDialog.class, args);
            EventLogger.log(40011203L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The card body forwards to the listener only in mode 2; in any other mode the tap is just
     * tracked.
     */
    private void onItemClick(ExchangeCoupon data, View v) {
        if (mode == 2) {
            CouponClickListener listener = this.listener;
            if (listener != null) {
                listener.onClickCoupon(data);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void onDisabledItemClick(View v) {
        // Taps on a non-exchangeable card are logged and tracked but otherwise do nothing.
        EventLogger.log(20013005L);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindUseButton(ExchangeCoupon o, int color) {
        use.setOnClickListener(v -> onUseClick(o, v));
        use.setButtonColor(color);
        use.setTextColor(color);
        if (mode == 1) {
            use.setText(String.format("￥%s 兑换", CouponUtils.formatAmount(o)));
        } else {
            // Exchanged style: success label, white fill and zero vertical padding, while the text
            // keeps the colour passed in.
            use.setText(String.format("￥%s 兑换成功", CouponUtils.formatAmount(o)));
            use.setButtonColor(Color.WHITE);
            use.setPadding(use.getPaddingLeft(), 0,
                    use.getPaddingRight(), 0);
        }
    }

    private void onUseClick(ExchangeCoupon o, View v) {
        // An exchangeable coupon in mode 1 goes to the listener and returns early so the click is
        // tracked once. With no listener, or with a coupon that cannot be exchanged, execution
        // falls through and only tracks.
        if (mode == 1 && o.isCanExchanged()) {
            if (listener != null) {
                listener.onClickCoupon(o);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        if (mode == 2) {
            // FLAG_ACTIVITY_CLEAR_TOP is passed with the route so that, if the target activity is
            // already in the task, the activities above it are cleared.
            RouteRequest request = new RouteRequest.Builder()
                    .path("/home")
                    .param("tab", "lecture")
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build();
            Router.getInstance().open(itemView.getContext(), request);
            EventLogger.log(40011201L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindTitle(ExchangeCoupon o, int[] colors) {
        String sample = ExchangeCoupon.getTypeName(o.getType());
        Rect bounds = new Rect();
        // Measures the type name's height in the title's own paint. buildTitle receives that
        // height, a 10sp size, the gradient colours and the drawable map.
        title.getPaint().getTextBounds(sample, 0, sample.length(), bounds);
        title.setText(CouponUtils.buildTitle(o.getType(), o.getCouponTemplate().getSubTitle(), bounds.height(), DisplayUtils.sp2px(10.0F), colors, drawables));
    }

    /**
     * Shows the coupon's usage description, parsed from HTML. isReadOnly decides the buttons. When
     * read-only, the positive label is 立即使用 and the negative label is btn_know. Otherwise the
     * positive label is btn_know and the negative label is null.
     */
    public static class HowDialog extends FbAlertDialogFragment {
        private boolean isReadOnly() {
            ExchangeCoupon data = (ExchangeCoupon) getArguments().getSerializable(ExchangeCoupon.class.getName());
            // A missing SELECTABLE flag counts as selectable, so isReadOnly is then false.
            return !getArguments().getBoolean("SELECTABLE", true);
        }

        @Override
        public String getTitle() {
            return "使用说明";
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return getDismissText();
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return getButtonText();
        }

        @Override
        public CharSequence getMessage() {
            ExchangeCoupon data = (ExchangeCoupon) getArguments().getSerializable(ExchangeCoupon.class.getName());
            return Html.fromHtml(data.getCouponTemplate().getUsageDesc());
        }

        @Override
        public void onPositiveButtonClick() {
            super.onPositiveButtonClick();
            // Only the read-only case goes on to route to the home lecture tab and log the choice;
            // otherwise the dialog just closes.
            if (!isReadOnly()) {
                return;
            }
            RouteRequest request = new RouteRequest.Builder()
                    .path("/home")
                    .param("tab", "lecture")
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build();
            Router.getInstance().open(this, request);
            EventLogger.log(40011204L, "选择操作", getButtonText());
        }

        @Override
        public void onNegativeButtonClick() {
            super.onNegativeButtonClick();
            // Logs the choice only in the read-only case, where a negative button label exists.
            if (isReadOnly()) {
                EventLogger.log(40011204L, "选择操作", getDismissText());
            }
        }

        protected String getButtonText() {
            if (isReadOnly()) {
                return "立即使用";
            }
            return getString(R.string.btn_know);
        }

        protected String getDismissText() {
            if (isReadOnly()) {
                return getString(R.string.btn_know);
            }
            return null;
        }
    }
}
