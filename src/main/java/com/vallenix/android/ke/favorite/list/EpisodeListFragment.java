/*
 * Shows a paged list of the favorited episodes in one course set and lets the user select episodes
 * and remove them from favorites. onCreate restores the course set prefix and short name from the
 * arguments or saved state. onViewCreated builds the view model and an adapter carrying card,
 * comment, download and select callbacks, binds them through the paging helper, and then wires the
 * bottom-bar buttons. The field selectedCount is shared by the per-item select callback, the
 * select-all toggle and the bottom-bar labels, and both unfavorite paths reset it and refresh the
 * list after the server answers. The public setEditing shows or hides the bottom bar and switches
 * the adapter in and out of selection mode.
 */
package com.vallenix.android.ke.favorite.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.SelectableEpisode;
import com.vallenix.android.ke.favorite.FavoriteEpisodeListActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.EpisodeNavigator;
import unnamed.EpisodeTracker;
import unnamed.PagingListHelper;
import unnamed.EventLogger;
import unnamed.ToastUtils;

public class EpisodeListFragment extends FbFragment {

    /**
     * The keys match the ones read by restoreArguments and written by onSaveInstanceState, so one
     * bundle shape serves both first creation and restoration.
     */
    public static Bundle newArguments(String courseSetPrefix, String courseShotName) {
        Bundle bundle = new Bundle();
        bundle.putString("keCourseSetPrefix", courseSetPrefix);
        bundle.putString("keCourseShotName", courseShotName);
        return bundle;
    }

    @BindView
    public RecyclerView recyclerView;

    @BindView
    public Group bottomViewGroup;

    @BindView
    public TextView selectAllBtn;

    @BindView
    public TextView unFavoriteBtn;

    /**
     * After an unfavorite request succeeds, calling refresh() on this helper reloads the list.
     */
    public PagingListHelper<SelectableEpisode, Integer, RecyclerView.ViewHolder> listHelper = new PagingListHelper<>();

    public String courseSetPrefix;
    public String courseShotName;

    public EpisodeListAdapter adapter;
    public EpisodeListViewModel viewModel;

    /**
     * Counts the episodes currently marked selected. It is adjusted by onSelectClick and the
     * select-all toggle, not recomputed from the items, and it is compared with
     * adapter.getEpisodeCount() to decide whether everything is selected.
     */
    public int selectedCount;


