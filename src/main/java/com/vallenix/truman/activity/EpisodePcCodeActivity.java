/*
 * Shows a code fetched for one lecture, and closes at once when no lecture_id is supplied.
 * onCreate reads the id, wires the close button, then requests the code while a loading dialog is
 * shown. On success the code fills the text view. On failure the code area is hidden and an empty
 * view with a server-error message appears in the wrapper. The dialog is dismissed in onFinish,
 * the handler shared by both outcomes.
 */
package com.vallenix.truman.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.truman.api.LecturePcCodeApi;

public class EpisodePcCodeActivity extends BaseActivity {

    private int lectureId;
    @ViewId(R.id.pc_code_close)
    View closeView;
    @ViewId(R.id.pc_code)
    TextView pcCodeView;
    @ViewId(R.id.pc_code_area)
    ViewGroup container;
    @ViewId(R.id.pc_code_container_wrapper)
    ViewGroup containerWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readIntent()) {
            finish();
        } else {
            initView();
            loadData();
        }
    }

    /**
     * Returns true only for a non-null intent that carries lecture_id; -1 is the missing marker,
     * so an id of -1 is also rejected.
     */
    protected boolean readIntent() {
        boolean result = false;
        if (getIntent() != null) {
            lectureId = getIntent().getIntExtra("lecture_id", -1);
            if (lectureId != -1) {
                result = true;
            }
        }
        return result;
    }

    private void initView() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        mContextDelegate.showDialog(LoadingDialog.class);
        new LecturePcCodeApi(lectureId) {
            @Override
            protected void onSuccess(LecturePcCodeApi.ApiResult apiResult) {
                super.onSuccess(apiResult);
                pcCodeView.setText(apiResult.getCode());
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                // Only the inner code area is hidden; the wrapper stays so the empty view can be
                // placed in it.
                container.setVisibility(View.GONE);
                UIUtils.showEmptyView(containerWrapper, getString(R.string.tip_load_failed_server_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(LoadingDialog.class);
            }
        }.call(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.episode_pc_code_activity;
    }

    /**
     * Loading dialog that loadData shows and onFinish dismisses, both by this class.
     */
    public static class LoadingDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }
}
