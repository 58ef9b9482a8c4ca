package com.vallenix.android.ke.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.EpisodeExtraInfo;
import com.vallenix.android.ke.fragment.DownloadSelectFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.BaseListAdapter;
import unnamed.EpisodeLauncher;
import unnamed.EpisodeListRequest;
import unnamed.EpisodeRequest;
import unnamed.Router;
import unnamed.SessionManager;

/**
 * The episodes of one lecture: its live episodes over its replays, with the lecture's extra
 * information (its PC code) above them. A subclass loads them in three steps, each marking itself
 * done: {@link #requestEpisodes()} (then {@code startPcCode}), {@link #refreshPage(int)} (then
 * {@code pageRefreshed}) and {@link #loadPage(int)} (then {@code pageLoaded}), calling
 * {@link #checkAllLoaded()} after each; the PC code is asked for once the first is done, and the
 * list shows when all three are. Further pages come through {@link #loadPage(int)} with
 * {@link #onMoreLoaded()} until {@code noMoreData}.
 *
 * <p>A list that pages by request ({@link #createRequest} gives one) needs no steps of its own:
 * the upcoming episodes (those not yet replays; in the wait list only these, all of them) come
 * first, above the replays, which come {@value #PAGE_SIZE} a page with their count in a header;
 * the "upcoming" header opens the wait list ({@link #showAllEpisodes()}), and a download header
 * ({@link #initDownloadHeader()}) opens the download panel over the episodes listed.
 */
public class EpisodeListActivity extends BaseActivity {

    /** The lecture course; the chosen one when the opener gives none. */
    @RequestParam
    protected String kePrefix;
    /** Only the episodes that are not yet replays. */
    @RequestParam
    protected boolean onlyWaitList;

    /** The categories of {@link #createRequest}: not yet replays, replays. */
    public static final int CATEGORY_WAIT = 1;
    public static final int CATEGORY_REPLAY = 3;
    private static final int PAGE_SIZE = 20;

    protected TitleBar titleBar;
    protected ListViewWithLoadMore listView;
    private TextView extraInfoView;
    private TextView emptyView;

    protected final List<Episode> liveEpisodes = new ArrayList<>();
    protected final List<Episode> replayEpisodes = new ArrayList<>();
    protected final List<Episode> upcomingEpisodes = new ArrayList<>();
    protected final List<Episode> waitEpisodes = new ArrayList<>();
    protected EpisodeExtraInfo extraInfo;
    /** The number of replays the whole list holds. */
    protected int replayCount;
    protected boolean episodesLoaded;
    protected boolean replaysLoaded;
    protected boolean downloadEnabled = true;

    protected EpisodeAdapter episodeAdapter;
    protected EpisodeAdapter upcomingAdapter;
    protected ViewGroup downloadHeader;
    protected LinearLayout upcomingHeader;
    protected View replayHeader;
    protected ViewGroup emptyContainer;
    protected View downloadContainer;
    private DownloadSelectFragment downloadFragment;

    protected boolean startPcCode;
    protected boolean pageRefreshed;
    protected boolean pageLoaded;
    protected boolean noMoreData;
    protected int currentPage;
    private boolean pcCodeRequested;

