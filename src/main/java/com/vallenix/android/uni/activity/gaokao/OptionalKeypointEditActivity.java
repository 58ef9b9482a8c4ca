/*
 * Lets the user choose which optional keypoints of one course are selected, then uploads that
 * choice. onCreate resolves the course, wires up the list and title bar, and starts an async
 * fetch; the fetch result builds the rows and the set of ids. Each row tap flips that row's flag
 * and mirrors the change in selectedSet, so the set always holds what the save button sends. A
 * successful save notifies the cache and closes the screen. Leaving after unsaved taps first shows
 * a warning dialog, whose button broadcast closes the screen without saving.
 */
package com.vallenix.android.uni.activity.gaokao;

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
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.api.gaokao.GetOptionalKeypointsApi;
import com.vallenix.android.servant.api.gaokao.UpdateOptionalKeypointApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.gaokao.UserOptionalKeypoint;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.servant.ui.HeaderTipView;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionalKeypointEditActivity extends BaseCourseActivity {
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;

    private Course course;
    /**
     * Ids of the currently selected keypoints. It stays null until renderViews runs, and from then
     * on the click listener keeps it in step with each row's selected flag.
     */
    private Set<Integer> selectedSet;
    private InnerAdapter adapter;
    /**
     * Set by any tap on a row, even one that undoes an earlier tap, so getting back to the loaded
     * state still counts as a change for the back-press warning.
     */
    private boolean changed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course id comes from the base activity. Without a matching course there is no title
        // to show, so the screen closes before any views are wired.
        course = getCourseLogic().getCourse(getCourseId());
        if (course == null) {
            finish();
            return;
        }

        HeaderTipView headerView = new HeaderTipView(getActivity());
        headerView.render(getString(R.string.optional_keypoint_select_tip));
        // The header takes list position 0, so list positions are one ahead of adapter item
        // indexes; the click listener therefore asks the parent for the item instead of indexing
        // the adapter.
        listView.addHeaderView(headerView);

        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the header gives a null item, because a header added this way carries no
                // data, and the null check below skips it.
                OptionalKeypoint keypoint = (OptionalKeypoint) parent.getItemAtPosition(position);
                if (keypoint != null) {
                    changed = true;
                    keypoint.selected = !keypoint.selected;
                    // The row flag and the set change together: a true flag adds the id and a
                    // false one removes it. The HashSet makes a repeated add harmless.
                    if (keypoint.selected) {
                        selectedSet.add(keypoint.keypoint.getId());
                    } else {
                        selectedSet.remove(keypoint.keypoint.getId());
                    }
                }
                // Redraws the rows so each checkbox shows its flipped flag.
                adapter.notifyDataSetChanged();
            }
        });

        titleBar.setTitle(course.getName());
        titleBar.setRightText(getResources().getString(R.string.save));
        titleBar.setDelegate(new BackAndFinishBar.BackAndFinishBarDelegate() {
            @Override
            public void onRightClick() {
                // Logs the click with a fixed label followed by the course name, then submits.
                getStatistics().logKeypointEditClick("保存" + course.getName());
                doSubmit();
            }
        });

        loadData();
    }

    //========= exit handler===========
    @Override
    public void onBackPressed() {
        // Only unsaved taps bring up the warning; otherwise back works as usual.
        if (changed) {
            mContextDelegate.showDialog(OptionalKeypointExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers for dialog button broadcasts so onBroadcast can see clicks from the exit
        // warning dialog.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent buttonClickIntent = new DialogButtonClickIntent(intent);
            // Only broadcasts matched to the exit warning dialog close the screen, and they end
            // the activity without saving. Every other broadcast goes on to the base handling.
            if (buttonClickIntent.match(getActivity(), OptionalKeypointExitWarningDialog.class)) {
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }
    //========= exit handler===========

    private void loadData() {
        // The fetch runs asynchronously. The rows and selectedSet are built only in onSuccess, so
        // nothing is rendered if the call fails.
        new GetOptionalKeypointsApi(getCourseId()) {
            @Override
            protected void onSuccess(UserOptionalKeypoint userOptionalKeypoint) {
                super.onSuccess(userOptionalKeypoint);
                renderViews(userOptionalKeypoint);
            }
        }.call(getActivity());
    }

    /**
     * Builds a new selectedSet from the server's selected ids, then one row per optional keypoint,
     * checked when its id is in that set. For example, selected {3} with keypoints 1 and 3 gives
     * row 1 unchecked and row 3 checked. Selected ids that match no keypoint stay in the set and
     * are sent back on save.
     */
    private void renderViews(UserOptionalKeypoint userOptionalKeypoint) {
        List<OptionalKeypoint> keypoints  = new ArrayList<OptionalKeypoint>();
        selectedSet = new HashSet<Integer>();
        for (int selectedKeypointId : userOptionalKeypoint.getSelected()) {
            selectedSet.add(selectedKeypointId);
        }
        Keypoint[] allOptionalKeypoints = userOptionalKeypoint.getAllOptionalKeypoints();
        for (Keypoint keypoint : allOptionalKeypoints) {
            keypoints.add(new OptionalKeypoint(keypoint, selectedSet.contains(keypoint.getId())));
        }
        adapter.setItems(keypoints);
        adapter.notifyDataSetChanged();
    }

    private void doSubmit() {
        // Sends the whole current selection, converted from the set, so the order of the ids
        // follows the set's iteration order.
        int[] selectedIds = CollectionUtils.toIntArray(selectedSet);
        new UpdateOptionalKeypointApi(getCourseId(), selectedIds) {
            @Override
            protected void onSuccess(Void result) {
                // The cache hears about the update only after the server confirms it, and the
                // screen closes only on success; on failure the activity stays open with the
                // user's edits.
                CacheLogic.getInstance().onOptionalKeypointUpdate(getCourseId());
                finish();
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // Shows the saving message while the update request runs.
                return UpdateOptionalKeypointDialog.class;
            }
        }.call(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optional_keypoint_edit;
    }

    public static class UpdateOptionalKeypointDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    /**
     * Shown on back when there are unsaved changes. Its positive button is labelled to discard the
     * edits, and its click arrives in onBroadcast as a broadcast.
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

    /**
     * Row model that pairs a keypoint with its checked flag; the click listener flips the flag in
     * place.
     */
    private static class OptionalKeypoint {
        private Keypoint keypoint;
        private boolean selected;

        public OptionalKeypoint(Keypoint keypoint, boolean selected) {
            this.keypoint = keypoint;
            this.selected = selected;
        }
    }

    private static class InnerAdapter extends FbListAdapter<OptionalKeypoint> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_optional_keypoint_edit;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Inflates a new row and stores its injected views in the tag, so bindView can reuse
            // them without looking them up again.
            View view = inflater.inflate(R.layout.adapter_optional_keypoint_edit, parent, false);
            ViewHolder holder = new ViewHolder();
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            OptionalKeypoint keypoint = getItem(position);
            holder.titleView.setText(keypoint.keypoint.getName());
            // The checkbox state comes only from the row model, so a recycled view always shows
            // the flag of its current item.
            holder.selectedView.setChecked(keypoint.selected);
        }

        private static class ViewHolder {
            @ViewId(R.id.text_title)
            private TextView titleView;
            @ViewId(R.id.checked_btn)
            private CheckedTextView selectedView;
        }
    }
}
