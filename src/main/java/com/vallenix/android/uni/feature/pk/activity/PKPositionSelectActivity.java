package com.vallenix.android.uni.feature.pk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.BasePositionSelectActivity;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

import java.util.Collection;

import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.StatsTracker;
import unnamed.StatusBarHelper;

/**
 * PK职位选择
 */
public class PKPositionSelectActivity extends BasePositionSelectActivity {
    /**
     * Views marked with ViewId are bound by the base class before onCreate reads them here.
     */
    @ViewId(R.id.back_btn)
    private TextView backBtn;

    @ViewId(R.id.position_type)
    private TextView enrollPositionType;
    /**
     * Comes from the "pk.position.info" extra. A non-empty getPositionInfo() means a position was
     * already chosen, and this page changes it.
     */
    PKPositionInfo positionInfo;
    /**
     * True when the extra already holds a selection. The finish button and the progress dialogs
     * then use the add-position wording.
     */
    boolean hasPositionInfo = false;
    @ViewId(R.id.position_info_desc)
    private TextView positionInfoDescView;
    @ViewId(R.id.position_reference)
    TextView positionReferenceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionInfo = (PKPositionInfo) getIntent().getParcelableExtra("pk.position.info");
        // Without the extra there is nothing to show, so the page closes before any tracking or
        // view setup.
        if (positionInfo == null) {
            ToastUtils.show(getString(com.easemob.helpdeskdemo.R.string.illegal_call));
            finish();
            return;
        }
        StatsTracker.getInstance().track("pk_position_page", "open", "");
        backBtn.setOnClickListener(new PKPositionSelectActivity$1(this));
        if (!CollectionUtils.isEmpty((Collection) positionInfo.getPositionInfo())) {
            hasPositionInfo = true;
            btnFinish.setText(getString(R.string.mkds_add_position_confirm));
            positionInfoDescView.setText(getString(R.string.pk_choose_position));
        } else {
            positionInfoDescView.setText(getString(R.string.pk_choose_position_to_start_pk));
        }
        enrollPositionType.setText(getResources().getString(R.string.mkds_enroll_position_select));
        initViews();
        initData();
        btnFinish.setOnClickListener(new PKPositionSelectActivity$2(this));
        // $3.onPostExecute dismisses this dialog whether or not loading succeeded.
        contextDelegate.showDialog(BaseActivity.LoadingDataDialog.class, null);
        // Loads the position lists off the main thread and builds the spinners when done.
        new PKPositionSelectActivity$3(this).execute();
    }

    public static class EnrollDialog extends FbProgressDialogFragment {

        @Override
        protected final String getMessage() {
            return getString(R.string.mkds_dialog_enroll);
        }
    }

    public static class AddPositionDialog extends FbProgressDialogFragment {

        @Override
        protected final String getMessage() {
            return getString(R.string.mkds_dialog_add_position);
        }
    }

    @Override
    protected final void onPositionSelected(final int position, final JamEnrollPositionMeta meta) {
        currentPosition = meta;
        if (meta.isHasMore()) {
            // Children not fetched yet. $4 adds the next spinner only if the request returns a
            // non-empty list. This branch leaves the finish button as it was.
            if (meta.getChildren() == null) {
                new PKPositionSelectActivity$4(this, meta.getPositionId(), position).call(getActivity());
            } else {
                addPositionSpinner(position + 1, meta.getChildren());
                setFinishEnabled(false);
            }
        } else {
            // A leaf ends the chain. Deeper spinners are dropped, and the choice can be submitted.
            clearSpinnersAfter(position);
            setFinishEnabled(true);
        }
        onLevelSelected(position + 1);
    }

    @Override
    protected final int getFinishButtonBackgroundRes() {
        return R.drawable.btn_round_yellow_light;
    }

    @Override
    public final void setupStatusBar() {
        StatusBarHelper.applyWindowBackground(getActivity(), null);
        StatusBarHelper.applyStatusBarColor(this, 0, null);
        StatusBarHelper.applyStatusBarStyle(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pk_position_select;
    }
}
