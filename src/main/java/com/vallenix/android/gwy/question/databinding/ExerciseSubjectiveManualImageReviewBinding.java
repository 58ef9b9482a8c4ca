package com.vallenix.android.gwy.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.vallenix.android.gwy.question.R;

/** Holds exercise_subjective_manual_image_review: the views its dialog finds. */
public final class ExerciseSubjectiveManualImageReviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView indicator;

    @NonNull
    public final TextView save;

    @NonNull
    public final ViewStub guideStub;

    private ExerciseSubjectiveManualImageReviewBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TextView indicator, @NonNull TextView save, @NonNull ViewStub guideStub) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.save = save;
        this.guideStub = guideStub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseSubjectiveManualImageReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseSubjectiveManualImageReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exercise_subjective_manual_image_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseSubjectiveManualImageReviewBinding bind(@NonNull View rootView) {
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
        }
        TextView indicator = rootView.findViewById(R.id.indicator);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.indicator));
        }
        TextView save = rootView.findViewById(R.id.save);
        if (save == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.save));
        }
        ViewStub guideStub = rootView.findViewById(R.id.guide_stub);
        if (guideStub == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_stub));
        }
        return new ExerciseSubjectiveManualImageReviewBinding((FrameLayout) rootView, viewPager, indicator, save, guideStub);
    }
}
