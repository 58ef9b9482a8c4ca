/*
 * Shows up to seven product images in fixed image slots from its inflated layout. Each image is
 * loaded remotely, and taps are forwarded to a delegate. render maps array index i to slot i+1.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.data.pay.Product;

public class ProductGrid extends FbLinearLayout {

    public ProductGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductGrid(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_product_grid, this);
        setOrientation(VERTICAL);
    }

    /**
     * Only the slots for the given products are touched. With fewer than seven products, the
     * remaining slots keep whatever they showed before, and a later call overwrites the first
     * slots.
     */
    public void render(Product[] products) {
        for (int i = 0; i < products.length; i++) {
            final Product product = products[i];
            int viewId = 0;
            switch (i) {
                case 0:
                    viewId = R.id.image_product_1;
                    break;
                case 1:
                    viewId = R.id.image_product_2;
                    break;
                case 2:
                    viewId = R.id.image_product_3;
                    break;
                case 3:
                    viewId = R.id.image_product_4;
                    break;
                case 4:
                    viewId = R.id.image_product_5;
                    break;
                case 5:
                    viewId = R.id.image_product_6;
                    break;
                case 6:
                    viewId = R.id.image_product_7;
                    break;
                // Returning here ends the whole method, so products from index 7 on are ignored.
                default:
                    return;
            }
            renderItem(viewId, product);
        }
    }

    private void renderItem(int viewId, final Product product) {
        AsyncImageView itemView = (AsyncImageView) findViewById(viewId);
        // The product's image URL is passed as the remote image id.
        itemView.loadFromRemoteImageId(product.getImgUrl());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate field is read at tap time, so setDelegate may come before or after
                // render.
                delegate.onItemClicked(product);
            }
        });
    }

    public void setDelegate(IProductGridDelegate delegate) {
        this.delegate = delegate;
    }

    public static interface IProductGridDelegate {
        public void onItemClicked(Product product);
    }

    private IProductGridDelegate delegate;
}
