/*
 * A progress view that inflates a layout holding a message text into itself and lets callers set
 * that message from a string or a resource id. setTitle works only after onInflate has assigned
 * messageView.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.R;

public class TransparentProgressView extends FbRelativeLayout {
    private TextView messageView;

    public TransparentProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TransparentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentProgressView(Context context) {
        super(context);
    }

    @Override
    public void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The parent's inflate step runs before this view adds its own layout.
        super.onInflate(context, inflater, attrs);
        inflater.inflate(R.layout.view_transparent_progress, this);

        this.messageView = (TextView) findViewById(R.id.tv_dialog_msg);
        // Resource 0 clears any background, leaving only the inflated layout's content visible.
        this.setBackgroundResource(0);
    }

    public void setTitle(String title) {
        messageView.setText(title);
    }

    /**
     * resId must be a string resource id; it is passed to TextView.setText(int).
     */
    public void setTitle(int resId) {
        messageView.setText(resId);
    }
}
