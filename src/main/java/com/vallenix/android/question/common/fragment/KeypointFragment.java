package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.question.common.Api;
import com.vallenix.android.question.common.R;

import unnamed.CollectionUtils;
import unnamed.PopOutAnimator;
import unnamed.RetrofitFactory;
import unnamed.ToastUtils;

/**
 * Popup over a solution that shows a keypoint of it, loaded by id. Like the tag popup, it closes
 * itself when the arguments are missing or the load fails, and when its mask is tapped.
 */
public class KeypointFragment extends BackConsumeFragment {
    private String coursePrefix;
    private int keypointId;

    public static KeypointFragment newInstance(String coursePrefix, int keypointId) {
        Bundle args = new Bundle();
        args.putString("ti.course.prefix", coursePrefix);
        args.putInt("key.keypoint.id", keypointId);
        KeypointFragment fragment = new KeypointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.solution_tag_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            coursePrefix = getArguments().getString("ti.course.prefix");
            keypointId = getArguments().getInt("key.keypoint.id");
        }
        if (CollectionUtils.isEmpty(coursePrefix) || keypointId <= 0) {
            popSelf();
            return;
        }
        RetrofitFactory.getInstance().create(Api.baseUrl(coursePrefix), Api.class)
                .keypointInfo(keypointId)
                .subscribe(this::showKeypoint, e -> {
                    ToastUtils.show(R.string.load_data_fail);
                    popSelf();
                });
    }

    private void showKeypoint(IdName keypoint) {
        getView().findViewById(R.id.mask_bg).setOnClickListener(v -> popSelf());
        ((TextView) getView().findViewById(R.id.text_tag)).setText(keypoint.getName());
    }

    private void popSelf() {
        PopOutAnimator.popOutByClass(getActivity().getSupportFragmentManager(), KeypointFragment.class, 0);
    }
}
