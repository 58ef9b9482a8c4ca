/*
 * Shows one purchasable product as a padded tile with a background drawable, a duration and a
 * price. Views are inflated and bound in init; renderView fills them from a Product and may be
 * called again.
 */
package com.vallenix.android.servant.ui.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.data.pay.Product;

import java.text.DecimalFormat;

public class ProductItem extends FbRelativeLayout {
    private static final int PADDING_H = UIUtils.dip2pix(10);
    private static final int PADDING_T = UIUtils.dip2pix(6);
    private static final int PADDING_B = UIUtils.dip2pix(8);

    /**
     * The "#" pattern prints no fraction digits and by default rounds half-even, so 12.5 shows as
     * 12, 13.5 as 14 and 12.6 as 13.
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#");

    @ViewId(R.id.text_duration)
    private TextView textDuration;

    @ViewId(R.id.text_price)
    private TextView textPrice;

    public ProductItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_product_item, this, true);
        Injector.inject(this, this);

        // Padding is applied after inflation, with a slightly larger bottom (8dip) than top
        // (6dip).
        setPadding(PADDING_H, PADDING_T, PADDING_H, PADDING_B);
        setBackgroundResource(R.drawable.selector_bg_product);
    }

    public void renderView(Product product) {
        // Duration is shown as its bare number; no unit is added here.
        textDuration.setText(String.valueOf(product.getDuration()));
        textPrice.setText(PRICE_FORMAT.format(product.getPrice()));
    }
}
