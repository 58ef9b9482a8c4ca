/*
 * Specialises FlowLayout for IdName entries. createAdapter wraps the supplied array in
 * NameAdapter, whose getText supplies each entry's name as the text shown for it.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.ui.FlowLayout;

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
    protected FlowLayout<IdName>.Adapter createAdapter(IdName[] entities) {
        return new NameAdapter(entities);
    }

    class NameAdapter extends FlowLayout<IdName>.Adapter {
        public NameAdapter(IdName[] entities) {
            super(entities);
        }

        @Override
        protected CharSequence getText(IdName entity) {
            // A null entry in the array would throw here.
            return entity.getName();
        }
    }
}
