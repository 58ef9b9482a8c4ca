/*
 * Lets the user choose which optional keypoints of one course are active, then saves the choice.
 * loadData fetches the user's current choice, also writing it to a per-course preference cache.
 * renderViews then builds selectedSet and the list items from that result. Taps on the list flip
 * an item's flag, keep selectedSet in step and mark the screen changed. The finish button submits
 * selectedSet and closes the screen. Back with unsaved changes opens a warning dialog, and the
 * dialog's button, received as a broadcast, closes the screen without saving.
 */
package com.vallenix.android.servant.activity.gaokao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.api.gaokao.GetOptionalKeypointsApi;
import com.vallenix.android.servant.api.gaokao.UpdateOptionalKeypointApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.gaokao.UserOptionalKeypoint;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.servant.ui.HeaderTipView;
import com.vallenix.android.servant.ui.bar.BackAndFinishBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionalKeypointEditActivity extends BaseCourseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;

    private InnerAdapter adapter;
    private Course course;
    /**
     * Ids of the checked keypoints; null until renderViews runs, which doSubmit checks.
     */
    private Set<Integer> selectedSet;
    private int userId;
    /**
     * Set by any tap and never cleared, so toggling an item twice still triggers the exit warning.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        course = getCourseLogic().getCourse(getCourseId());
        if (course == null) {
            finish();
            return;
        }

        // Without a logged-in user the rest of the setup is skipped, so no list is wired and no
        // data is loaded.
        try {
            userId = getUserLogic().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }

        HeaderTipView headerView = new HeaderTipView(getActivity());
        headerView.render(getString(R.string.optional_keypoint_select_tip));
        // The header occupies list position 0, so keypoint rows start at position 1.
        listView.addHeaderView(headerView);

        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the header gives null from getItemAtPosition, which the null check
                // skips.
                OptionalKeypoint opKp = (OptionalKeypoint) parent.getItemAtPosition(position);
                if (opKp != null) {
                    changed = true;
                    // Flag and set are changed together so the checkbox shown and the ids
                    // submitted agree.
                    opKp.selected = !opKp.selected;
                    if (opKp.selected) {
                        selectedSet.add(opKp.keypoint.getId());
                    } else {
                        selectedSet.remove(opKp.keypoint.getId());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        titleBar.setTitle(course.getName());
        titleBar.setDelegate(new BackAndFinishBar.BackAndFinishBarDelegate() {

            @Override
            public void onRightClick() {
                // The tap is logged with the course name before saving starts.
                getStatistics().logKeypointEditClick("保存" + course.getName());
                doSubmit();
            }
        });

        loadData();
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            mContextDelegate.showDialog(OptionalKeypointExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so onBroadcast can react to the exit warning.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dbuttonIntent = new DialogButtonClickIntent(intent);
            // Only the exit warning's button finishes the screen, skipping the save; any other
            // broadcast goes to the base class.
            if (dbuttonIntent.match(getActivity(), OptionalKeypointExitWarningDialog.class)) {
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    private void loadData() {
        new GetOptionalKeypointsApi(getCourseId()) {
            @Override
            protected void afterDecode(UserOptionalKeypoint data) {
                // Each fresh response is stored per course, and getCachedResult hands the stored
                // copy to the base API class.
                super.afterDecode(data);
                getDataSource().getPrefStore().setOptionalKeypoint(getCourseId(), data);
            }

            @Override
            public UserOptionalKeypoint getCachedResult() {
                return getDataSource().getPrefStore().getOptionalKeypoint(getCourseId());
            }

            @Override
            protected void onSuccess(UserOptionalKeypoint data) {
                super.onSuccess(data);
                renderViews(data);
            }
        }.call(getActivity());
    }

    private void renderViews(UserOptionalKeypoint data) {
        List<OptionalKeypoint> itemList = new ArrayList<OptionalKeypoint>();

        // Rebuilt on each render from the server's selected ids. Example: selected {3, 5} and
        // optional keypoints 3, 4, 5 give rows 3 checked, 4 unchecked and 5 checked. An id not
        // among the optional keypoints stays in the set and is submitted back unchanged.
        selectedSet = new HashSet<Integer>();
        int[] selectedIds = data.getSelected();
        for (int kpId : selectedIds) {
            selectedSet.add(kpId);
        }

        Keypoint[] optKps = data.getAllOptionalKeypoints();
        for (Keypoint opKp : optKps) {
            itemList.add(new OptionalKeypoint(opKp, selectedSet.contains(opKp.getId())));
        }

        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    private void doSubmit() {
        if (selectedSet == null) {
            return;
        }
        // Built from a HashSet, so the order of ids sent is not defined.
        int[] keypointIds = CollectionUtils.toIntArray(selectedSet);
        new UpdateOptionalKeypointApi(getCourseId(), keypointIds) {
            @Override
            protected void onSuccess(Void data) {
                // After a successful save, the cache logic is told about the change for this
                // course and the user id read in onCreate, and then the screen closes.
                CacheLogic.getInstance().onOptionalKeypointUpdate(getCourseId(), userId);
                finish();
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return UpdateOptionalKeypointDialog.class;
            }
        }.call(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optional_keypoint_edit;
    }

    private static class InnerAdapter extends FbListAdapter<OptionalKeypoint> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_optional_keypoint_edit;
        }

        /**
         * Inflates the row, injects its annotated fields into a new ViewHolder and stores the
         * holder in the view's tag for bindView to read back.
         */
        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.adapter_optional_keypoint_edit, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            Injector.inject(viewHolder, view);
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            OptionalKeypoint optionalKeypoint = getItem(position);
            viewHolder.titleView.setText(optionalKeypoint.keypoint.getName());
            viewHolder.selectedView.setChecked(optionalKeypoint.selected);
        }

        private static class ViewHolder {
            @ViewId(R.id.text_title)
            private TextView titleView;
            @ViewId(R.id.checked_btn)
            private CheckedTextView selectedView;
        }
    }

    /**
     * Pairs a keypoint with its mutable checked flag; the click listener changes the flag directly
     * on the adapter's item.
     */
    private static class OptionalKeypoint {
        private Keypoint keypoint;
        private boolean selected;

        public OptionalKeypoint(Keypoint keypoint, boolean selected) {
            this.keypoint = keypoint;
            this.selected = selected;
        }
    }

    /**
     * Shown by onBackPressed when changes are unsaved; its positive button label is the
     * do-not-save string.
     */
    public static class OptionalKeypointExitWarningDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_optional_keypoint_exit_warning);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.do_not_save);
        }
    }

    public static class UpdateOptionalKeypointDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }
}
