/*
 * Shows a list of favorited episodes that a logged-in user can check and delete, either one by one
 * or through a select-all mode. Episodes passed in at creation become checkable items, and more
 * pages are fetched through an injected request factory, using the number of loaded items as the
 * offset. Three fields hold the selection state: selectedCount, selectAllMode and allSelected. The
 * item status listener recomputes them whenever a row changes. Deletion either sends the ids of
 * the checked items or, in select-all mode, the ids of the unchecked ones as exceptions, and then
 * refreshes the list. Pages load only if setRequestFactory is called before initViews runs
 * refresh.
 */
package com.vallenix.android.ke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.adapter.EpisodeFavoriteItemView;
import com.vallenix.android.network.exception.ApiException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.UserSession;
import unnamed.BaseListAdapter;
import unnamed.LoadMoreListener;
import unnamed.EpisodeListRequest;
import unnamed.ApiCallback;
import unnamed.FavoriteDeleteRequest;
import unnamed.FavoriteDeleteAllRequest;

public class FavoriteSelectFragment extends BaseFragment {
    @BindView
    TitleBar titleBar;
    @BindView
    ListViewWithLoadMore listView;
    @BindView
    ViewGroup editBar;
    @BindView
    TextView tvSelect;
    @BindView
    TextView tvFavorite;

    /**
     * Decides who handles back presses; while it is null, performBack does nothing.
     */
    private FragmentCallback callback;

    /**
     * While this is null, loadMore only marks the list as having no more items.
     */
    private EpisodeRequestFactory requestFactory;

    /**
     * Server-side total reported by the last page request. It is used only to derive the count in
     * select-all mode.
     */
    private int totalCount;
    private ArrayList<Episode> episodes;
    /**
     * Each loaded episode wrapped with its checked state. The adapter is handed this same list,
     * and updateAdapter pushes changes on screen.
     */
    private CopyOnWriteArrayList<EpisodeFavoriteItemView.EpisodeItem> favoriteItems;
    private int selectedCount = 0;
    /**
     * selectAllMode means the selection covers every item on the server, including pages not
     * loaded yet, so new pages arrive checked. allSelected only drives the button label.
     * Unchecking a row clears allSelected but leaves selectAllMode set.
     */
    private boolean selectAllMode = false;
    private boolean allSelected = false;

    private String courseSetPrefix;
    private LinearLayout headerView;
    private ItemAdapter adapter;

    /**
     * Recounts checked items on every row change, and resets the select-all label if any loaded
     * item is unchecked.
     */
    private EpisodeFavoriteItemView.StatusListener itemStatusListener = new EpisodeFavoriteItemView.StatusListener() {

        @Override
        public void onStatusChanged(EpisodeFavoriteItemView favoriteItemView) {
            selectedCount = 0;
            for (EpisodeFavoriteItemView.EpisodeItem item : favoriteItems) {
                if (item.isChecked()) {
                    selectedCount++;
                } else {
                    allSelected = false;
                    tvSelect.setText(getResources().getString(R.string.select_all));
                }
            }

            // In select-all mode the unloaded items count as selected. For example, with
            // totalCount 50, 20 loaded and 3 unchecked, selectedCount = 50 - (20 - 17) = 47.
            if (selectAllMode) {
                selectedCount = totalCount - (favoriteItems.size()- selectedCount);
            }

            updateDeleteButton();
        }
    };

