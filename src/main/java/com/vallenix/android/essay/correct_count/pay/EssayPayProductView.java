/*
 * Lays out one EssayProductItemView per product inside contentContainer and passes count changes
 * up. setProducts keeps the given list itself, and the item views change counts inside its
 * entries, so getProductInfoAndCounts returns the latest quantities. Every item change notifies
 * the single registered listener with the whole list.
 */
package com.vallenix.android.essay.correct_count.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import com.vallenix.android.servant.R;

public class EssayPayProductView extends FbLinearLayout {
    @BindView
    ViewGroup contentContainer;

    /**
     * Null until setProducts is first called. After that it is the same list object the caller
     * passed in, not a copy.
     */
    private List<EssayProductInfoAndCount> productInfoAndCounts;

    private OnCountChangeListener countChangeListener;



    public EssayPayProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EssayPayProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssayPayProductView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.essay_pay_product_view, this);
        ButterKnife.bind(this);
    }

    public void setProducts(List<EssayProductInfoAndCount> productInfoAndCounts) {
        this.productInfoAndCounts = productInfoAndCounts;

        // Clearing first makes a repeated call replace the rows rather than append to them.
        contentContainer.removeAllViews();
        for (EssayProductInfoAndCount productInfoAndCount : productInfoAndCounts) {
            EssayProductItemView productItemView = new EssayProductItemView(this.getContext());
            productItemView.bind(productInfoAndCount, essayProductInfoAndCount -> onItemCountChanged(productInfoAndCounts, essayProductInfoAndCount));
            contentContainer.addView(productItemView);
        }
    }

    /**
     * The changed entry is not forwarded; the listener gets the full list so it can recompute
     * totals. With no listener registered nothing is notified, though the count in the entry has
     * already changed.
     */
    private void onItemCountChanged(List<EssayProductInfoAndCount> productInfoAndCounts, EssayProductInfoAndCount productInfoAndCount) {
        if (countChangeListener != null) {
            countChangeListener.onChanged(productInfoAndCounts);
        }
    }

    public List<EssayProductInfoAndCount> getProductInfoAndCounts() {
        return productInfoAndCounts;
    }

    public void setOnCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    public interface OnCountChangeListener {
        void onChanged(List<EssayProductInfoAndCount> productInfoAndCounts);
    }
}
