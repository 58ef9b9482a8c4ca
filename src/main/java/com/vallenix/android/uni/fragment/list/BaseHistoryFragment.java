/*
 * Loads a course's keypoint tree for one history filter, prunes it, and shows it in a
 * pinned-section tree list that remembers which nodes are expanded. loadData runs onPrepareLoad
 * and the keypoint request on an IO thread. Back on the main thread it filters the result, keeps
 * it in keypoints and passes it to displayKeypoints, which builds the adapter once and rebinds it
 * on each load. Subclasses supply the filter, empty-tip text and click handling, and ask for a
 * later reload through setNeedsReload, which onResume honours. viewReady is set when the activity
 * is created and cleared after the first successful load, so it gates both the loading view and
 * reloads on resume.
 */
package com.vallenix.android.uni.fragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.ListQKeypointApi;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.fragment.base.BaseCourseFragment;
import com.vallenix.android.uni.ui.list.HistoryItemView;
import com.vallenix.android.uni.ui.treeview.PinnedSectionTreeViewList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import unnamed.OrderUtils;
import unnamed.TreeStateStore;
import unnamed.HistoryKeypointAdapter;
import unnamed.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.CacheControl;

import java.util.concurrent.TimeUnit;

public abstract class BaseHistoryFragment extends BaseCourseFragment implements BroadcastConfig.BroadcastCallback {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.tree_view)
    protected PinnedSectionTreeViewList treeView;
    /**
     * Part of the tree-state key; nothing in this class changes it, so it stays 0 unless a
     * subclass sets it.
     */
    protected int selectedPosition;
    /**
     * Created on the first non-empty result and reused afterwards, so the toggle and click
     * listeners are attached only once.
     */
    protected HistoryKeypointAdapter adapter = null;
    /**
     * Last loaded and pruned tree; onFailed checks it to decide whether a failure should replace
     * the screen.
     */
    protected List<QKeypoint> keypoints;
    /**
     * True from onActivityCreated until the first successful load; while true, loadData shows the
     * loading view and onResume does not reload.
     */
    private boolean viewReady;
    /**
     * Set by subclasses when the data changes while the list is not in view; cleared at the start
     * of every loadData.
     */
    private boolean needsReload;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadData so that the first load shows the loading view.
        viewReady = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a successful load has cleared viewReady and a subclass has flagged
        // stale data; for example, a broadcast received while paused sets needsReload, and the
        // next resume fetches again.
        if (!viewReady && needsReload) {
            loadData();
        }
    }

    /**
     * Hook run on the IO thread just before the request; an exception thrown here ends the stream
     * before any request is made.
     */
    protected void onPrepareLoad() throws Exception {
    }

    protected void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    protected	void loadData() {
        // Cleared up front so the flag records only changes that arrive after this load starts.
        needsReload = false;
        // Falls back to "xingce" when no course argument was passed.
        final String course = getArguments().getString("course", "xingce");

        final ListCategoriesApi.Filter filter = getFilter();
        final String exerciseName = OrderUtils.getOrder(filter.name);
        if (viewReady) {
            showLoading();
        }

        // Wrapping onPrepareLoad in Observable.create lets it run on the IO scheduler together
        // with the request; its single true value only triggers the flatMap.
        Observable.create(e -> {
            onPrepareLoad();
            e.onNext(true);
            e.onComplete();
        })
                .flatMap(b -> ListQKeypointApi.getInstance(course).getQKeypoint(course, ListQKeypointApi.getFilterPath(filter),
                    0, exerciseName, ListQKeypointApi.buildCacheKey(course, filter),
                    new CacheControl.Builder().maxAge(60, TimeUnit.SECONDS).build().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<QKeypoint>>(this) {

                    @Override
                    public void onSuccess(List<QKeypoint> data) {
                        hideLoading();
                        // Pruning happens before the list is stored and shown, so a tree whose
                        // nodes all have a zero count reaches displayKeypoints empty and shows the
                        // empty tip.
                        filterKeypoints(data);
                        keypoints = data;
                        displayKeypoints(keypoints);
                        // From here on, loads run without the loading view, and onResume may
                        // reload.
                        viewReady = false;
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        // A failed refresh keeps an already shown tree on screen; the failure tip
                        // appears only when nothing has been loaded yet.
                        if (CollectionUtils.isEmpty(keypoints)) {
                            showEmptyView(getString(R.string.empty_tip_failed));
                        }
                    }
                });
    }

    // Keeps only visible keypoints that have questions, on every level of the tree.
    protected void filterKeypoints(List<QKeypoint> keypoints) {
        // Rejects null entries, keypoints whose count is zero or less, and hidden ones.
        CollectionUtils.Condition<QKeypoint> filter = new CollectionUtils.Condition<QKeypoint>() {
            @Override
            public boolean test(QKeypoint qKeypoint) {
                return qKeypoint != null && qKeypoint.getCount() > 0 && !qKeypoint.isHidden();
            }
        };
        // Roots are pruned first, and only the roots that survive are descended into.
        CollectionUtils.filter(keypoints, filter);
        for (QKeypoint keypoint : keypoints) {
            filterChildren(keypoint, filter);
        }
    }

    /**
     * Works post-order: each child's own children are pruned before the child list itself is
     * filtered. A child that fails the test is dropped with its whole subtree, even if a
     * descendant has questions.
     */
    private void filterChildren(QKeypoint node, CollectionUtils.Condition<QKeypoint> filter) {
        if (node.getChildren() != null) {
            for (QKeypoint child : node.getChildren()) {
                filterChildren(child, filter);
            }
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList from
            // which elements can be removed.
            List<QKeypoint> sublist = new ArrayList<>(Arrays.asList(node.getChildren()));
            CollectionUtils.filter(sublist, filter);
            // Writes the pruned array back; a node whose children all fail ends up with an empty
            // array, not null.
            node.setChildren(sublist.toArray(new QKeypoint[sublist.size()]));
        }
    }

    protected abstract ListCategoriesApi.Filter getFilter();

    /**
     * Called from the tree's item click with the keypoint held by the clicked HistoryItemView.
     */
    protected abstract void onKeypointClick(int position, QKeypoint qKeypoint);

    protected void displayKeypoints(List<QKeypoint> keypoints) {
        // An empty list after pruning shows the subclass's empty tip instead of the tree.
        if (CollectionUtils.isEmpty((Collection<QKeypoint>) keypoints)) {
            showEmptyView(getEmptyTip());
        } else {
            hideEmptyView();
            // Listeners are attached only when the adapter is first created; later loads reuse it.
            if (adapter == null) {
                adapter = new HistoryKeypointAdapter(getActivity());
                // Stores the tree's expanded state whenever a node is toggled.
                adapter.setOnToggleListener(new HistoryKeypointAdapter.OnToggleListener() {
                    @Override
                    public void onExpanded(int position) {
                        // The key combines filter name, course and selectedPosition, the same key
                        // passed to setData below, so the saved state is read back on the next
                        // load.
                        String key = TreeStateStore.buildKey(getFilterName(),
                                getCourse(), selectedPosition);
                        TreeStateStore.getInstance().save(key, adapter);
                    }

                    @Override
                    public void onCollapsed(int position) {
                        String key = TreeStateStore.buildKey(getFilterName(),
                                getCourse(), selectedPosition);
                        TreeStateStore.getInstance().save(key, adapter);
                    }
                });
                treeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The keypoint is taken from the row view rather than looked up by
                        // position, so each row must be a HistoryItemView.
                        onKeypointClick(position, ((HistoryItemView) view).getKeypoint());
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }

            // Passing the same key the toggle listener saves under lets the adapter restore the
            // expanded nodes.
            String key = TreeStateStore.buildKey(getFilterName(),
                    getCourse(), selectedPosition);
            adapter.setData(keypoints, key);
            // Set again on every load so the list rebinds to the new data.
            treeView.setAdapter(adapter);
        }
    }

    protected abstract String getEmptyTip();

    /**
     * Subclasses may override this to separate tree-state keys; the request in loadData uses
     * getFilter().name directly.
     */
    protected String getFilterName() {
        return getFilter().name;
    }

    /**
     * Overridable, but any replacement layout must still contain title_bar and tree_view for the
     * binding.
     */
    protected int getLayoutId() {
        return R.layout.list_fragment_history;
    }
}
