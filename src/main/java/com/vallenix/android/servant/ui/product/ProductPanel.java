/*
 * Lays products out as a vertical stack of rows, each holding up to three fixed-width ProductItem
 * tiles, and forwards a tile tap to a delegate. renderView rebuilds every row from scratch,
 * buildProductRow creates the tiles for one slice of the list, and the two params helpers give
 * each row and tile new layout parameters. A ProductPanelDelegate attaches itself by calling
 * delegate(panel).
 */
package com.vallenix.android.servant.ui.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.data.pay.Product;

import java.util.List;

public class ProductPanel extends FbLinearLayout {
    private static final int MARGIN_H = UIUtils.dip2pix(7);
    private static final int MARGIN_V = UIUtils.dip2pix(15);

    private static final int PRODUCT_ITEM_WIDTH = UIUtils.dip2pix(94);
    private static final int COLUMN_COUNT = 3;

    private ProductPanelDelegate delegate;

    public ProductPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductPanel(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);

    }

    public abstract static class ProductPanelDelegate {
        public void delegate(ProductPanel view) {
            view.setDelegate(this);
        }

        public abstract void onProductClick(Product product);
    }

    public void renderView(List<Product> products) {
        // Clearing first makes repeated calls replace the rows rather than add to them; an empty
        // list leaves the panel empty.
        removeAllViews();
        LinearLayout rowLayout;
        // Full rows come first, then a shorter tail row: for 7 products, 7 / 3 gives rows starting
        // at 0 and 3, and 7 % 3 = 1 leaves a last row holding only the item at index 6.
        for (int i = 0; i < products.size() / COLUMN_COUNT; i++) {
            rowLayout = buildProductRow(products, i * 3, COLUMN_COUNT);
            addView(rowLayout, rowParams());
        }
        int remainCount = products.size() % COLUMN_COUNT;
        if(remainCount != 0){
            rowLayout = buildProductRow(products,products.size() - remainCount,remainCount);
            addView(rowLayout,rowParams());
        }
    }

    private LinearLayout buildProductRow(List<Product> products, int startPos, int columnCount) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        ProductItem productItem;
        // Reads columnCount items from startPos, so startPos + columnCount must not exceed the
        // list size.
        for (int j = startPos; j < startPos + columnCount; j++) {
            final Product product = products.get(j);
            productItem = new ProductItem(getContext());
            productItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delegate field is read when the tap happens, so a delegate set after
                    // rendering still receives clicks.
                    delegate.onProductClick(product);
                }
            });
            productItem.renderView(product);
            rowLayout.addView(productItem, itemParams());
        }
        return rowLayout;
    }

    private LinearLayout.LayoutParams rowParams() {
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.bottomMargin = MARGIN_V;
        return params;
    }

    private LinearLayout.LayoutParams itemParams() {
        // Each tile gets a fixed 94dip width plus a 7dip right gap; rows wrap to that content and
        // are spaced 15dip apart by their bottom margin.
        LinearLayout.LayoutParams params = new LayoutParams(
                PRODUCT_ITEM_WIDTH,
                LayoutParams.WRAP_CONTENT
        );
        params.rightMargin = MARGIN_H;
        return params;
    }

    private void setDelegate(ProductPanelDelegate delegate) {
        this.delegate = delegate;
    }
}
