/*
 * Variant of MicFragment that hides the mic count view once the parent has set up its views;
 * updateStudentMic just defers to the parent.
 */
package com.vallenix.truman.fragment;

import android.view.View;

import com.vallenix.android.module.video.fragment.MicFragment;

public class MicFragmentLand extends MicFragment {

    @Override
    public void afterViewsInflate() {
        super.afterViewsInflate();
        micCountView.setVisibility(View.GONE);
    }

    @Override
    protected void updateStudentMic() {
        super.updateStudentMic();
    }
}
