/*
 * Shows the PDFs of one cache directory for one course as a list, with one instance per tab of
 * DownloadPdfListActivity. Arguments from newInstance are read in onCreate; onViewCreated then
 * builds the list view model, the DownloadPdfAdapter and the ListLoader that ties them to the
 * view. The fragment serves as its own click rule through apply: it opens a file outside edit mode
 * and lets the row toggle selection inside it. Selection counts and storage use flow back to the
 * activity, and the activity-scoped currentTab tells the fragment when to leave edit mode or
 * report its usage.
 */
package com.vallenix.android.ti.pdf;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.ti.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashSet;
import java.util.Set;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import java.util.function.Function;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DownloadPdfAdapter;
import unnamed.DownloadPdfListViewModel;
import unnamed.ListItemAnimator;
import unnamed.ListLoader;
import unnamed.PdfDownloadCenter;
import unnamed.PdfItem;
import unnamed.PdfTabViewModel;
import unnamed.PdfViewerUtils;
import androidx.lifecycle.ViewModelProvider;

public class DownloadPdfListFragment
    extends FbFragment
    implements Function<PdfItem, Boolean> {

  @BindView(R.id.pull_refresh_container)
  public PtrFrameLayout ptrFrameLayout;
  @BindView(R.id.list_view)
  public RecyclerView recyclerView;
  public DownloadPdfAdapter adapter;
  public ListLoader<PdfItem, Integer, DownloadPdfViewHolder> recyclerHelper = new ListLoader<>();
  public DownloadPdfListViewModel viewModel;

  /**
   * Read by apply on each row tap and changed only through setEditMode.
   */
  public boolean inEditMode = false;
  /**
   * This page's position in the pager, used to match currentTab and to tag storage reports.
   */
  public int idName;
  public String tiCourse;
  public String cacheDirName;

  /**
   * Marks the tapped row's position as the delete position and redraws every row.
   */
  public DownloadPdfViewHolder.ItemActionListener deleteCallback =
      new DownloadPdfViewHolder.ItemActionListener() {
        @Override
        public boolean onItemSelected(int position) {
          adapter.setDeletePosition(position);
          adapter.notifyDataSetChanged();
          return true;
        }
      };

  /**
   * Values go through the arguments bundle so a recreated fragment can read them back in onCreate.
   */
  public static DownloadPdfListFragment newInstance(String cacheDirName, String tiCourse,
      int idName) {
    Bundle args = new Bundle();
    args.putInt("idName", idName);
    args.putString("tiCourse", tiCourse);
    args.putString("cacheDirName", cacheDirName);

    DownloadPdfListFragment fragment = new DownloadPdfListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The return value tells the row whether to toggle selection. It is true in edit mode. Otherwise
   * it is false, either after opening the file or, while the file is still downloading, without
   * opening it.
   */
  @Override
  public Boolean apply(PdfItem model) {
    if (inEditMode) {
      return true;
    }

    // 正在下载，不能点击。
    if (PdfDownloadCenter.getInstance().getDownloader().isDownloading(model.info.sourceUrl, model.file)) {
      return false;
    }
    PdfViewerUtils.open(getActivity(), model.file);
    return false;
  }

  /**
   * The callback passes the used size together with this page's index, which lets the activity
   * drop reports from pages not in front; nothing is forwarded when another activity is the host.
   */
  public final DownloadPdfListViewModel createViewModel(int index, String cacheDirName, String tiCourse) {
    return new DownloadPdfListViewModel(cacheDirName, tiCourse, num -> {
      if (getActivity() instanceof DownloadPdfListActivity) {
        ((DownloadPdfListActivity) getActivity()).updateStorageUsage(index, num);
      }
      return true;
    });
  }

  public long getUsedSize() {
    return viewModel.getUsedSize();
  }

  /**
   * The callback gets false when nothing is selected, and true once removal is done.
   */
  public void deleteSelected(Function<Boolean, Void> callback) {
    final Set<PdfItem> selectedSet = adapter.getSelectedItems();
    if (CollectionUtils.isEmpty(selectedSet)) {
      callback.apply(false);
      return;
    }

    // Copied because setEditMode(false) below clears the adapter's selection before the delayed
    // removal runs.
    Set<PdfItem> deleteSet = new HashSet<>(selectedSet);
    setEditMode(false);
    // The 210 ms delay lets the 200 ms check-mode slide finish before rows are removed under the
    // item animator; the adapter and the view model both drop the items so they stay in step.
    recyclerView.postDelayed(() -> {
      ListItemAnimator itemAnimator = new ListItemAnimator();
      recyclerView.setItemAnimator(itemAnimator);
      adapter.removeItems(deleteSet);
      viewModel.deleteItems(deleteSet);
      callback.apply(true);
    }, 210);
  }

  /**
   * Only visible holders animate here; the adapter's mode and the refresh 200 ms later cover the
   * other rows, and that refresh is deferred so rebinding does not cut the slide short.
   */
  public void setEditMode(boolean editing) {
    inEditMode = editing;
    adapter.setEditMode(editing);

    for (int i = 0; i < recyclerView.getChildCount(); i++) {
      View view = recyclerView.getChildAt(i);
      RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
      if (holder instanceof DownloadPdfViewHolder) {
        DownloadPdfViewHolder pdfViewHolder = (DownloadPdfViewHolder) holder;
        pdfViewHolder.setCheckMode(editing);
      }
    }
    if (!editing) {
      adapter.clearSelection();
    }
    recyclerView.postDelayed(() -> {
      adapter.notifyDataSetChanged();
    }, 200);
  }

  @Override
  public BroadcastConfig onCreateBroadcastConfig() {
    BroadcastConfig filter = super.onCreateBroadcastConfig();
    // Reloads the list when a download finishes, so new files appear.
    filter.register("pdf.action.download.succ", intent -> viewModel.refresh());
    return filter;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    idName = getArguments().getInt("idName");
    tiCourse = getArguments().getString("tiCourse");
    cacheDirName = getArguments().getString("cacheDirName");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Created here rather than in onCreate, so viewModel is null until the view exists.
    viewModel = createViewModel(idName, cacheDirName, tiCourse);

    // The size callback pushes the selection count and the total row count to the activity's
    // toolbar.
    adapter = new DownloadPdfAdapter(viewModel::loadMore, this, size -> {
      if (getActivity() instanceof DownloadPdfListActivity) {
        ((DownloadPdfListActivity) getActivity())
            .updateActionButtons(size, adapter.getDataCount());
      }
      return true;
    }, PdfDownloadCenter.getInstance().getDownloader(), deleteCallback, viewModel);

    recyclerHelper.init(this, viewModel, adapter);
    recyclerHelper.start();
    // Pull-to-refresh is off; reloads come from the download broadcast registered above.
    ptrFrameLayout.setEnabled(false);
    ptrFrameLayout.setPullToRefresh(false);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row after the first is pulled up by 15 dp, so consecutive rows overlap by that
        // much.
        if (parent.getChildAdapterPosition(view) > 0) {
          outRect.top = -DisplayUtils.dp2px(15f);
        }
      }
    });
    // When another tab comes to the front, this page ends edit mode; when this tab comes to the
    // front, it reports its usage to the activity.
    new ViewModelProvider(getActivity()).get(PdfTabViewModel.class)
        .currentTab.observe(getViewLifecycleOwner(), it -> {
            if (it != idName) {
              setEditMode(false);
            } else {
              ((DownloadPdfListActivity) getActivity())
                  .updateStorageUsage(idName, getUsedSize());
            }
          });
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return recyclerHelper.createView(inflater, parent);
  }
}
