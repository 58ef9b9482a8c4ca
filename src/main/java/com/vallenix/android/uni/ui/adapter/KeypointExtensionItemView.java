/*
 * A row for one Keypoint on a FrameLayout base. init inflates the row layout into this view and
 * binds the title, arrow, level indicator and divider. It then gives the row a fixed id, sets the
 * arrow background, and shows the keypoint's name if a keypoint is already held.
 */
package com.vallenix.android.uni.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.treeview.TreeLevelIndicator;

import unnamed.TextViewUtils;
import unnamed.DisplayUtils;

public class KeypointExtensionItemView extends FbFrameLayout {
    private static final int padding = DisplayUtils.dp2px(40);
    @BindView
    TextView textTitle;
    @BindView
    ImageView arrowRight;
    @BindView
    TreeLevelIndicator indicator;
    @BindView
    View dividerContainer;

    private Keypoint keypoint;

    public KeypointExtensionItemView(Context context) {
        super(context);
    }

    public KeypointExtensionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypointExtensionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Inflating with this as the root adds the layout's views as children, which the binding
        // on the next line needs in order to find them.
        inflater.inflate(R.layout.adapter_keypoint_extension, this);
        ButterKnife.bind(this, this);
        // Every instance of this row gets the same id.
        setId(R.id.adapter_keypoint_extension);

        arrowRight.setBackgroundResource(R.drawable.selector_icon_arrow_right);

        // Only a keypoint that is already set when init runs is shown here.
        if (keypoint != null) {
            bindKeypoint(keypoint);
        }
    }

    private void bindKeypoint(Keypoint keypoint) {
        TextViewUtils.setText(getContext(), textTitle, keypoint.getName());
    }
}
