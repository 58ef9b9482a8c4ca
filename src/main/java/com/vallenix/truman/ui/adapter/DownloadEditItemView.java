/*
 * A selectable list row that inflates an episode item layout into itself and shows a checked or
 * unchecked checkbox image for its state. Selection lives in a private flag: setSelected updates
 * the flag and the image, and isSelected returns the flag.
 */
package com.vallenix.truman.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class DownloadEditItemView extends FbLinearLayout {

    @ViewId(R.id.select_status)
    private ImageView selectStatusView;

    @ViewId(R.id.download_title)
    private TextView downloadTitleView;

    @ViewId(R.id.teacher_name)
    private TextView teacherNameView;

    @ViewId(R.id.download_size)
    private TextView downloadSizeView;

    @ViewId(R.id.duration)
    private TextView durationView;

    /**
     * Starts false, but the checkbox image only changes once setSelected is called.
     */
    private boolean selected = false;

    public DownloadEditItemView(Context context) {
        super(context);
    }

    public DownloadEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadEditItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Attaches the layout to this view before Injector.inject runs, so the inject call can see
        // the inflated children that setSelected later uses.
        inflater.inflate(R.layout.adapter_edit_download_episode_item, this, true);
        Injector.inject(this, this);
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so the View's built-in selected state is left as it was
        // and the overridden isSelected reports this field instead.
        this.selected = selected;
        if (selected) {
            selectStatusView.setImageResource(R.drawable.checkbox_checked);
        } else {
            selectStatusView.setImageResource(R.drawable.checkbox_normal);
        }
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }
}
