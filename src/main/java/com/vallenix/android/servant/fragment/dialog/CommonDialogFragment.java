/*
 * Title-and-description dialog built on the common two-button base. newBundle builds the arguments
 * that initView reads back from the "title" and "desc" keys.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;

public class CommonDialogFragment extends BaseCommonDialogFragment {

    @Override
    protected void initView(Dialog dialog) {
        TextView title = (TextView)dialog.findViewById(R.id.text_title);
        title.setText(getArguments().getString("title"));

        String desc = getArguments().getString("desc");
        // A blank description hides its whole container, leaving only the title and buttons.
        // Otherwise the text goes into text_description.
        if (StringUtils.isBlank(desc)) {
            dialog.findViewById(R.id.container_desc).setVisibility(View.GONE);
        } else {
            TextView descView = (TextView)dialog.findViewById(R.id.text_description);
            descView.setText(getArguments().getString("desc"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_dialog;
    }

    /**
     * Pass the result to setArguments before showing, because initView needs these arguments to be
     * present.
     */
    public static Bundle newBundle(String title, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        return bundle;
    }

}
