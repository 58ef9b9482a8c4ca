/*
 * Lists the items in one cache directory for a single tab, with CacheManager holding the files and
 * their total size and ItemAdapter holding the selection and edit mode. newInstance stores the
 * directory key, course and tab position as arguments, and onActivityCreated builds the manager,
 * adapter and holder factory from them in that order. Selection and size changes go to the host
 * only when it is a DownloadPdfListActivity. Deleting first leaves edit mode and removes items
 * after a delay, so the list refresh runs before the removal. A download-success broadcast makes
 * the manager reload.
 */
package com.vallenix.android.uni.activity.paper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.ui.paper.DownloadPdfViewHolder;

import java.util.HashSet;
import java.util.Set;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import java.util.function.Function;
import unnamed.CacheManager;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.HolderFactory;
import unnamed.ItemAdapter;
import unnamed.ItemRemoveAnimator;
import unnamed.PdfUtils;

/**
 * Implements Function so the adapter can send item clicks here through apply.
 */
public class DownloadPdfListFragment extends BaseFragment implements Function<DownloadItem, Boolean> {

    @BindView
    RecyclerView recyclerView;

    private ItemAdapter itemAdapter;
    private HolderFactory<DownloadItem, Integer, DownloadPdfViewHolder> holderFactory =
            new HolderFactory<>();
    private boolean editMode = false;
    private CacheManager cacheManager;

    @Override
    public Boolean apply(DownloadItem data) {
        return onItemClick(data);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return holderFactory.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is created first because the adapter loads its items through
        // cacheManager::load.
        cacheManager = createCacheManager(getArguments().getString("cacheDirName"),
                getArguments().getString("tiCourse"));
        itemAdapter = new ItemAdapter(cacheManager::load, this,
                this::onSelectionChanged, DownloadManager.getInstance().getStorage());
        holderFactory.attach(this, cacheManager, itemAdapter)
                .start();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Negative top offsets make rows overlap: 15 dp for rows after the first, and 10
                // dp for the first row or for a view with no adapter position (-1).
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = -DisplayUtils.dp2px(15);
                } else {
                    outRect.top = -DisplayUtils.dp2px(10);
                }
            }
        });
    }

    /**
     * Always returns true. It reports the count and the adapter's total so the activity can
     * relabel its buttons.
     */
    private Boolean onSelectionChanged(Integer selectedCount) {
        if (getActivity() instanceof DownloadPdfListActivity) {
            DownloadPdfListActivity activity = (DownloadPdfListActivity) getActivity();
            activity.updateSelectionState(selectedCount, itemAdapter.getTotalCount());
        }
        return true;
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        itemAdapter.setEditMode(editMode);
        // Only attached holders are updated here; the rest are rebound by the delayed refresh.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder instanceof DownloadPdfViewHolder) {
                ((DownloadPdfViewHolder) holder).setActionsVisible(editMode);
            }
        }
        // Leaving edit mode drops the selection, which also resets the activity's delete and
        // select-all labels through onSelectionChanged.
        if (!editMode) {
            itemAdapter.clearSelection();
        }
        // The 200 ms delay matches the slide transition the activity starts for the same mode
        // change.
        recyclerView.postDelayed(this::refreshList, 200);
    }

    private void refreshList() {
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only in edit mode. Otherwise it returns false whether or not the file was
     * opened.
     */
    public Boolean onItemClick(final DownloadItem item) {
        if (editMode) {
            return true;
        }

        // A file that is not recorded as downloaded for this source URL and name is not opened.
        if (!DownloadManager.getInstance().getStorage()
                .isDownloaded(item.task.sourceUrl, item.fileName)) {
            return false;
        }

        PdfUtils.open((Context) getActivity(), item.fileName);
        return false;
    }

    public void selectAll() {
        itemAdapter.selectAll();
    }

    public void clearSelection() {
        itemAdapter.clearSelection();
    }

    public void deleteSelected(Function<Boolean, Void> callback) {
        // With nothing selected, the callback gets false and the activity stays in edit mode.
        if (CollectionUtils.isEmpty(itemAdapter.getSelectedItems())) {
            callback.apply(false);
            return;
        }

        // The selection is copied before setEditMode(false), which clears the adapter's selection.
        final Set<DownloadItem> selectedItems = new HashSet<>(itemAdapter.getSelectedItems());
        setEditMode(false);
        // Waiting 210 ms puts the removal after the 200 ms refresh that setEditMode just queued on
        // the same view.
        recyclerView.postDelayed(() -> removeItems(selectedItems, callback),
                200 + 10);
    }

    private void removeItems(Set<DownloadItem> selectedItems, Function<Boolean, Void> callback) {
        ItemRemoveAnimator animator = new ItemRemoveAnimator();
        // The removal animator is installed before the adapter change so that change is animated.
        // The adapter and the cache manager are then both given the same set.
        recyclerView.setItemAnimator(animator);
        itemAdapter.removeItems(selectedItems);
        cacheManager.removeItems(selectedItems);

        callback.apply(true);
    }

    public long getCacheSize() {
        return cacheManager.getSize();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("action.download.paper.pdf.succ", this::onDownloadSuccess);
    }

    private void onDownloadSuccess(Intent intent) {
        cacheManager.refresh();
    }

    /**
     * The manager reports size changes to onSizeChanged.
     */
    private CacheManager createCacheManager(String cacheDirNameKey, String tiCourse) {
        return new CacheManager(cacheDirNameKey,
                tiCourse, this::onSizeChanged);
    }

    private Boolean onSizeChanged(Long aLong) {
        if (getActivity() instanceof DownloadPdfListActivity) {
            DownloadPdfListActivity activity = (DownloadPdfListActivity) getActivity();
            // Sends this fragment's tab position so the activity can ignore updates from a tab
            // that is not showing.
            activity.updateSizeTip(getArguments().getInt("idName"), aLong);
        }
        return true;
    }

    /**
     * The id becomes "idName" and is read back in onSizeChanged. The other two keys are read in
     * onActivityCreated to build the CacheManager.
     */
    public static DownloadPdfListFragment newInstance(String cacheDirNameKey, String tiCourse, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("idName", id);
        bundle.putString("tiCourse", tiCourse);
        bundle.putString("cacheDirName", cacheDirNameKey);
        DownloadPdfListFragment fragment = new DownloadPdfListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
