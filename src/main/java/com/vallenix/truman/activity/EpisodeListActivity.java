package com.vallenix.truman.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.truman.api.BaseEpisodeListApi;
import com.vallenix.truman.api.EpisodeDisfavorApi;
import com.vallenix.truman.data.Episode;
import com.vallenix.truman.ui.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the older lecture module's episode lists: a subclass names the list's request
 * ({@link #genEpisodeListApi}) and its title; the list loads a page of 20 at a time, in a category
 * (all, waiting, live, replay) that the function bar picks, or only the waiting ones when the intent
 * says "only.wait.list". Each row has a menu ({@link #genMenuList}, loaded first off the main thread
 * when {@link #menuShouldLoadData}); its "unfavourite" item (id 2) is handled here.
 */
public abstract class EpisodeListActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    @ViewId(R.id.episode_list_title)
    private TextView titleView;
    @ViewId(R.id.episode_list_func_bar)
    private LinearLayout funcBar;
    @ViewId(R.id.episode_list_wait_entry)
    private View waitEntry;
    @ViewId(R.id.episode_list_container)
    private ViewGroup listContainer;
    @ViewId(R.id.episode_list)
    private ListViewWithLoadMore listView;

    protected boolean onlyWaitList;
    private int categoryId = BaseEpisodeListApi.ALL;
    private EpisodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readIntent()) {
            finish();
            return;
        }
        if (onlyWaitList) {
            categoryId = BaseEpisodeListApi.WAIT;
        }
        renderTitleBar();
        renderFuncBar();
        waitEntry.setVisibility(onlyWaitList ? View.GONE : View.VISIBLE);
        waitEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEpisodeLiveWaitPage();
            }
        });
        adapter = new EpisodeAdapter();
        listView.setAdapter(adapter);
        loadData(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.truman_episode_list_activity;
    }

    /** Reads the intent; false closes the screen. */
    protected boolean readIntent() {
        onlyWaitList = getIntent().getBooleanExtra("only.wait.list", false);
        return true;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void renderTitleBar() {
    }

    protected abstract BaseEpisodeListApi genEpisodeListApi(int categoryId, int start, int limit);

    protected boolean isFuncBarEnable() {
        return true;
    }

    protected String getEmptyListTip() {
        return getString(R.string.tip_empty_episodes);
    }

    /** Opens this list with only the episodes waiting to go live. */
    protected abstract void toEpisodeLiveWaitPage();

    protected boolean menuShouldLoadData() {
        return false;
    }

    /** Called off the main thread when {@link #menuShouldLoadData()}: the menu of that episode. */
    protected List<PopupMenu.MenuItem> syncLoadMenuData(int episodeId) {
        return genMenuList();
    }

    protected List<PopupMenu.MenuItem> genMenuList() {
        List<PopupMenu.MenuItem> menu = new ArrayList<>();
        menu.add(new PopupMenu.MenuItem(2, R.drawable.menu_favorite_on, getString(R.string.episode_menu_disfavor)));
        return menu;
    }

    protected void onMenuItemClick(int episodeId, PopupMenu.MenuItem item) {
        if (item.getId() == 2) {
            new EpisodeDisfavorApi(episodeId).call(getActivity());
        }
    }

    /** One button a category; the tapped one reloads the list in it. */
    private void renderFuncBar() {
        funcBar.setVisibility(isFuncBarEnable() && !onlyWaitList ? View.VISIBLE : View.GONE);
        String[] names = getResources().getStringArray(R.array.episode_list_categories);
        for (int i = 0; i < names.length; i++) {
            final int category = i;
            TextView button = new TextView(this);
            button.setText(names[i]);
            button.setPadding(20, 12, 20, 12);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryId = category;
                    loadData(0);
                }
            });
            funcBar.addView(button);
        }
    }

    private void loadData(final int start) {
        UIUtils.dismissEmptyView(listContainer);
        listView.setLoading(true);
        final int category = categoryId;
        new BaseEpisodeListApiCall(genEpisodeListApi(category, start, PAGE_SIZE)) {
            @Override
            void onLoaded(List<Episode> episodes) {
                if (category != categoryId) {
                    return;
                }
                if (start == 0) {
                    adapter.clear();
                }
                adapter.appendItems(episodes);
                adapter.notifyDataSetChanged();
                if (episodes.size() < PAGE_SIZE) {
                    listView.hideLoadMore();
                } else {
                    listView.setLoading(false);
                    listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadData(adapter.getItemCount());
                        }
                    });
                }
                if (adapter.getItemCount() == 0) {
                    UIUtils.showEmptyView(listContainer, getEmptyListTip());
                }
            }
        };
    }

    /** Runs an episode page request and hands the page on; a failure leaves the list as it is. */
    private abstract class BaseEpisodeListApiCall {
        BaseEpisodeListApiCall(BaseEpisodeListApi api) {
            api.setCallback(new ApiCallback<List<Episode>>() {
                @Override
                public void onStart() {
                }

                @Override
                public boolean onHttpStatusException(HttpStatusException e) {
                    return false;
                }

                @Override
                public void onSuccess(List<Episode> episodes) {
                    onLoaded(episodes);
                }

                @Override
                public void afterDecode(List<Episode> episodes) {
                }

                @Override
                public void onFailed(ApiException e) {
                    listView.setLoading(false);
                    UIUtils.toast(getActivity(), R.string.tip_load_failed_server_error);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onAbort() {
                }
            });
            api.call(getActivity());
        }

        abstract void onLoaded(List<Episode> episodes);
    }

    private void showMenu(final View anchor, final int episodeId) {
        if (!menuShouldLoadData()) {
            openMenu(anchor, episodeId, genMenuList());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PopupMenu.MenuItem> menu = syncLoadMenuData(episodeId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            openMenu(anchor, episodeId, menu);
                        }
                    }
                });
            }
        }).start();
    }

    private void openMenu(View anchor, final int episodeId, List<PopupMenu.MenuItem> menu) {
        new PopupMenu(this, menu, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(PopupMenu.MenuItem item) {
                EpisodeListActivity.this.onMenuItemClick(episodeId, item);
            }
        }).show(anchor);
    }

    private class EpisodeAdapter extends FbListAdapter<Episode> {
        EpisodeAdapter() {
            super(EpisodeListActivity.this);
        }

        @Override
        protected int getReuseId() {
            return R.layout.truman_episode_list_item;
        }

        @Override
        protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.truman_episode_list_item, parent, false);
        }

        @Override
        protected void bindView(int position, View view) {
            final Episode episode = getItem(position);
            ((TextView) view.findViewById(R.id.episode_item_title)).setText(episode.getTitle());
            view.findViewById(R.id.episode_item_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v, (int) episode.getId());
                }
            });
        }
    }
}
