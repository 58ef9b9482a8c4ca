/*
 * A FlowLayout of NameDesc tags. getAdapter wraps the item array in an inner adapter, and that
 * adapter supplies each tag's button text to the base class.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.data.question.NameDesc;

/**
 * 将标签的名称格式化显示。
 * 
 */
public class NameDescFlowLayout extends FlowLayout<NameDesc> {

    public NameDescFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NameDescFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NameDescFlowLayout(Context context) {
        super(context);
    }

    @Override
    protected FlowLayout<NameDesc>.FlowLayoutAdapter getAdapter(NameDesc[] items) {
        return new InnerAdapter(items);
    }

    private class InnerAdapter extends FlowLayout<NameDesc>.FlowLayoutAdapter {

        public InnerAdapter(NameDesc[] items) {
            super(items);
        }

        @Override
        protected CharSequence getBtnText(NameDesc item) {
            // Only the name goes on the button; no other part of a NameDesc is displayed here.
            return item.getName();
        }
    }
}
