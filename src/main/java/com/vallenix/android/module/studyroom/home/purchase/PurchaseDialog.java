/*
 * Shows a cancelable dialog for one GoodsData item before payment. onCreate inflates the layout,
 * binds views through ButterKnife, picks a title by card subclass and highlights the place name in
 * the subtitle. It reuses CardListAdapter.CardItemViewHolder to draw the card preview. The pay
 * button passes the item's content body to the payment route and then dismisses the dialog, so the
 * item must be set before the dialog is shown.
 */
package com.vallenix.android.module.studyroom.home.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.module.studyroom.home.site.CardListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BaseDialog;
import unnamed.CollectionUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

public class PurchaseDialog extends BaseDialog {
    @BindView
    public View closeBtn;
    @BindView
    public TextView title;
    @BindView
    public TextView subtitle;
    @BindView
    public TextView action;
    @BindView
    public View card;

    public GoodsData goodsData;
    public Context context;

    /**
     * The goods item may be null. In that case onCreate stops after wiring the close button, so
     * the title, subtitle, card and button keep their layout contents and the button gets no pay
     * handler.
     */
    public PurchaseDialog(@NonNull Context context, DialogManager dialogManager, BaseDialog.Listener callback, GoodsData goodsData) {
        super(context, dialogManager, callback);
        this.context = context;
        this.goodsData = goodsData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.studyroom_purchase_dialog, null, false);
        // This must run before any @BindView field is read, because ButterKnife fills those fields
        // through PurchaseDialog_ViewBinding.
        ButterKnife.bind(this, view);
        setContentView(view);

        BaseDialog.initWindow(this);

        closeBtn.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When goods is none of the three card subclasses, the title keeps the text set in the
        // layout.
        GoodsData goods = goodsData;
        if (goods == null) {
            return;
        }
        if (goods instanceof GoodsData.DurationCard) {
            title.setText("购买时长");
        } else if (goods instanceof GoodsData.PeriodCard) {
            title.setText("购买期卡");
        } else if (goods instanceof GoodsData.TimesCard) {
            title.setText("购买次卡");
        }

        // With a non-empty place name, the name is coloured with the same ARGB value the
        // remaining-count label in CardListAdapter uses, between a plain prefix and suffix.
        if (CollectionUtils.isEmpty(goodsData.getPlaceName())) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(SpanUtils.with(subtitle)
                    .append("可应用于")
                    .append(goodsData.getPlaceName())
                    .setForegroundColor(0xffff6d25)
                    .append("的自习预约")
                    .create());
        }

        card.setBackgroundResource(R.drawable.studyroom_rounded15_orange_border);
        // The one-argument holder constructor only binds views, so the preview card has no click
        // listener. bind hides the note for types other than purchased cards, and showNote then
        // shows it again if it is non-empty.
        CardListAdapter.CardItemViewHolder itemViewHolder = new CardListAdapter.CardItemViewHolder(card);
        itemViewHolder.bind(goodsData);
        itemViewHolder.showNote();

        // The %s format inserts the string form of getPriceYuan's result unchanged.
        action.setText(String.format("去支付%s元", goodsData.getPriceYuan()));
        action.setOnClickListener(v -> {
            // With no content body, the route is not called, the dialog stays open and a toast is
            // shown.
            if (goodsData.getContentBody() == null) {
                ToastUtils.show("数据错误");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Router.getInstance().route(context, new RouteRequest.Builder()
                    .path("/sale/center/pay")
                    .extra("product", goodsData.getContentBody())

                    .requestCode(1000)
                    .build());
            // The dialog is dismissed only after the route request has been issued.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
