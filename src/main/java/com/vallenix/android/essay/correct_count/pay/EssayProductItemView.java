/*
 * Shows one product row with its title, price and a quantity stepper. bind stores the entry and
 * listener and renders them. The minus and add buttons compute the next count and clamp it to the
 * range 0 to 999. updateCount then writes it into the shared entry, refreshes the label and the
 * button states, and notifies the listener.
 */
package com.vallenix.android.essay.correct_count.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.PriceFormatter;
import com.vallenix.android.servant.R;

public class EssayProductItemView extends FbLinearLayout {
    @BindView
    TextView titleView;
    @BindView
    TextView priceView;
    @BindView
    ImageView minusView;
    @BindView
    TextView countView;
    @BindView
    ImageView addView;

    private EssayProductInfoAndCount productInfoAndCount;

    private OnChangeListener changeListener;

    public EssayProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EssayProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssayProductItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.essay_pay_product_item_view, this);
        ButterKnife.bind(this);


    }

    public void bind(EssayProductInfoAndCount productInfoAndCount, OnChangeListener changeListener) {
        // A null entry leaves the row and any earlier binding untouched.
        if (productInfoAndCount == null) {
            return;
        }
        this.productInfoAndCount = productInfoAndCount;
        this.changeListener = changeListener;

        titleView.setText(productInfoAndCount.getProductInfo().getTitle());
        // The price shown is the single-unit pay price with a ￥ prefix, not the row total.
        priceView.setText(String.format("￥%s", PriceFormatter.format(productInfoAndCount.getProductInfo().getPayPrice())));
        countView.setText(String.valueOf(productInfoAndCount.getCount()));

        minusView.setOnClickListener((v) -> {
            onMinusClick(productInfoAndCount, v);
        });
        addView.setOnClickListener((v) -> {
            onAddClick(productInfoAndCount, v);
        });
    }

    private void onMinusClick(EssayProductInfoAndCount productInfoAndCount, View v) {
        int action = productInfoAndCount.getCount() - 1;
        // From count 0 the candidate is -1, which is clamped back to 0; the update and the
        // listener call still happen.
        updateCount(action < 0 ? 0 : action);
    }

    private void onAddClick(EssayProductInfoAndCount productInfoAndCount, View v) {
        int action = productInfoAndCount.getCount() + 1;
        // From 999 the candidate 1000 is clamped to 999; the listener still fires.
        updateCount(action > 999 ? 999 : action);
    }

    private void updateCount(int action) {
        // Buttons are disabled at the bounds: count 0 disables minus and 999 disables add. bind
        // itself sets no enabled state.
        minusView.setEnabled(action > 0);
        addView.setEnabled(action < 999);
        countView.setText(String.valueOf(action));
        // Writing into the entry is what lets the parent view and the activity read the new count
        // from their list.
        productInfoAndCount.setCount(action);
        if (changeListener != null) {
            changeListener.onChange(productInfoAndCount);
        }
    }

    public interface OnChangeListener {
        void onChange(EssayProductInfoAndCount productInfoAndCount);
    }
}
