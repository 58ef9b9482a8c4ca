/*
 * Shows a dialog-style fragment for one tag. It reads a course prefix and a tag id from its
 * arguments, fetches the tag from that course's API, and fills a name text and a UBB description
 * view. A missing prefix, a non-positive id or a failed request pops the fragment, and once the
 * tag has loaded, tapping the mask background pops it too. The request's Disposable is released in
 * onDestroyView so no result is delivered to views that are gone.
 */
package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import io.reactivex.disposables.Disposable;

import com.vallenix.android.question.common.Api;
import com.vallenix.android.question.common.R;
import com.vallenix.android.question.common.data.Tag;
import com.vallenix.android.ubb.UbbView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.RetrofitFactory;
import unnamed.CollectionUtils;
import unnamed.PopOutAnimator;
import unnamed.ToastUtils;

public class TagFragment extends BackConsumeFragment {
    @BindView
    View maskBg;
    @BindView
    TextView tagText;
    @BindView
    UbbView descUbb;

    private String coursePrefix;
    private int tagId;
    private Disposable tagDisposable;

    /**
     * The argument keys written here must match the ones read back in onActivityCreated.
     */
    public static TagFragment newInstance(String coursePrefix, int tagId) {
        Bundle args = new Bundle();
        args.putString("ti.course.prefix", coursePrefix);
        args.putInt("key.tag.id", tagId);
        TagFragment fragment = new TagFragment();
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
            tagId = getArguments().getInt("key.tag.id");
        }

        // With no prefix, or with a tag id of 0 or below (which is also what absent arguments
        // leave), there is nothing to request, so the fragment removes itself.
        if (CollectionUtils.isEmpty(coursePrefix) || tagId <= 0) {
            popSelf();
            return;
        }

        // The Disposable is kept so onDestroyView can cancel the request if the view goes away
        // first.
        tagDisposable = RetrofitFactory.getInstance().create(Api.baseUrl(coursePrefix), Api.class)
                .tagInfo(tagId)
                .subscribe(
                        tag -> {
                            onTagLoaded(tag);
                        },
                        e -> {
                            onLoadError(e);
                        }
                );
    }

    @Override
    public void onDestroyView() {
        if (tagDisposable != null) {
            tagDisposable.dispose();
            tagDisposable = null;
        }
        super.onDestroyView();
    }

    private void onTagLoaded(Tag tag) throws Exception {
        showTag(tag);
    }

    /**
     * Any load failure shows a toast and closes the fragment instead of leaving an empty dialog on
     * screen.
     */
    private void onLoadError(Throwable e) throws Exception {
        ToastUtils.show(R.string.load_data_fail);
        popSelf();
    }

    private void popSelf() {
        // Once detached there is no activity or fragment manager to pop from, so this does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        PopOutAnimator.popOutByClass(getActivity().getSupportFragmentManager(), TagFragment.class, 0);
    }

    private void onMaskClick(View v) {
        popSelf();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showTag(Tag tag) {
        // The mask becomes clickable only after a tag has loaded.
        maskBg.setOnClickListener(v -> {
            onMaskClick(v);
        });

        tagText.setText(tag.getName());
        descUbb.setUbb(tag.getDesc());
    }
}
