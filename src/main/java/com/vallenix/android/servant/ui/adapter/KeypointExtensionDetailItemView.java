/*
 * Vertical item that shows a keypoint's name as its title and its description as UBB content for a
 * given course.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.UniUbbView;

public class KeypointExtensionDetailItemView extends FbLinearLayout {

    @ViewId(R.id.text_title)
    private TextView titleView;
    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;

    public KeypointExtensionDetailItemView(Context context) {
        super(context);
    }

    public KeypointExtensionDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypointExtensionDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.adapter_keypoint_extension_detail, this);
        Injector.inject(this, this);
    }

    /**
     * The content view's render takes the course id together with the description text.
     */
    public void render(int courseId, Keypoint keypoint) {
        titleView.setText(keypoint.getName());
        contentView.render(courseId, keypoint.getDesc());
    }
}
