/*
 * Shows one label as a padded, vertically centred row of three text views: the label's name, its
 * difficulty and its paper count. The layout is inflated and its views bound once in init, after
 * which render can be called again and again to refill them from a Label.
 */
package com.vallenix.android.servant.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.paper.Label;

public class LabelItem extends FbLinearLayout {
    private static final int PADDING_H = UIConst.PADDING_10DIP;
    private static final int PADDING_V = UIUtils.dip2pix(15);

    @ViewId(R.id.text_title)
    private TextView titleView;

    @ViewId(R.id.text_status)
    private TextView difficultyView;

    @ViewId(R.id.text_count)
    private TextView countView;

    public LabelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Inflation has to come before Injector.inject, because the views with the @ViewId ids
        // exist only once the layout is attached to this container.
        inflater.inflate(R.layout.view_label_item, this, true);
        setPadding(PADDING_H, PADDING_V, PADDING_H, PADDING_V);
        setGravity(Gravity.CENTER_VERTICAL);

        Injector.inject(this, this);
    }

    public void render(Label label) {
        titleView.setText(label.getName());
        // Both secondary lines are built from string resources whose format argument comes from
        // the label's meta, so getLabelMeta must not return null.
        difficultyView
                .setText(getContext().getString(R.string.paper_label_desc, label.getLabelMeta().getDifficulty()));
        countView.setText(getContext().getString(R.string.paper_count, label.getLabelMeta().getPaperCount()));
    }
}