    /**
     * Scans the loaded episodes in adapter order and sends the ids of the selected ones as a
     * single comma-joined string; for example, ids 11 and 42 become "11,42". Only episodes already
     * loaded into the adapter can be included.
     */
    public final void unFavoriteSelected() {
        List<Long> toUnfavoriteFileId = new ArrayList<>();
        for (int i = 0; i < adapter.getEpisodeCount(); i++) {
            SelectableEpisode episode = adapter.getItem(i);
            if (episode.selected) {
                toUnfavoriteFileId.add(episode.getId());
            }
        }
        KeApis.get().unfavoriteEpisodes(courseSetPrefix, CollectionUtils.join(toUnfavoriteFileId, ",")).subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
            @Override
            public void onSuccess(BaseRsp<Boolean> rsp) {
                // The counter is reset before updateBottomBar so that the labels drop the count
                // before the list reloads.
                selectedCount = 0;
                updateBottomBar();
                listHelper.refresh();
            }
        });
    }

    /**
     * Removes every favorite in the course set with one call instead of listing ids; the
     * unfavorite button uses this when all loaded episodes are selected.
     */
    public final void unFavoriteAll() {
        KeApis.get().unfavoriteAll(courseSetPrefix, 1).subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
            @Override
            public void onSuccess(BaseRsp<Boolean> rsp) {
                // State is reset only when the response data is true. A false answer leaves both
                // the selection and the list unchanged.
                if (rsp.getData()) {
                    selectedCount = 0;
                    updateBottomBar();
                    listHelper.refresh();
                }
            }
        });
    }

    /**
     * Must run after adapter and viewModel exist, because both handlers and the observer read
     * them; onViewCreated calls it last.
     */
    public final void initListeners() {
        selectAllBtn.setOnClickListener(v -> {
            // Selects everything unless everything is already selected. With 3 of 5 selected, all
            // 5 become selected; with 5 of 5, none stay selected. The zero check means an empty
            // list takes the select branch with a count of 0.
            if (selectedCount == 0 || selectedCount != adapter.getEpisodeCount()) {
                selectedCount = adapter.getEpisodeCount();
                adapter.selectAll(true);
            } else {
                selectedCount = 0;
                adapter.selectAll(false);
            }
            updateBottomBar();
            EpisodeTracker.trackClick(requireContext(), EpisodeTracker.SELECT_ALL);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        unFavoriteBtn.setOnClickListener(v -> {
            // When nothing is selected, the user only gets a toast and no request is sent.
            if (selectedCount > 0) {
                // Every episode is selected: clear the whole course set at once.
                if (selectedCount == adapter.getEpisodeCount()) {
                    unFavoriteAll();
                } else {
                    unFavoriteSelected();
                }
                // The host is notified only when it is a FavoriteEpisodeListActivity; any other
                // host is skipped.
                FragmentActivity activity = requireActivity();
                if (activity instanceof FavoriteEpisodeListActivity) {
                    ((FavoriteEpisodeListActivity) activity).onUnfavoriteClicked();
                }
                EpisodeTracker.trackClick(requireContext(), EpisodeTracker.UNFAVORITE);
            } else {
                ToastUtils.show("请先选择课程");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Forwards the total reported by each page load to the adapter. The observer is tied to
        // the fragment's lifecycle rather than the view's.
        viewModel.getSelectedCountLiveData().observe(this, integer -> adapter.setCount(integer));
    }


    /**
     * Reads the same two keys that newArguments writes; a missing key leaves its field null.
     */
    public final void restoreArguments(Bundle savedInstanceState) {
        courseSetPrefix = savedInstanceState.getString("keCourseSetPrefix");
        courseShotName = savedInstanceState.getString("keCourseShotName");
    }

    /**
     * The select-all label switches to its cancel text only when every loaded episode is selected.
     * The unfavorite label appends the count, for example "(3)", whenever the count is nonzero.
     */
    public final void updateBottomBar() {
        // An unfavorite answer can arrive after the view was destroyed and its views unbound.
        if (selectAllBtn == null) {
            return;
        }
        if (selectedCount == 0 || selectedCount != adapter.getEpisodeCount()) {
            selectAllBtn.setText("全选");
        } else {
            selectAllBtn.setText("取消全选");
        }
        if (selectedCount != 0) {
            unFavoriteBtn.setText(String.format("取消收藏 (%d)", selectedCount));
        } else {
            unFavoriteBtn.setText("取消收藏");
        }
    }

    /**
     * The call is ignored before the adapter exists, when the list is empty, or when the mode
     * would not change, so the exposure events fire once for each entry into editing.
     */
    public void setEditing(boolean editing) {
        if (adapter == null || adapter.getEpisodeCount() == 0) {
            return;
        }
        if (adapter.selectable == editing) {
            return;
        }
        adapter.setSelectable(editing);
        bottomViewGroup.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing) {
            EpisodeTracker.trackExposure(requireContext(), EpisodeTracker.SELECT_ALL, courseSetPrefix);
            EpisodeTracker.trackExposure(requireContext(), EpisodeTracker.UNFAVORITE, courseSetPrefix);
        }
        // View holders that already exist are told the new mode directly.
        for (EpisodeListAdapter.EpisodeViewHolder viewHolder : adapter.getEpisodeViewHolders()) {
            viewHolder.setItemSelected(editing);
        }
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ke_episode_select_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take priority over saved state. Because onSaveInstanceState writes the same
        // keys, either source fills both fields.
        if (getArguments() != null) {
            restoreArguments(getArguments());
        } else {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keCourseSetPrefix", courseSetPrefix);
        outState.putString("keCourseShotName", courseShotName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unFavoriteBtn.setText("取消收藏");
        listHelper.attachView(view);
        // The view model and adapter are recreated each time the view is created, so paging state
        // belongs to the view rather than the fragment.
        viewModel = new EpisodeListViewModel(courseSetPrefix, courseShotName);
        adapter = new EpisodeListAdapter(courseSetPrefix, viewModel::loadNextPage, new EpisodeListAdapter.EpisodeActionListener() {
            @Override
            public void onCardClick(SelectableEpisode episode) {
                EventLogger.getInstance().logEvent(requireContext(), "fb_episode_list_page_open_item");
                // The checks run in order. An episode without replay support shows one dialog, and
                // play status 2 shows the preparing dialog. Otherwise a status below 3 opens the
                // player and a status of 3 or more opens the replay screen; for example, status 1
                // opens the player and status 4 opens the replay screen.
                if (!episode.isCanSupportReplay()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setDialogManager(getDialogManager());
                    builder.setMessage("该课时不支持回放");
                    builder.setPositiveButton(R.string.confirm);
                    builder.setNegativeButton("");
                    builder.create().show();
                } else if (episode.getPlayStatus() == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setDialogManager(getDialogManager());
                    builder.setMessage("课时正在准备中，稍后可回放收看");
                    builder.setPositiveButton(R.string.confirm);
                    builder.setNegativeButton("");
                    builder.create().show();
                } else {
                    if (episode.getPlayStatus() < 3) {
                        EpisodeNavigator.openEpisodePlayer(requireActivity(), courseSetPrefix, episode, 10);
                    } else {
                        EpisodeNavigator.openEpisodeReplay(requireActivity(), courseSetPrefix, episode, 10);
                    }
                    EventLogger.getInstance().logEvent(requireContext(), "replay");
                    EpisodeTracker.trackClick(requireContext(), EpisodeTracker.REPLAY);
                }
            }

            @Override
            public void onCommentClick(SelectableEpisode episode) {
                EpisodeNavigator.openEpisodeComments(requireActivity(), courseSetPrefix, episode, true);
                EventLogger.getInstance().logEvent(requireActivity(), "fb_episode_browse_evaluate");
            }

            @Override
            public void onBatchDownloadClick() {
                FragmentActivity activity = requireActivity();
                if (activity instanceof FavoriteEpisodeListActivity) {
                    ((FavoriteEpisodeListActivity) activity).startBatchDownload(courseSetPrefix, adapter.getEpisodes());
                }
            }

            @Override
            public void onSelectClick(int adapterPos, SelectableEpisode episode) {
                // Flips the item's flag, moves selectedCount by one and redraws only that row. For
                // example, selecting a third item moves the count from 2 to 3.
                episode.selected = !episode.selected;
                if (episode.selected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                adapter.notifyItemChanged(adapterPos);
                updateBottomBar();
            }
        });
        // Binding happens only after the adapter is built, and initListeners follows because it
        // reads both viewModel and adapter.
        listHelper.bind(this, viewModel, adapter);
        initListeners();
    }
}
