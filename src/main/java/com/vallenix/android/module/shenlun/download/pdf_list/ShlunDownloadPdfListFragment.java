/*
 * Lists the downloaded shenlun PDFs in one cache folder, opens a PDF when its item is tapped and,
 * in edit mode, lets the user select items and delete them. ListLoader connects the
 * DownloadPdfListViewModel, which supplies the items and loads more pages through loadMore, to the
 * PdfSelectionAdapter, which calls back into this fragment for taps and selection counts. Counts
 * go to the host only when it is a ShenlunDownloadPdfListActivity; selectAll, deselectAll,
 * deleteSelected and getCacheSize are the host's entry points. A download-success broadcast makes
 * the view model reload.
 */
package com.vallenix.android.module.shenlun.download.pdf_list;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;

import java.util.HashSet;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DownloadPdfListViewModel;
import unnamed.ListItemAnimator;
import unnamed.ListLoader;
import unnamed.PdfItem;
import unnamed.PdfSelectionAdapter;
import unnamed.PdfViewerUtils;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ValueCallback;

public class ShlunDownloadPdfListFragment extends FbFragment implements ValueCallback<PdfItem, Boolean> {

    private ListLoader<PdfItem, Integer, ShenlunDownloadPdfListViewHolder> listHelper =
            new ListLoader<>();
    private PdfSelectionAdapter adapter;
    private DownloadPdfListViewModel dataProvider;
    /**
     * Set by ShlunDownloadPdfListFragment_ViewBinding from the list_view id, and nulled by its
     * unbind.
     */
    @BindView
    RecyclerView recyclerView;

    /**
     * Read by handleItemClick and changed only through setEditMode.
     */
    private boolean editMode = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads "type" from the arguments, so this fragment needs an arguments bundle; without one
        // getArguments() returns null and this line throws.
        // The paper tab lists the downloaded papers, the solution tab the downloaded solutions.
        String cacheDir = "type_paper".equals(getArguments().getString("type")) ? "paper_pdf_download" : "error_pdf_download";
        // This callback gets counts from the view model as a Long and passes them to
        // onSelectionChanged.
        dataProvider = new DownloadPdfListViewModel(cacheDir, "shenlun", this::onSelectionChanged);
        // The adapter gets three callbacks: loadMore for paging, this fragment's apply for item
        // taps, and the anonymous one below for selection counts.
        adapter = new PdfSelectionAdapter(
                dataProvider::loadMore,
                this,
                new ValueCallback<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer count) {
                        // getActivity() is null once the fragment is detached, and instanceof is
                        // false for null, so the host update is skipped instead of throwing.
                        if (getActivity() instanceof ShenlunDownloadPdfListActivity) {
                            ((ShenlunDownloadPdfListActivity) getActivity()).updateActionButtons(count,
                                    adapter.getSelectedTotal());
                        }
                        return true;
                    }
                }
        );
        listHelper.attach(this, dataProvider, adapter).start();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // getChildAdapterPosition returns -1 for a view with no adapter position. That is
                // below count - 1, so such a view gets the overlap too.
                int count = parent.getAdapter().getItemCount();
                // Every item except the last overlaps the next one by 15dp
                if (parent.getChildAdapterPosition(view) < count - 1) {
                    rect.bottom = -DisplayUtils.dp2px(15.0F);
                }
            }
        });
    }

    private Boolean onSelectionChanged(Long count) {
        if (getActivity() instanceof ShenlunDownloadPdfListActivity) {
            ((ShenlunDownloadPdfListActivity) getActivity()).updateStatistics(
                    getArguments().getInt("idName"), count
            );
        }
        return true;
    }

    void setEditMode(boolean editable) {
        this.editMode = editable;
        adapter.setEditable(editable);
        // Only the views attached now are walked; the delayed notifyDataSetChanged rebinds every
        // item afterwards.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder instanceof ShenlunDownloadPdfListViewHolder) {
                ((ShenlunDownloadPdfListViewHolder) viewHolder).setSelectionMode(editable);
            }
        }

        // Leaving edit mode also empties the adapter's selection.
        if (!editable) {
            adapter.clearSelected();
        }

        // deleteSelected schedules its removal 210 ms later, so it runs just after this refresh.
        recyclerView.postDelayed(this::refreshList, 200);
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public Boolean apply(PdfItem paperPdf) {
        return handleItemClick(paperPdf);
    }

    /**
     * In edit mode, returns true without opening anything. Otherwise opens the item's file and
     * returns false.
     */
    public Boolean handleItemClick(PdfItem paperPdf) {
        if (editMode) {
            return true;
        } else {
            PdfViewerUtils.open(getActivity(), paperPdf.file);
            return false;
        }
    }

    public void selectAll() {
        adapter.selectAll();
    }

    public void deselectAll() {
        adapter.clearSelected();
    }

    public void deleteSelected(ValueCallback<Boolean, Void> ack) {
        if (CollectionUtils.isEmpty(adapter.getSelected())) {
            ack.apply(false);
            return;
        }
        // Copied before setEditMode(false) clears the adapter's selection, so the ids to delete
        // are kept.
        Set ids = new HashSet<>(adapter.getSelected());
        setEditMode(false);
        // Wait until the edit-mode refresh has run before removing the items
        recyclerView.postDelayed(() -> removeItems(ids, ack), 210);
    }

    /**
     * Sets ListItemAnimator before the adapter change so the removal uses it. Then removes the
     * items from the adapter and the view model, and acks true.
     */
    private void removeItems(Set ids, ValueCallback callback) {
        ListItemAnimator animator = new ListItemAnimator();
        recyclerView.setItemAnimator(animator);
        adapter.removeSelected(ids);
        dataProvider.deleteItems(ids);
        callback.apply(true);
    }

    public long getCacheSize() {
        return dataProvider.getUsedSize();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Only the action matters: onPdfDownloaded ignores the intent's contents and reloads the
        // whole list.
        return super.onCreateBroadcastConfig().addAction("action.download.paper.pdf.succ",
                intent -> onPdfDownloaded(intent));
    }

    private void onPdfDownloaded(Intent intent) {
        dataProvider.refresh();
    }
}
