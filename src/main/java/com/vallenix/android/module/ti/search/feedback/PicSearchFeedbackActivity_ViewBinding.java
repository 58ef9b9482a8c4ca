/*
 * Binds the feedback activity's views and click handlers. The constructor finds each required view
 * by id and casts it into the activity's field. For the four image views and the submit button, it
 * also installs a debouncing listener that forwards to the matching handler. unbind reverses this
 * by nulling the fields and removing the listeners, and it may run only once.
 */
package com.vallenix.android.module.ti.search.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.module.ti.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PicSearchFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks these bindings as already cleared.
     */
    private PicSearchFeedbackActivity target;
    /**
     * Kept separately from the activity's fields, so unbind can remove listeners after those
     * fields are nulled.
     */
    private View ivUpload1View;
    private View ivDeleteImg1View;
    private View ivUpload2View;
    private View ivDeleteImg2View;
    private View btnFeedbackView;

    public PicSearchFeedbackActivity_ViewBinding(PicSearchFeedbackActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_upload1, "field 'ivUpload1' and method 'onIvUpload1Clicked'");
        target.ivUpload1 = Utils.castView(view, R.id.iv_upload1, "field 'ivUpload1'", ImageView.class);
        ivUpload1View = view;
        // The debouncing listener drops rapid repeat taps, which keeps a double tap from starting
        // two pickers.
        ivUpload1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvUpload1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_img1, "field 'ivDeleteImg1' and method 'onIvDeleteImg1Clicked'");
        target.ivDeleteImg1 = Utils.castView(view, R.id.iv_delete_img1, "field 'ivDeleteImg1'", ImageView.class);
        ivDeleteImg1View = view;
        ivDeleteImg1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvDeleteImg1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upload2, "field 'ivUpload2' and method 'onIvUpload2Clicked'");
        target.ivUpload2 = Utils.castView(view, R.id.iv_upload2, "field 'ivUpload2'", ImageView.class);
        ivUpload2View = view;
        ivUpload2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvUpload2Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_img2, "field 'ivDeleteImg2' and method 'onIvDeleteImg2Clicked'");
        target.ivDeleteImg2 = Utils.castView(view, R.id.iv_delete_img2, "field 'ivDeleteImg2'", ImageView.class);
        ivDeleteImg2View = view;
        ivDeleteImg2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvDeleteImg2Clicked();
            }
        });
        // The text fields have no click handler, so a single lookup-and-cast call is enough.
        target.etQuestionTrunk = Utils.findRequiredViewAsType(source, R.id.et_question_trunk, "field 'etQuestionTrunk'", EditText.class);
        target.etQuestionSource = Utils.findRequiredViewAsType(source, R.id.et_question_source, "field 'etQuestionSource'", EditText.class);
        target.etQuestionOther = Utils.findRequiredViewAsType(source, R.id.et_question_other, "field 'etQuestionOther'", EditText.class);
        // The button's handler is onViewClicked, so a tap submits the form.
        view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onViewClicked'");
        target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", Button.class);
        btnFeedbackView = view;
        btnFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Bound as a plain View, so any view type with this id is accepted.
        target.loading = Utils.findRequiredView(source, R.id.fl_loading, "field 'loading'");
    }

    @Override
    public void unbind() {
        PicSearchFeedbackActivity target = this.target;
        // A second unbind fails fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUpload1 = null;
        target.ivDeleteImg1 = null;
        target.ivUpload2 = null;
        target.ivDeleteImg2 = null;
        target.etQuestionTrunk = null;
        target.etQuestionSource = null;
        target.etQuestionOther = null;
        target.btnFeedback = null;
        target.loading = null;

        // Removing the listeners drops the anonymous classes, which hold the activity, from views
        // that may outlive it.
        ivUpload1View.setOnClickListener(null);
        ivUpload1View = null;
        ivDeleteImg1View.setOnClickListener(null);
        ivDeleteImg1View = null;
        ivUpload2View.setOnClickListener(null);
        ivUpload2View = null;
        ivDeleteImg2View.setOnClickListener(null);
        ivDeleteImg2View = null;
        btnFeedbackView.setOnClickListener(null);
        btnFeedbackView = null;
    }
}
