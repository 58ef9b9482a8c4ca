/*
 * Shows each course with its keypoint tree and lets the user open a per-course tree selector. In
 * batch mode it also shows a header and a confirm button that submits every choice. onCreate first
 * tries to restore courses and keypointTrees from the saved state; otherwise loadData fetches both
 * in the background behind a loading dialog. renderList passes the two to CourseManager before
 * handing the courses to the adapter. A selector result replaces the tree with the same course id
 * and renders again. Confirming goes through a dialog whose button broadcast reaches onConfirm,
 * which sends the trees and, on success or already-set, refreshes the cache and goes home.
 */
package com.vallenix.android.servant.activity.gaozhong;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.NoBackActivity;
import com.vallenix.android.servant.api.gaozhong.GetCourseSetKeypointTreesApi;
import com.vallenix.android.servant.api.gaozhong.SetCourseSetKeypointTreesApi;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.servant.ui.gaozhong.CourseSetKeypointTreeListItem;
import com.vallenix.android.servant.ui.gaozhong.SetCourseSetKeypointTreesConfirmDialog;
import com.vallenix.android.uni.util.ActivityUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class CourseSetKeypointTreeListActivity extends NoBackActivity {

    /**
     * Intent extra, false when absent; when true the screen hides the back view, adds the header
     * and confirm button, and noBack returns true.
     */
    public static final String BATCH_UPDATE = "batch_update";
    /**
     * Saved-state keys holding courses and keypointTrees as JSON strings.
     */
    private static final String COURSES = "courses";
    private static final String KEYPONIT_TREES = "keypoint_trees";

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.list_view)
    private ListView listView;
    /**
     * checked_left is hidden in batch mode; checked_right acts as the confirm button.
     */
    @ViewId(R.id.checked_left)
    private View backView;
    @ViewId(R.id.checked_right)
    private View confirmView;

    private InnerAdapter adapter;

    /**
     * courses and keypointTrees are matched by course id, and a restore is used only when both
     * have the same length.
     */
    private CourseWithConfig[] courses;
    private List<KeypointTreeInfo> keypointTrees;

    private boolean batchUpdate;
    /**
     * Created only in batch mode and null otherwise, so renderList touches it only under
     * batchUpdate.
     */
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before init because init branches on it to choose the title, listeners and header.
        this.batchUpdate = getIntent().getBooleanExtra(BATCH_UPDATE, false);
        init();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(COURSES)) {
                this.courses = JsonMapper.jsonToArray(savedInstanceState.getString(COURSES),
                        CourseWithConfig[].class);
            }
            if (savedInstanceState.containsKey(KEYPONIT_TREES)) {
                this.keypointTrees = JsonMapper.jsonToList(savedInstanceState.getString(KEYPONIT_TREES),
                        new TypeToken<List<KeypointTreeInfo>>() { });
            }
            // Example: 3 saved courses and 3 saved trees render at once with no network call; 3
            // and 2, or a missing key, fall through to loadData.
            if (this.courses != null && this.keypointTrees != null
                    && this.courses.length == this.keypointTrees.size()) {
                renderList();
                return;
            }
        }
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty collections are not saved, so a restore after that falls back to loading.
        if (!CollectionUtils.isEmpty(courses)) {
            outState.putString(COURSES, JsonMapper.arrayToJson(courses));
        }
        if (!CollectionUtils.isEmpty(keypointTrees)) {
            outState.putString(KEYPONIT_TREES, JsonMapper.listToJson(
                    keypointTrees, new TypeToken<List<KeypointTreeInfo>>() { }));
        }
    }

    private void init() {
        // Kept hidden until renderList runs, so the confirm dialog is not offered before courses
        // are loaded.
        confirmView.setVisibility(View.GONE);
        if (batchUpdate) {
            titleBar.setTitle(R.string.course_set_keypoint_tree_list_title);
            backView.setVisibility(View.GONE);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the current courses; its button result comes back later
                    // through onBroadcast, not through a callback here.
                    Bundle args = SetCourseSetKeypointTreesConfirmDialog.newBundle(courses);
                    mContextDelegate.showDialog(SetCourseSetKeypointTreesConfirmDialog.class, args);
                }
            });

            headerView = new HeaderView(getActivity());
            // Starts GONE with a 1-pixel height and is expanded in renderList; it is added before
            // setAdapter, which older ListView versions require.
            headerView.toggle(false);
            listView.addHeaderView(headerView);
        } else {
            titleBar.setTitle(R.string.user_center_course_set_keypoint_trees);
        }
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A header added with addHeaderView(View) has null data, so tapping it returns
                // null here and is ignored.
                final CourseWithConfig course = (CourseWithConfig) listView.getItemAtPosition(position);
                if (course == null) {
                    return;
                }
                // Linear search by course id; if no tree matches the course, the click does
                // nothing.
                for (KeypointTreeInfo keypointTree : keypointTrees) {
                    if (keypointTree.getCourseId() == course.getId()) {
                        getStatistics().logCourseKeypointTreeClick(course.getName());
                        // The selector's result is expected back in onActivityResult.
                        ActivityUtils.toCourseKeypointTreeSelectActivity(getActivity(),
                                keypointTree, batchUpdate);
                        break;
                    }
                }
            }
        });
    }

    private void loadData() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the main thread before the background work and dismissed in
                // onPostExecute whatever the outcome.
                mContextDelegate.showDialog(CourseManager.LoadingCourseDialog.class);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Both fields are set from the worker thread; any exception from either call,
                    // including a failure after courses were already loaded, makes the task report
                    // false.
                    courses = getCourseLogic().loadCourseAll();
                    keypointTrees = new GetCourseSetKeypointTreesApi(
                            courses) { }.syncCall(getActivity());
                } catch (Exception e) {
                    L.e(getActivity(), e);
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                mContextDelegate.dismissDialog(CourseManager.LoadingCourseDialog.class);
                if (success) {
                    renderList();
                } else {
                    // A failed load closes the screen; there is no retry.
                    finish();
                }
            }
        }.execute();
    }

    private void renderList() {
        if (batchUpdate) {
            confirmView.setVisibility(View.VISIBLE);
            headerView.toggle(true);
        }
        // Called on every render, so a tree replaced in onActivityResult is passed along again
        // before the adapter gets the courses.
        CourseManager.fillCourseWithKeypointTree(courses, keypointTrees);
        // Arrays.asList wraps the array without copying, so the adapter sees the same course
        // objects.
        adapter.setItems(Arrays.asList(courses));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 15 with RESULT_OK is handled. Example: a returned tree with course id
        // 7 replaces the entry whose course id is 7; if none matches, the list is left unchanged
        // but still re-rendered.
        if (resultCode == RESULT_OK && requestCode == 15) {
            final String selectKeypointTreeJson = data.getStringExtra("course_keypoint_tree");
            KeypointTreeInfo selectKeypointTree = JsonMapper.readValue(selectKeypointTreeJson,
                    KeypointTreeInfo.class);
            for (int i = 0; i < keypointTrees.size(); i++) {
                final KeypointTreeInfo kt = keypointTrees.get(i);
                if (kt.getCourseId() == selectKeypointTree.getCourseId()) {
                    keypointTrees.set(i, selectKeypointTree);
                    break;
                }
            }
            renderList();
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reached only from the confirm dialog's button broadcast and sends the whole keypointTrees
     * list. Success and already-set both end in reloadAll, while failure shows a toast and keeps
     * the screen open.
     */
    private void onConfirm() {
        new SetCourseSetKeypointTreesApi(keypointTrees) {
            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                UIUtils.toast("已保存设置");
                reloadAll();
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                UIUtils.toast(getActivity(), "保存设置失败");
            }

            @Override
            protected void onAlreadySet() {
                UIUtils.toast("已经设置过教材了");
                reloadAll();
            }
        }.call(getActivity());
    }

    /**
     * Order: update the cache for the courses, send the update.quiz local broadcast, open home,
     * then finish this screen.
     */
    private void reloadAll() {
        getCacheLogic().onCourseSetKeypointTreesUpdate(courses);
        mContextDelegate.sendLocalBroadcast("update.quiz");
        ActivityUtils.toHome(getActivity());
        finish();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds DIALOG_BUTTON_CLICKED to the inherited broadcast config.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);

    }

    @Override
    public void onBroadcast(Intent intent) {
        // match ties the event to this activity and the confirm dialog class, so other dialogs'
        // buttons are ignored; cancelling the confirm dialog closes the screen without saving.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent buttonClickIntent = new DialogButtonClickIntent(intent);
            if (buttonClickIntent.match(this, SetCourseSetKeypointTreesConfirmDialog.class)) {
                onConfirm();
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogButtonClickIntent buttonClickIntent = new DialogButtonClickIntent(intent);
            if (buttonClickIntent.match(this, SetCourseSetKeypointTreesConfirmDialog.class)) {
                finish();
            }
        }
        super.onBroadcast(intent);
    }

    /**
     * List header that is switched between GONE with a 1-pixel height and VISIBLE with
     * wrap-content height; it uses AbsListView.LayoutParams because it is a ListView child.
     */
    private static class HeaderView extends FbLinearLayout {
        private HeaderView(Context context) {
            super(context);
        }

        @Override
        protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
            inflater.inflate(R.layout.view_course_set_keypoint_tree_list_header, this, true);
            Injector.inject(this, this);
        }

        public void toggle(boolean on) {
            if (on) {
                setVisibility(VISIBLE);
                setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            } else {
                setVisibility(GONE);
                setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    @Override
    protected boolean noBack() {
        // Returns batchUpdate, so only batch mode gets the no-back behaviour of NoBackActivity.
        return batchUpdate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_set_keypoint_tree_list;
    }

    /**
     * Adapter over the course list that renders each course in a CourseSetKeypointTreeListItem.
     */
    private class InnerAdapter extends FbListAdapter<CourseWithConfig> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_course_set_keypoint_tree_list_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Builds a fresh item each time; convertView is not used here.
            return new CourseSetKeypointTreeListItem(context);
        }

        @Override
        protected void bindView(int position, View v) {
            CourseSetKeypointTreeListItem view = (CourseSetKeypointTreeListItem) v;
            view.render(getItem(position));
        }
    }
}
