package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.ui.FlowLayout;

/** A FlowLayout that shows NameDesc entries by their names. */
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
    protected FlowLayout<NameDesc>.Adapter createAdapter(NameDesc[] entities) {
        return new Adapter(entities) {
            @Override
            protected CharSequence getText(NameDesc entity) {
                return entity.getName();
            }
        };
    }
}
