/*
 * Shows one piece of advice as a horizontal row: `init` inflates the row layout, and `render` puts
 * the given text into its content view. `AdviceList` creates one of these for each string it is
 * given.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class AdviceItem extends FbLinearLayout {

    public AdviceItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdviceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdviceItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_advice_item, this);
        setOrientation(HORIZONTAL);
    }

    /**
     * Overwrites any text from an earlier call.
     */
    public void render(String advice) {
        contentView().setText(advice);
    }

    private TextView contentView() {
        return (TextView) findViewById(R.id.text_content);
    }
}
