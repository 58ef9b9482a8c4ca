package com.vallenix.android.module.yiliao.keypoint.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** One section's page of the analysis screen: its keypoints' analyses, one after another. */
public class SectionFragment extends Fragment {

    private static final String ARG_INDEX = "index";

    private ScrollView scrollView;
    private LinearLayout contentView;
    private Section section;

    public static SectionFragment newInstance(int index) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        scrollView = new ScrollView(inflater.getContext());
        contentView = new LinearLayout(inflater.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(32, 16, 32, 16);
        scrollView.addView(contentView);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalysisViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnalysisViewModel.class);
        viewModel.getSection(requireArguments().getInt(ARG_INDEX)).observe(getViewLifecycleOwner(), this::render);
    }

    private void render(Section section) {
        this.section = section;
        contentView.removeAllViews();
        if (section == null || section.getAnalyses() == null) {
            return;
        }
        for (Section.Analysis analysis : section.getAnalyses()) {
            TextView title = new TextView(getContext());
            title.setText(analysis.title);
            title.setTextSize(17);
            contentView.addView(title);
            TextView content = new TextView(getContext());
            content.setText(analysis.content);
            contentView.addView(content);
        }
    }

    public Section getSection() {
        return section;
    }

    public int getScrollPosition() {
        return scrollView == null ? 0 : scrollView.getScrollY();
    }
}
