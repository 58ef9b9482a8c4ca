package com.vallenix.android.uni.ui.mokao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/** The mock-exam list's header: the open contest's subject; tapping it opens the contest. */
public class MkdsCurrentView extends FbLinearLayout {
    private TextView titleView;

    public MkdsCurrentView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView);
    }

    public void setHeaderContent(String subject) {
        titleView.setText(subject);
    }
}
