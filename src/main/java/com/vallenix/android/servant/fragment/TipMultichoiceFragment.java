/*
 * Tip overlay identical to TipFragment but inflating the multichoice layout.
 */
package com.vallenix.android.servant.fragment;

import com.vallenix.android.servant.R;

public class TipMultichoiceFragment extends TipFragment {
    @Override
    protected int layoutId() {
        return R.layout.fragment_tip_multichoice;
    }
}
