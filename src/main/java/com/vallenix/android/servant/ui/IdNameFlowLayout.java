/*
 * A FlowLayout of IdName items. The base class asks getAdapter for an adapter over the item array,
 * and the inner adapter supplies each item's button text.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.data.question.solution.IdName;

public class IdNameFlowLayout extends FlowLayout<IdName> {

    public IdNameFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IdNameFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdNameFlowLayout(Context context) {
        super(context);
    }

    @Override
    protected FlowLayout<IdName>.FlowLayoutAdapter getAdapter(IdName[] items) {
        return new InnerAdapter(items);
    }

    private class InnerAdapter extends FlowLayout<IdName>.FlowLayoutAdapter {

        public InnerAdapter(IdName[] items) {
            super(items);
        }

        @Override
        protected CharSequence getBtnText(IdName item) {
            // Only the name appears on the button; the id plays no part in the label.
            return item.getName();
        }
    }
}
