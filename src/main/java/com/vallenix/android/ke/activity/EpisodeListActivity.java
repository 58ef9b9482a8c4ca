package com.vallenix.android.ke.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.EpisodeExtraInfo;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.EpisodeLauncher;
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
 */
public class EpisodeListActivity extends BaseActivity {

    /** The lecture course; the chosen one when the opener gives none. */
    @RequestParam
    protected String kePrefix;

    protected TitleBar titleBar;
    protected ListViewWithLoadMore listView;
    private TextView extraInfoView;
    private TextView emptyView;

    protected final List<Episode> liveEpisodes = new ArrayList<>();
    protected final List<Episode> replayEpisodes = new ArrayList<>();
    protected EpisodeExtraInfo extraInfo;

    protected boolean startPcCode;
    protected boolean pageRefreshed;
    protected boolean pageLoaded;
    protected boolean noMoreData;
    protected int currentPage;
    private boolean pcCodeRequested;

    private final EpisodeAdapter adapter = new EpisodeAdapter();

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
        initTitle();
        listView.setAdapter(adapter);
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
        liveEpisodes.clear();
        replayEpisodes.clear();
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
    }

    public void setPageTitle(String title) {
        titleBar.setTitle(title);
    }

    public String getEmptyHint() {
        return getString(R.string.load_data_fail);
    }

    /** The live episodes; done, it sets {@code startPcCode}. */
    public void requestEpisodes() {
        startPcCode = true;
        checkAllLoaded();
    }

    public void refreshPage(int page) {
        pageRefreshed = true;
        checkAllLoaded();
    }

    /** A page of replays; done, it sets {@code pageLoaded} (the first) or calls {@link #onMoreLoaded()}. */
    public void loadPage(int page) {
        pageLoaded = true;
        checkAllLoaded();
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

    private void renderEpisodes() {
        listView.setLoading(false);
        if (noMoreData) {
            listView.setFinished();
        }
        adapter.notifyDataSetChanged();
        showList(adapter.getCount() > 0);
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

    /** Live episodes first, then the replays. */
    private class EpisodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return liveEpisodes.size() + replayEpisodes.size();
        }

        @Override
        public Episode getItem(int position) {
            return position < liveEpisodes.size() ? liveEpisodes.get(position)
                    : replayEpisodes.get(position - liveEpisodes.size());
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(32, 24, 32, 24);
            view.setText(getItem(position).getTitle());
            return view;
        }
    }
}
