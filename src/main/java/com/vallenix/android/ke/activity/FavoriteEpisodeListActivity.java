/*
 * Favorites version of the episode list. It reuses the parent's loading and rendering, but
 * requests favorite episodes, adds its own download header, and hides the edit button when the
 * list is empty. A "disfavor" broadcast removes the matching episode from the list on screen. The
 * edit button overlays a FavoriteSelectFragment in episode_container; back, or the fragment's
 * onBack, removes it, reloads and redraws. The selecting flag decides whether back closes the
 * overlay or the activity.
 */
package com.vallenix.android.ke.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.fragment.FavoriteSelectFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.EpisodeRequest;
import unnamed.EpisodeListNavigator;
import unnamed.EpisodeListRequest;
import unnamed.FavoriteEpisodesRequest;

public class FavoriteEpisodeListActivity extends EpisodeListActivity {

    private boolean selecting = false;
    private FavoriteSelectFragment selectFragment;
    private FragmentManager fragmentManager;

    @Override
    public long getLectureId() {
        return 0;
    }

    @Override
    protected boolean isFavoriteList() {
        return true;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(getString(R.string.favorite_title_bar));
        titleBar.setRightText(getResources().getString(R.string.edit));
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                showSelectFragment();
            }
        });
    }

    @Override
    protected void initDownloadHeader() {
        downloadHeader = (ViewGroup) getLayoutInflater().inflate(R.layout.favourate_episode_list_func_download, null);
        episodeAdapter.removeHeader(downloadHeader);
        if (downloadEnabled) {
            downloadHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDownloadClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // When download is disabled the header is still added, but it has no click listener
            // and is disabled.
            downloadHeader.setEnabled(false);
        }
        // Position 0 puts the download header above every other header.
        addHeader(0, downloadHeader);
    }

    @Override
    public void onBackPressed() {
        if (selecting) {
            hideSelectFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void renderEpisodes() {
        // Rendering waits until both episodes and replays have loaded, so whichever load finishes
        // last triggers the real render.
        if (!episodesLoaded || !replaysLoaded) {
            return;
        }
        super.renderEpisodes();
        // removeAllViews runs before the inflate so that repeated renders do not stack several
        // empty views.
        if (isEmptyList()) {
            emptyContainer.removeAllViews();
            episodeAdapter.clear();
            episodeAdapter.notifyDataSetChanged();
            getLayoutInflater().inflate(R.layout.favourite_episodes_empty, emptyContainer);
        }
        // The edit button is shown only when there are episodes to select.
        if (isEmptyList()) {
            titleBar.setRightVisible(false);
        } else {
            titleBar.setRightVisible(true);
        }
    }

    @Override
    public String getPageName() {
        return "myCollection.page";
    }

    @Override
    protected void showAllEpisodes() {
        EpisodeListNavigator.launch(this, kePrefix, true);
    }

    @Override
    public EpisodeRequest createRequest(int start, int prev, int next) {
        return new FavoriteEpisodesRequest(kePrefix, start, prev, next);
    }

    /**
     * This returns a request, not an adapter. The selection fragment's factory calls it as
     * createAdapter(prev, next), so the fragment's prev becomes start and next becomes range.
     */
    protected EpisodeListRequest createAdapter(int start, int range) {
        return new FavoriteEpisodesRequest(kePrefix, start, range);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // This keeps the parent's broadcast registrations and adds "disfavor" for this activity.
        return super.onCreateBroadcastConfig().addConfig("disfavor", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("disfavor".equals(intent.getAction())) {
            removeEpisode(intent.getLongExtra("episode_id", 0));
        }
    }

    /**
     * The lists are checked in order: upcoming, then the wait list (only when onlyWaitList is
     * set), then replays. Only the first list holding the id is changed.
     */
    protected void removeEpisode(long id) {
        Episode toDelete = findEpisode(upcomingEpisodes, id);
        if (toDelete != null) {
            upcomingEpisodes.remove(toDelete);
            upcomingAdapter.remove(toDelete);
            // If removing an upcoming episode empties that section, the whole list is re-rendered
            // when everything is empty, which shows the empty layout; otherwise only the upcoming
            // header is dropped.
            if (upcomingEpisodes.size() > 0) {
                upcomingAdapter.notifyDataSetChanged();
            } else {
                if (isEmptyList()) {
                    renderEpisodes();
                } else {
                    episodeAdapter.removeHeader(upcomingHeader);
                    episodeAdapter.notifyDataSetChanged();
                }
            }
        } else if (onlyWaitList && ((toDelete = findEpisode(waitEpisodes, id)) != null)) {
            waitEpisodes.remove(toDelete);
            episodeAdapter.remove(toDelete);
            if (waitEpisodes.size() > 0) {
                episodeAdapter.notifyDataSetChanged();
            } else {
                renderEpisodes();
            }
        } else if ((toDelete = findEpisode(replayEpisodes, id)) != null) {
            replayEpisodes.remove(toDelete);
            episodeAdapter.remove(toDelete);
            episodeAdapter.notifyDataSetChanged();
            // When the last replay is removed, the replay header goes. Otherwise replayCount drops
            // by one and the header text is rebuilt, for example 5 becomes 4 and
            // episode_replay_tip is formatted with 4.
            if (replayEpisodes.size() == 0) {
                episodeAdapter.removeHeader(replayHeader);
            } else {
                replayCount--;
                String number = getString(R.string.episode_replay_tip, replayCount);
                ((ProfileItem) replayHeader.findViewById(R.id.episode_list_number)).setName(number);
            }
            if (isEmptyList()) {
                renderEpisodes();
            }
        }
    }

    protected void showSelectFragment() {
        // The fragment is built once per opening and added hidden in its own transaction; the show
        // below runs in a second transaction.
        if (selectFragment == null) {
            ArrayList<Episode> selectedEpisodes = new ArrayList<>();
            selectFragment = FavoriteSelectFragment.newInstance(kePrefix, selectedEpisodes);
            selectFragment.setCallback(new FavoriteSelectFragment.FragmentCallback() {
                @Override
                public void onBack() {
                    hideSelectFragment();
                }

                @Override
                public boolean canHandleBack() {
                    return false;
                }
            });
            selectFragment.setRequestFactory(new FavoriteSelectFragment.EpisodeRequestFactory() {
                @Override
                public EpisodeListRequest createRequest(int prev, int next) {
                    return createAdapter(prev, next);
                }
            });
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.episode_container, selectFragment);
            transaction.hide(selectFragment);
            transaction.commit();
        }
        // The download container is visible only while the selection overlay is open.
        selecting = true;
        downloadContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(selectFragment);
        transaction.commit();
    }

    private void hideSelectFragment() {
        selecting = false;
        downloadContainer.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is removed rather than hidden, and selectFragment is nulled, so the next
        // showSelectFragment builds a new fragment.
        transaction.remove(selectFragment);
        transaction.commit();
        selectFragment = null;
        // After the overlay closes, this fetches the episodes again and redraws the list.
        reload();
        renderEpisodes();
    }
}
