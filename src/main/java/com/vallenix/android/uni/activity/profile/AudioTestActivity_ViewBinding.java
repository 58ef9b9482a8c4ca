/*
 * Binds AudioTestActivity's twelve view fields to layout views by id and clears them again on
 * unbind.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class AudioTestActivity_ViewBinding implements Unbinder {
    private AudioTestActivity target;

    public AudioTestActivity_ViewBinding(AudioTestActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws naming the quoted field when the id is missing or the view
        // has the wrong type, so a layout mismatch fails at bind time.
        target.micView = Utils.findRequiredViewAsType(source, R.id.mic_view, "field 'micView'", ImageView.class);
        target.testNotStartTitle = Utils.findRequiredViewAsType(source, R.id.test_title_not_start, "field 'testNotStartTitle'", TextView.class);
        target.testingTip = Utils.findRequiredViewAsType(source, R.id.testing_tip_view, "field 'testingTip'", TextView.class);
        target.testingTitle = Utils.findRequiredViewAsType(source, R.id.test_title_testing, "field 'testingTitle'", TextView.class);
        target.testTip = Utils.findRequiredViewAsType(source, R.id.test_tip, "field 'testTip'", TextView.class);
        target.testStartBtn = Utils.findRequiredViewAsType(source, R.id.btn_test_start, "field 'testStartBtn'", TextView.class);
        target.testResultBtnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group_test_result, "field " +
                "'testResultBtnGroup'", ViewGroup.class);
        target.testSuccessBtn = Utils.findRequiredViewAsType(source, R.id.btn_test_success, "field 'testSuccessBtn'", ViewGroup.class);
        target.testFailBtn = Utils.findRequiredViewAsType(source, R.id.btn_test_fail, "field 'testFailBtn'", ViewGroup.class);
        target.testFailBtnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group_test_fail, "field 'testFailBtnGroup'", ViewGroup.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", TextView.class);
        target.retestBtn = Utils.findRequiredViewAsType(source, R.id.btn_retest, "field 'retestBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioTestActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, since target is nulled on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the view references so the activity no longer holds the
        // layout after unbind.
        target.micView = null;
        target.testNotStartTitle = null;
        target.testingTip = null;
        target.testingTitle = null;
        target.testTip = null;
        target.testStartBtn = null;
        target.testResultBtnGroup = null;
        target.testSuccessBtn = null;
        target.testFailBtn = null;
        target.testFailBtnGroup = null;
        target.confirmBtn = null;
        target.retestBtn = null;
    }
}