    @Override
    public int getLayoutId() {
        return R.layout.ke_episode_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        if (TextUtils.isEmpty(kePrefix)) {
            kePrefix = SessionManager.getInstance().getCurrentKeCourse();
        }
        if (!isParamsValid()) {
            handleIllegalParams();
            return;
        }
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.episode_list);
        extraInfoView = findViewById(R.id.episode_extra_info);
        emptyView = findViewById(R.id.episode_empty);
        emptyContainer = findViewById(R.id.empty_container);
        downloadContainer = findViewById(R.id.download_container);
        episodeAdapter = new EpisodeAdapter();
        upcomingAdapter = new EpisodeAdapter();
        initHeaders();
        initTitle();
        initDownloadHeader();
        listView.setAdapter(episodeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Episode) {
                    onEpisodeClick(getLectureId(), (Episode) item);
                }
            }
        });
        listView.setOnLoadMoreListener(() -> {
            if (noMoreData) {
                listView.setLoading(false);
                return;
            }
            loadPage(currentPage + 1);
        });
        reload();
    }

    /** Loads the list from its first page. */
    protected void reload() {
        startPcCode = false;
        pageRefreshed = false;
        pageLoaded = false;
        pcCodeRequested = false;
        noMoreData = false;
        currentPage = 0;
        episodesLoaded = false;
        replaysLoaded = false;
        liveEpisodes.clear();
        replayEpisodes.clear();
        upcomingEpisodes.clear();
        waitEpisodes.clear();
        requestEpisodes();
        refreshPage(0);
        loadPage(0);
    }

    public boolean isParamsValid() {
        return !TextUtils.isEmpty(kePrefix);
    }

    public boolean isPullRefreshEnabled() {
        return false;
    }

    public long getLectureId() {
        return 0;
    }

    public void initTitle() {
        initTitleBar();
    }

    protected void initTitleBar() {
    }

    /** Whether this is the list of the user's favourite episodes. */
    protected boolean isFavoriteList() {
        return false;
    }

    /** Makes the list's {@code downloadHeader}, if it has one. */
    protected void initDownloadHeader() {
    }

    protected void addHeader(int index, View header) {
        episodeAdapter.addHeaderView(index, header);
    }

    public void setPageTitle(String title) {
        titleBar.setTitle(title);
    }

    public String getEmptyHint() {
        return getString(R.string.load_data_fail);
    }

    /** The live episodes; done, it sets {@code startPcCode}. */
    public void requestEpisodes() {
        EpisodeListRequest request = listRequest(CATEGORY_WAIT, 0, onlyWaitList ? 100 : PAGE_SIZE);
        if (request == null) {
            startPcCode = true;
            checkAllLoaded();
            return;
        }
        request.execute(new ApiCallback<List<Episode>>() {
            @Override
            public void onSuccess(List<Episode> episodes) {
                (onlyWaitList ? waitEpisodes : upcomingEpisodes).addAll(episodes);
                episodesLoaded = true;
                startPcCode = true;
                checkAllLoaded();
            }

            @Override
            public void onError(com.vallenix.android.network.exception.ApiException e) {
                startPcCode = true;
                checkAllLoaded();
            }
        });
        request.setTag(this);
    }

    public void refreshPage(int page) {
        pageRefreshed = true;
        checkAllLoaded();
    }

    /** A page of replays; done, it sets {@code pageLoaded} (the first) or calls {@link #onMoreLoaded()}. */
    public void loadPage(final int page) {
        EpisodeListRequest request = onlyWaitList ? null : listRequest(CATEGORY_REPLAY, page, PAGE_SIZE);
        if (request == null) {
            replaysLoaded = onlyWaitList;
            noMoreData = onlyWaitList;
            pageLoaded = true;
            checkAllLoaded();
            return;
        }
        final EpisodeListRequest replays = request;
        request.execute(new ApiCallback<List<Episode>>() {
            @Override
            public void onSuccess(List<Episode> episodes) {
                replayEpisodes.addAll(episodes);
                replayCount = replays.getTotal();
                currentPage = page;
                noMoreData = episodes.size() < PAGE_SIZE || replayEpisodes.size() >= replayCount;
                replaysLoaded = true;
                pageDone(page);
            }

            @Override
            public void onError(com.vallenix.android.network.exception.ApiException e) {
                pageDone(page);
            }
        });
        request.setTag(this);
    }

    private void pageDone(int page) {
        if (page == 0) {
            pageLoaded = true;
            checkAllLoaded();
        } else {
            onMoreLoaded();
        }
    }

    private EpisodeListRequest listRequest(int category, int page, int size) {
        EpisodeRequest request = createRequest(category, page, size);
        return request instanceof EpisodeListRequest ? (EpisodeListRequest) request : null;
    }

    /** The lecture's extra information, set into {@code extraInfo} and shown by {@link #renderExtraInfo()}. */
    public void requestPcCode() {
    }

    /** A request for a page of episodes of the given type, for the lists that page by request. */
    public EpisodeRequest createRequest(int type, int page, int size) {
        return null;
    }

    public void onEpisodeClick(long lectureId, Episode episode) {
        EpisodeLauncher.launch(this, kePrefix, episode, false);
    }

    /** The episodes that are not yet replays, all of them. */
    protected void showAllEpisodes() {
    }

    /** The download panel over the episodes listed; its back closes it. */
    protected void onDownloadClick() {
        ArrayList<Episode> episodes = new ArrayList<>(onlyWaitList ? waitEpisodes : upcomingEpisodes);
        episodes.addAll(liveEpisodes);
        episodes.addAll(replayEpisodes);
        downloadFragment = DownloadSelectFragment.newInstance(kePrefix, episodes);
        downloadFragment.setBackHandler(new DownloadSelectFragment.BackHandler() {
            @Override
            public boolean interceptBack() {
                return false;
            }

            @Override
            public void close() {
                downloadContainer.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().remove(downloadFragment).commit();
                downloadFragment = null;
            }
        });
        downloadContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.episode_container, downloadFragment).commit();
    }

    /** Nothing is listed: no upcoming, waiting, live or replayed episode. */
    protected boolean isEmptyList() {
        return upcomingEpisodes.isEmpty() && waitEpisodes.isEmpty() && liveEpisodes.isEmpty()
                && replayEpisodes.isEmpty();
    }

    /** The episode of that id in the list, or null. */
    protected Episode findEpisode(List<Episode> episodes, long id) {
        for (Episode episode : episodes) {
            if (episode.getId() == id) {
                return episode;
            }
        }
        return null;
    }

    /** Asks for the PC code once the episodes are in, and shows the list once every step is done. */
    public void checkAllLoaded() {
        if (isFinishing() || listView == null) {
            return;
        }
        if (startPcCode && !pcCodeRequested) {
            pcCodeRequested = true;
            requestPcCode();
        }
        if (startPcCode && pageRefreshed && pageLoaded) {
            renderEpisodes();
        }
    }

    public void onMoreLoaded() {
        renderEpisodes();
    }

    public void renderExtraInfo() {
        if (extraInfo == null || TextUtils.isEmpty(extraInfo.getCode())) {
            extraInfoView.setVisibility(View.GONE);
            return;
        }
        extraInfoView.setText(getString(R.string.episode_list_pc_code, extraInfo.getCode()));
        extraInfoView.setVisibility(View.VISIBLE);
    }

    public void showList(boolean show) {
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show) {
            emptyView.setText(getEmptyHint());
        }
    }

    protected void renderEpisodes() {
        listView.setLoading(false);
        if (noMoreData) {
            listView.setFinished();
        }
        List<Episode> rows = new ArrayList<>(onlyWaitList ? waitEpisodes : liveEpisodes);
        if (!onlyWaitList) {
            rows.addAll(replayEpisodes);
        }
        episodeAdapter.setItems(rows);
        upcomingAdapter.setItems(new ArrayList<>(upcomingEpisodes));
        upcomingAdapter.notifyDataSetChanged();
        showHeader(upcomingHeader, !upcomingEpisodes.isEmpty());
        showHeader(replayHeader, replaysLoaded && !replayEpisodes.isEmpty());
        ((ProfileItem) replayHeader.findViewById(R.id.episode_list_number))
                .setName(getString(R.string.episode_replay_tip, replayCount));
        episodeAdapter.notifyDataSetChanged();
        showList(episodeAdapter.getCount() > 0);
    }

    /** The upcoming episodes' header (its rows, and its title opening the wait list) and the replays' header. */
    private void initHeaders() {
        upcomingHeader = new LinearLayout(this);
        upcomingHeader.setOrientation(LinearLayout.VERTICAL);
        TextView upcomingTitle = new TextView(this);
        upcomingTitle.setPadding(32, 24, 32, 24);
        upcomingTitle.setText(R.string.episode_list_upcoming);
        upcomingTitle.setOnClickListener(v -> showAllEpisodes());
        upcomingHeader.addView(upcomingTitle);
        final LinearLayout upcomingRows = new LinearLayout(this);
        upcomingRows.setOrientation(LinearLayout.VERTICAL);
        upcomingHeader.addView(upcomingRows);
        upcomingAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                upcomingRows.removeAllViews();
                for (int i = 0; i < upcomingAdapter.getCount(); i++) {
                    final Episode episode = upcomingAdapter.getItem(i);
                    View row = upcomingAdapter.getView(i, null, upcomingRows);
                    row.setOnClickListener(v -> onEpisodeClick(getLectureId(), episode));
                    upcomingRows.addView(row);
                }
            }
        });
        replayHeader = LayoutInflater.from(this).inflate(R.layout.ke_episode_list_replay_header, listView, false);
    }

    private void showHeader(View header, boolean show) {
        episodeAdapter.removeHeader(header);
        if (show) {
            episodeAdapter.addHeaderView(header);
        }
    }

    /** Says that an episode's replay is still being made, so it can't be watched yet. */
    public static class ConvertingEpisodeUnavailableDialog extends DefaultAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.episode_converting_unavailable);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.episode_list_ok);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    /** Episode rows (their titles) under the list's headers. */
    protected class EpisodeAdapter extends BaseListAdapter<Episode> {

        EpisodeAdapter() {
            super(EpisodeListActivity.this);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ((TextView) view).setText(getItem(position).getTitle());
        }
    }
}
