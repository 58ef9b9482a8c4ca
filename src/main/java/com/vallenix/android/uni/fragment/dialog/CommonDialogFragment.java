/*
 * Fills view_common_dialog from the fragment arguments: the "title" string goes to the title text
 * and the "desc" string to the description, and the description area is hidden when that string is
 * empty.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;

import unnamed.StringUtils;

public class CommonDialogFragment extends BaseCommonDialogFragment {
    @Override
    protected final int getLayoutId() {
        return com.vallenix.android.servant.R.layout.view_common_dialog;
    }

    /**
     * getArguments must be non-null here, since both the title and the desc are read from it.
     */
    @Override
    protected final void initView(Dialog dialog) {
        ((TextView) dialog.findViewById(R.id.text_title))
                .setText(getArguments().getString("title"));
        // When desc is empty, the whole container_desc goes GONE so it leaves no blank area.
        // Otherwise only text_description gets the text and the container keeps its layout
        // visibility.
        if (StringUtils.isEmpty(getArguments().getString("desc"))) {
            dialog.findViewById(com.vallenix.android.servant.R.id.container_desc).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(com.vallenix.android.servant.R.id.text_description))
                    .setText(getArguments().getString("desc"));
        }
    }
}
