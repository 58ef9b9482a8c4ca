/*
 * Screen listing the user's favorited articles, fetched in pages of 20 from
 * ListFavoriteArticlesApi and appended to the shared articles list that the adapter displays. The
 * title bar's right button toggles an edit mode in which taps flip each Article's selected flag
 * instead of opening it. updateEditBar recounts those flags into selectedCount, and deleteSelected
 * depends on that count being current. Deleted or unfavorited articles are removed from the list,
 * then the view is rebuilt by refreshContent followed by updateEditBar.
 */
package com.vallenix.android.module.feed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.module.feed.model.Article;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.bar.BackAndFinishBar;
import com.vallenix.android.ui.bar.NavigationBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiException;
import unnamed.DeleteFavoriteArticlesApi;
import unnamed.ToastUtils;
import unnamed.EventLogger;
import unnamed.FavoriteArticleAdapter;
import unnamed.FavoriteDeleteListener;
import unnamed.FavoriteLoadMoreListener;
import unnamed.FavoriteSelectAllListener;
import unnamed.FeedClickReporter;
import unnamed.ListFavoriteArticlesApi;
import unnamed.RouteRequest;
import unnamed.Router;

@Route("/article/favorite/list")
public class FavoriteActivity extends BaseActivity {
    public FavoriteArticleAdapter adapter;
    /**
     * Copy-on-write so articles can be removed while a for-each loop walks the list, as in the
     * delete callback; each iterator sees a snapshot and never throws a concurrent modification
     * error.
     */
    public List<Article> articles = new CopyOnWriteArrayList<>();
    @BindView
    ViewGroup container;
    @BindView
    ViewGroup editBar;
    @BindView
    ListViewWithLoadMore listView;
    @BindView
    TextView selectView;
    @BindView
    TextView deleteView;
    /**
     * Number of selected articles, recomputed only by updateEditBar while editing; deleteSelected
     * reads it to decide whether to send anything.
     */
    public int selectedCount;
    @BindView
    BackAndFinishBar titleBar;
    /**
     * True while edit mode is on; copied into adapter.editing on each toggle.
     */
    boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitleText("资讯收藏");
        titleBar.setRightTextSize(16);
        titleBar.setListener(new NavigationBar.DefaultNavigationListener() {
            @Override
            public final void onRightClick() {
                super.onRightClick();
                editing = !editing;
                if (editing) {
                    EventLogger.getInstance().logEvent("news-edit", "", "");
                }
                updateEditBar();
                // Entering or leaving edit mode clears every selection, so each edit session
                // starts with zero selected.
                for (Article article : articles) {
                    article.selected = false;
                }
                adapter.editing = editing;
                adapter.notifyDataSetChanged();
            }
        });
        updateEditBar();
        listView.setDivider(null);
        adapter = new FavoriteArticleAdapter(getBaseContext());
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new FavoriteLoadMoreListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article item = adapter.getItem(position);
                if (editing) {
                    item.selected = !item.selected;
                    adapter.notifyDataSetChanged();
                    updateEditBar();
                } else {
                    Router router = Router.getInstance();
                    BaseActivity activity = getActivity();
                    RouteRequest.Builder builder = new RouteRequest.Builder();
                    builder.uri(item.getContentURL());
                    RouteRequest.Builder withArticle = builder.addParam("article", item);
                    // The article is opened with request code 10; onActivityResult ignores the
                    // code and acts on any OK result that carries the article extras.
                    withArticle.requestCode(10);
                    router.route(activity, withArticle.build());
                    FeedClickReporter.getInstance().onClick(item, listView, position, "vallenix.feeds_fav");
                }
            }
        });
        selectView.setOnClickListener(new FavoriteSelectAllListener(this));
        deleteView.setOnClickListener(new FavoriteDeleteListener(this));
        // The first page is requested with a last score of 0; later pages are requested through
        // FavoriteLoadMoreListener.
        loadPage(0L);
        EventLogger.getInstance().logEvent("news-list", "", "");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.feed_favorite_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose status extra is explicitly false removes anything, because a
        // missing extra defaults to true. The first article whose id equals the returned id is
        // removed, and a null id matches none.
        if (resultCode == RESULT_OK && data != null) {
            String articleId = data.getStringExtra("article.id");
            if (!data.getBooleanExtra("article.favorite.status", true)) {
                Iterator<Article> iterator = articles.iterator();
                while (iterator.hasNext()) {
                    Article article = iterator.next();
                    if (article.getId().equals(articleId)) {
                        articles.remove(article);
                        break;
                    }
                }
                refreshContent();
                updateEditBar();
            }
        }
    }

    public final void deleteSelected() {
        // Nothing is sent when no article is selected, which relies on updateEditBar having
        // refreshed selectedCount.
        if (selectedCount != 0) {
            // Captured here because inside the anonymous API class, this refers to the API object
            // rather than the activity.
            FavoriteActivity activity = this;
            dialogManager.showDialog(BaseActivity.LoadingDataDialog.class, null);
            final List<String> ids = new ArrayList<>();
            for (Article article : articles) {
                if (article.selected) {
                    ids.add(article.getId());
                }
            }
            new DeleteFavoriteArticlesApi(ids) {
                @Override
                protected final void onSuccess(Object o) {
                    Boolean deleted = (Boolean) o;
                    super.onSuccess(deleted);
                    // The server's Boolean answer decides the removal; when it is false, the list
                    // and the selection stay unchanged.
                    if (deleted) {
                        // Removing inside this loop is allowed by the copy-on-write list. Example:
                        // ids [a, c] over [a, b, c] leaves [b].
                        for (Article article : activity.articles) {
                            if (ids.contains(article.getId())) {
                                activity.articles.remove(article);
                            }
                        }
                        activity.refreshContent();
                        activity.updateEditBar();
                    }
                }

                @Override
                protected final void onFinish() {
                    super.onFinish();
                    // Dismissal sits in onFinish rather than onSuccess, so closing the loading
                    // dialog is not tied to a successful reply.
                    activity.dialogManager.dismissDialog(BaseActivity.LoadingDataDialog.class);
                }
            }.call(getActivity());
            EventLogger.getInstance().logEvent("news-delet", "", "");
        }
    }

    public void loadPage(long lastScore) {
        listView.setLoading(true);
        FavoriteActivity activity = this;
        new ListFavoriteArticlesApi(lastScore, 20) {
            @Override
            protected final void onSuccess(Object o) {
                List<Article> list = (List<Article>) o;
                super.onSuccess(list);
                activity.listView.setLoading(false);
                if (list != null) {
                    activity.articles.addAll(list);
                }
                // A short page marks the end: 20 results keep load-more on, while 7 results or a
                // null list turn it off.
                if (list == null || list.size() < 20) {
                    activity.listView.disableLoadMore();
                }
                activity.refreshContent();
            }

            @Override
            protected final void onFailed(ApiException e) {
                super.onFailed(e);
                activity.listView.setLoading(false);
            }
        }.call(FavoriteActivity.this);
    }

    public void refreshContent() {
        // An empty list hides the ListView and shows the empty-state message inside container;
        // otherwise the adapter is pointed at the same articles list and redrawn.
        if (articles.size() == 0) {
            listView.setVisibility(View.GONE);
            ToastUtils.showEmptyView(container, "没有任何收藏，快去收藏吧");
        } else {
            ToastUtils.hideEmptyView(container);
            adapter.setItems(articles);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateEditBar() {
        titleBar.setRightText(editing ? "取消" : "编辑");
        if (!editing) {
            editBar.setVisibility(View.GONE);
        } else {
            // Counted from scratch on each call, so the count matches the flags after toggles and
            // removals.
            selectedCount = 0;
            for (Article article : articles) {
                if (article.selected) {
                    selectedCount++;
                }
            }
            // Example: with 3 of 5 selected, the delete_num label shows 3, the delete button is
            // enabled and the other button reads select_all; with 0 selected, delete is disabled.
            if (selectedCount == 0) {
                deleteView.setText(getString(R.string.delete));
                deleteView.setEnabled(false);
            } else {
                deleteView.setText(getString(R.string.delete_num, selectedCount));
                deleteView.setEnabled(true);
            }
            // When every article is selected, the button offers select_none; with an empty list 0
            // equals 0, so it also shows select_none.
            if (selectedCount == articles.size()) {
                selectView.setText(R.string.select_none);
            } else {
                selectView.setText(R.string.select_all);
            }
            editBar.setVisibility(View.VISIBLE);
        }
    }
}
