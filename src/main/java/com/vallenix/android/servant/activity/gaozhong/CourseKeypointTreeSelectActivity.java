/*
 * Lets the user choose the textbook keypoint tree for one course from a single-choice list. The
 * current tree arrives as JSON in the "course_keypoint_tree" extra; its course id is used to look
 * up the course and load the trees on offer, and the current tree is checked in advance. With
 * "close_after_select", picking a row returns it to the caller at once. Otherwise the confirm view
 * saves it through the update API, which may ask for a password. The password comes back from a
 * confirm dialog as a broadcast, which calls onConfirm again with the password RSA-encrypted. A
 * successful save refreshes the course cache and returns the new tree as RESULT_OK.
 */
package com.vallenix.android.servant.activity.gaozhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.gaozhong.GetCourseKeypointTreesApi;
import com.vallenix.android.servant.api.gaozhong.UpdateCourseKeypointTreeApi;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.servant.ui.SingleChoiceListView;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.servant.ui.gaozhong.CourseKeypointTreeSelectItem;
import com.vallenix.android.servant.ui.gaozhong.UpdateCourseKeypointTreeConfirmDialog;

import java.util.List;

public class CourseKeypointTreeSelectActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private SingleChoiceListView listView;

    @ViewId(R.id.title_bar)
    private BackBar barTitle;

    @ViewId(R.id.checked_right)
    private View confirmView;

    private InnerAdapter adapter;

    /**
     * Read from the intent, false when absent; decides between returning the pick at once and
     * saving it on the server.
     */
    private boolean closeAfterSelect;

    private int courseId;

    /**
     * Tree the course had on entry; onConfirm compares its id with the selection to tell whether
     * anything changed.
     */
    private KeypointTreeInfo info;

    private Course course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = JsonMapper.readValue(getIntent()
                .getStringExtra("course_keypoint_tree"), KeypointTreeInfo.class);
        closeAfterSelect = getIntent().getBooleanExtra("close_after_select", false);
        courseId = info.getCourseId();
        init();
        // init finishes when the course is unknown and then never creates the adapter, so loading
        // is skipped in that case.
        if (course != null) {
            loadData();
        }
    }

    private void init() {
        course = getCourseLogic().getCourse(courseId);
        if (course == null) {
            finish();
        } else {
            barTitle.setTitle(String.format("选择%s教材", course.getName()));
            if (closeAfterSelect) {
                // In this mode the choice listener below does the confirming, so the confirm view
                // is hidden.
                confirmView.setVisibility(View.GONE);
            } else {
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirm();
                    }
                });
            }
            adapter = new InnerAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnChoiceChangedListener(new SingleChoiceListView.OnChoiceChangedListener() {
                @Override
                public void onChoiceChanged(int position) {
                    // In save mode a new choice only moves the check mark; saving waits for the
                    // confirm click.
                    if (closeAfterSelect) {
                        onConfirm();
                    }
                }
            });
        }
    }

    private void loadData() {
        new GetCourseKeypointTreesApi(courseId) {
            @Override
            protected void onSuccess(List<KeypointTreeInfo> infos) {
                super.onSuccess(infos);
                adapter.setItems(infos);
                adapter.notifyDataSetChanged();
                // Checks the row whose id matches the tree on entry; if none matches, nothing is
                // checked and a confirm with no new choice just finishes.
                for (int i = 0; i < infos.size(); i++) {
                    if (infos.get(i).getId() == info.getId()) {
                        listView.setItemChecked(i, true, false);
                        break;
                    }
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                finish();
            }
        }.call(getActivity());
    }

    private void onConfirm() {
        // The first attempt carries no password; one is added only after the server asks for it.
        onConfirm(null);
    }

    private void onConfirm(String encryptPw) {
        final KeypointTreeInfo selected = getSelected();
        // Without a selection, or with the same tree as on entry, the activity finishes without
        // calling setResult, so the caller gets RESULT_CANCELED.
        if (selected != null && selected.getId() != info.getId()) {
            if (closeAfterSelect) {
                returnAndFinish(selected);
            } else {
                // 保存新教材，服务端可能要求密码确认
                saveAndFinish(selected, encryptPw);
            }
        } else {
            finish();
        }
    }

    private void saveAndFinish(final KeypointTreeInfo selected, String encryptPw) {
        new UpdateCourseKeypointTreeApi(selected.getCourseId(), selected.getId(), encryptPw) {
            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                UIUtils.toast("教材已修改");
                CourseKeypointTreeSelectActivity.this.getCacheLogic()
                        .onCourseKeypointTreeUpdateWithBroadcast(selected.getCourseId());
                returnAndFinish(selected);
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                // Only a toast here; the activity stays open so the user can try again.
                UIUtils.toast(getActivity(), "修改失败");
            }

            @Override
            protected void onWrongPassword() {
                // A wrong password reopens the dialog; the next entry comes back through
                // onBroadcast and retries with the current selection.
                UIUtils.toast(getActivity(), "密码错误");
                showConfirmDialog();
            }

            @Override
            protected void onNeedPassword() {
                showConfirmDialog();
            }
        }.call(getActivity());
    }

    private void showConfirmDialog() {
        Bundle args = UpdateCourseKeypointTreeConfirmDialog.newBundle(course.getName());
        mContextDelegate.showDialog(UpdateCourseKeypointTreeConfirmDialog.class, args);
    }

    /**
     * Uses the same extra key as the input, so a caller can pass the result straight back into
     * this screen.
     */
    private void returnAndFinish(KeypointTreeInfo selected) {
        Intent intent = new Intent();
        intent.putExtra("course_keypoint_tree", selected.writeJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    private KeypointTreeInfo getSelected() {
        int position = listView.getCheckedItemPosition();
        // INVALID_POSITION means nothing is checked and maps to null, which onConfirm treats as no
        // change.
        return position == ListView.INVALID_POSITION ? null :
                (KeypointTreeInfo) listView.getItemAtPosition(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_set_keypoint_tree_select;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers for dialog button broadcasts so the password dialog's result reaches
        // onBroadcast.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only this activity's confirm dialog is handled; the password is encrypted before it
            // reaches the API, and an encryption failure is rethrown unchecked.
            if (broadcast.match(this, UpdateCourseKeypointTreeConfirmDialog.class)) {
                String password = broadcast.getArguments().getString("password");
                try {
                    onConfirm(RsaUtils.encrypt(password));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Every broadcast still goes on to the base class, whether handled here or not.
        super.onBroadcast(intent);
    }

    /**
     * Each row is a CourseKeypointTreeSelectItem that renders one KeypointTreeInfo; check state is
     * handled by the SingleChoiceListView.
     */
    private class InnerAdapter extends FbListAdapter<KeypointTreeInfo> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_course_keypoint_tree_select_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new CourseKeypointTreeSelectItem(context);
        }

        @Override
        protected void bindView(int position, View view) {
            CourseKeypointTreeSelectItem itemView = (CourseKeypointTreeSelectItem) view;
            itemView.render(getItem(position));
        }
    }
}