    /**
     * The bundle keys here must match those read in readArguments and written in
     * onSaveInstanceState.
     */
    public static FavoriteSelectFragment newInstance(String keCourseSetPrefix, ArrayList<Episode> adapterEpisodes) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("episodeList", adapterEpisodes);
        args.putString("keCourseSetPrefix", keCourseSetPrefix);
        FavoriteSelectFragment fragment = new FavoriteSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        episodes = new ArrayList<>();
        // Arguments take precedence, so saved state is read only when the fragment was created
        // without arguments.
        if (getArguments() != null) {
            readArguments(getArguments());
        } else if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        }

        // episodes may be null here if the bundle lacked the key; addFavoriteItems returns early
        // in that case.
        favoriteItems = new CopyOnWriteArrayList<>();
        addFavoriteItems(episodes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("episodeList", episodes);
        outState.putString("keCourseSetPrefix", courseSetPrefix);
    }

    private void readArguments(Bundle arguments) {
        episodes = arguments.getParcelableArrayList("episodeList");
        courseSetPrefix = arguments.getString("keCourseSetPrefix");
    }

    /**
     * Wraps episodes as mode-0 items, pre-checked in select-all mode. It adds nothing for an empty
     * or null list, or when checkLogin throws NotLoginException.
     */
    private void addFavoriteItems(List<Episode> episodes) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }
        // 未登录时不添加条目
        try {
            UserSession.getInstance().checkLogin();
        } catch (NotLoginException e) {
            e.printStackTrace();
            return;
        }

        for (Episode episode : episodes) {
            EpisodeFavoriteItemView.EpisodeItem item = new EpisodeFavoriteItemView.EpisodeItem(episode);
            item.setMode(0);
            if (selectAllMode) {
                item.setChecked(true);
            }
            favoriteItems.add(item);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_select, container, false);
    }
    
    @Override
    public void initViews() {
        super.initViews();
        editBar.setVisibility(View.VISIBLE);

        titleBar.setListener(new TitleBar.Listener() {

            @Override
            public boolean onBackClick() {
                if (callback == null || !callback.canHandleBack()) {
                    performBack();
                }
                return true;
            }
        });

        // The header and the footer both inflate the same layout.
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_with_favorite_header, null);
        listView.setLoading(false);
        listView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        adapter = new ItemAdapter(getActivity());
        adapter.addHeaderView(headerView);
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.list_with_favorite_header, null));
        adapter.setItems(favoriteItems);
        listView.setAdapter(adapter);


        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Taps on the edit bar are consumed here so they do nothing else.
        editBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截编辑栏上的点击
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The first refresh starts loading the first page and sets the initial button states.
        refresh();
    }

    /**
     * Requests 20 items starting at the number already loaded. For example, with 40 items loaded
     * the request is offset 40, limit 20.
     */
    private void loadMore() {
        if (requestFactory == null) {
            listView.setNoMore();
            return;
        }
        listView.setLoading(true);
        final EpisodeListRequest request = requestFactory.createRequest(favoriteItems.size(), 20);
        request.execute(new ApiCallback<List<Episode>>() {
            @Override
            public void onSuccess(List<Episode> episodes) {
                super.onSuccess(episodes);
                // The total is updated even when the page comes back empty.
                totalCount = request.getTotal();
                if (episodes == null || episodes.size() == 0) {
                    listView.setNoMore();
                    return;
                }
                addFavoriteItems(episodes);
                updateAdapter();
                listView.setLoading(false);
                listView.setOnLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                listView.setLoading(false);
            }
        });
        request.setTag(getHostActivity());
    }

    /**
     * Branches on allSelected rather than selectAllMode. After a row was unchecked in select-all
     * mode, this checks everything again instead of clearing it. selectedCount is not changed
     * here.
     */
    public void toggleSelectAll() {
        if (allSelected) { //取消全选
            for (EpisodeFavoriteItemView.EpisodeItem item: favoriteItems ) {
                item.setChecked(false);
            }
            allSelected = false;
            selectAllMode = false;
            tvSelect.setText(getResources().getString(R.string.select_all));
        } else { //全选
            for (EpisodeFavoriteItemView.EpisodeItem item: favoriteItems ) {
                item.setChecked(true);
            }
            allSelected = true;
            selectAllMode = true;
            tvSelect.setText(getResources().getString(R.string.select_none));
        }
        updateAdapter();
    }

    /**
     * Outside select-all mode it collects the checked ids. In select-all mode it collects the
     * unchecked ids as exceptions, so unloaded items are covered too. Both paths remember the
     * checked items so they can be removed locally on success.
     */
    public void deleteSelected() {
        final List<EpisodeFavoriteItemView.EpisodeItem> selected = new ArrayList<>();
        List<Long> current = new ArrayList<>();
        List<Long> except = new ArrayList<>();

        if (!selectAllMode) {
            for (EpisodeFavoriteItemView.EpisodeItem item : favoriteItems) {
                if (item.isChecked()) {
                    current.add(item.getEpisode().getId());
                    selected.add(item);
                }
            }

            //非全选时,按选中项删除
            (new FavoriteDeleteRequest(courseSetPrefix, current) {

                @Override
                protected void onSuccess(Boolean success) {
                    super.onSuccess(success);
                    // On success the count is zeroed and the checked items are dropped before
                    // refresh redraws the list.
                    selectedCount = 0;
                    favoriteItems.removeAll(selected);
                    refresh();
                }
            }).setTag(getHostActivity());
        } else {
            for (EpisodeFavoriteItemView.EpisodeItem item : favoriteItems) {
                if (!item.isChecked()) {
                    except.add(item.getEpisode().getId());
                }else {
                    selected.add(item);
                }
            }

            //全选时,删除除未选中项外的全部
            (new FavoriteDeleteAllRequest(courseSetPrefix, except) {

                @Override
                protected void onSuccess(Boolean success) {
                    super.onSuccess(success);
                    // Same cleanup as the per-item path. Unchecked items stay in the list.
                    selectedCount = 0;
                    favoriteItems.removeAll(selected);
                    refresh();
                }
            }).setTag(getHostActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public void setRequestFactory(EpisodeRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    public void performBack() {
        if (callback != null) {
            callback.onBack();
        }
    }

    /**
     * loadMore only starts an asynchronous fetch, so the redraw, select-all reset and button
     * update that follow use the current items.
     */
    private void refresh() {
        loadMore();

        updateAdapter();

        updateSelectAllState();

        updateDeleteButton();
    }


    private void updateAdapter() {
        adapter.setItems(favoriteItems);
        adapter.notifyDataSetChanged();
    }

    public void updateSelectAllState() {
        // Once the list is empty, select-all is reset so new pages do not arrive pre-checked.
        if (favoriteItems.size() == 0) { //全部删除后,重置全选状态
            allSelected = false;
            selectAllMode = false;
            tvSelect.setText(getResources().getString(R.string.select_all));
        }
    }

    /**
     * With a count of 3, the button is enabled and labelled with "（3）" appended in full-width
     * parentheses. A count of 0 disables it and shows the plain label.
     */
    public void updateDeleteButton() {
        if (selectedCount == 0) {
            tvFavorite.setEnabled(false);
            tvFavorite.setText(getResources().getString(R.string.episode_menu_delfavor));
        } else {
            tvFavorite.setEnabled(true);
            tvFavorite.setText(getResources().getString(R.string.episode_menu_delfavor) + "（" + selectedCount + "）");
        }
    }

    /**
     * When canHandleBack returns true, the host handles the back press and onBack is not called.
     */
    public interface FragmentCallback {
        boolean canHandleBack();

        void onBack();
    }

    /**
     * Supplies page requests. offset is the number of items already loaded and limit is the page
     * size.
     */
    public interface EpisodeRequestFactory {
        EpisodeListRequest createRequest(int offset, int limit);
    }

    /**
     * Each row is an EpisodeFavoriteItemView. The status listener is set in both createView and
     * bindView so that recycled rows keep reporting to this fragment.
     */
    public class ItemAdapter extends BaseListAdapter<EpisodeFavoriteItemView.EpisodeItem> {

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.adapter_favorite_select_item;
        }

        @Override
        public View createView(LayoutInflater inflater, View contentView, ViewGroup parent) {
            EpisodeFavoriteItemView episodeItemView = new EpisodeFavoriteItemView(getActivity());
            episodeItemView.setStatusListener(itemStatusListener);
            return episodeItemView;
        }

        @Override
        public void bindView(int position, View contentView) {
            EpisodeFavoriteItemView episodeItemView = ((EpisodeFavoriteItemView) contentView);
            episodeItemView.setStatusListener(itemStatusListener);
            episodeItemView.bind(getItem(position));
        }
    }

}
