/*
 * Wraps an inner button so that a tap plays a scale animation and then runs whatever listener the
 * caller set. `setOnClickListener` is overridden to store the listener instead of attaching it to
 * the container, so taps are caught only by the inner button's own handler.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.servant.R;

public class ExpandAnswersButton extends FbRelativeLayout {

    public ExpandAnswersButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandAnswersButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandAnswersButton(Context context) {
        super(context);
    }

    /**
     * Set through the overridden setOnClickListener; null until a caller sets one.
     */
    private View.OnClickListener listener;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_expand_answers, this);
        button().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The animation runs on every tap, and the stored listener gets the inner button
                // as its view argument.
                AnimUtils.performScaleAnimation(v);
                // With no listener set, a tap only animates.
                if (listener != null)
                    listener.onClick(v);
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private View button() {
        return findViewById(R.id.btn_expand);
    }

}
