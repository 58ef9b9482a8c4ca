package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;
import com.vallenix.android.ui.RoundCornerButton;

/** Binding for R.layout.video_question_options_view: the options with submit, collapse and expand. */
public final class VideoQuestionOptionsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final LinearLayout optionsBar;
    public final TextView collapse;
    public final TextView expand;
    public final LinearLayout optionsPanel;
    public final LinearLayout optionsContainer;
    public final RoundCornerButton submit;

    private VideoQuestionOptionsViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        optionsBar = rootView;
        collapse = rootView.findViewById(R.id.collapse);
        expand = rootView.findViewById(R.id.expand);
        optionsPanel = rootView.findViewById(R.id.options_panel);
        optionsContainer = rootView.findViewById(R.id.options_container);
        submit = rootView.findViewById(R.id.submit);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoQuestionOptionsViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.video_question_options_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new VideoQuestionOptionsViewBinding((LinearLayout) view);
    }
}
