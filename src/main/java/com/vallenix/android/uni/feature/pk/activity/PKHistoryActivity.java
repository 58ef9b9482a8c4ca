/*
 * Lists the user's past PK matches in pages of 20 and opens an exercise report when a row is
 * tapped. onCreate attaches an empty adapter to the load-more list and calls loadPage, which
 * requests rows starting at offset. Each successful reply appends rows, moves offset to the
 * adapter's row count, and either arms load-more for another page or marks the list fully loaded.
 * The inner adapter turns each PKHistoryInfo into a row with position names, match time, a result
 * image or a waiting view, and the rival's rank. When no rows are held after a reply or a failure,
 * the main container is replaced by an empty view.
 */
package com.vallenix.android.uni.feature.pk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.servant.R;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.pk.api.PKHistoryListApi;
import com.vallenix.android.uni.feature.pk.data.PKHistoryInfo;
import com.vallenix.android.uni.feature.pk.ui.PKHistoryItemView;

import java.util.ArrayList;

import com.vallenix.android.common.exception.ApiException;
import unnamed.AppContext;
import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import unnamed.PageRouter;
import unnamed.TimeFormatter;

public class PKHistoryActivity extends BaseActivity {
    @ViewId(value = R.id.history_list)
    ListViewWithLoadMore listView;
    PKHistoryAdapter historyAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_pk_history;
    }

    /**
     * Index of the next row to request; loadPage sends it, and each successful reply resets it to
     * the adapter's row count, so with 20 rows held the next request starts at 20.
     */
    int offset = 0;
    @ViewId(value = com.vallenix.android.servant.R.id.main_container)
    private ViewGroup mainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyAdapter = new PKHistoryAdapter(getActivity());
        // Starting from an empty list lets loadPage append with addItems and makes getDataSize
        // report 0 before the first reply.
        historyAdapter.setItems(new ArrayList<PKHistoryInfo>());
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's exercise and sheet ids are read from the adapter by position,
                // and the report opens for the current course; the trailing 19 is passed on
                // unchanged.
                PageRouter.openExerciseReport(getActivity(), AppContext.getInstance().getCurrentCourse(),
                        historyAdapter.getItem(i).getExerciseId(),
                        historyAdapter.getItem(i).getSheetId(),
                        19
                );
            }
        });
        // First page request; later pages come only through the load-more listener set by a
        // successful reply.
        loadPage();
    }

    public final class PKHistoryAdapter extends BaseListAdapter<PKHistoryInfo> {
        private PKHistoryActivity activity;

        public PKHistoryAdapter(Context context) {
            super(context);
            // Holds the enclosing activity, which createItemView uses as the row's context instead
            // of the context passed to this constructor.
            activity = PKHistoryActivity.this;
        }

        @Override
        protected final int getItemLayoutId() {
            return R.layout.item_pk_history;
        }

        @Override
        protected final View createItemView(LayoutInflater layoutInflater, ViewGroup parent) {
            // Builds the row from the outer activity; the inflater and parent are
            // not used.
            return new PKHistoryItemView(activity);
        }

        @Override
        protected final void bindItemView(int pos, View itemView) {
            // Rows always come from createItemView, so the cast to PKHistoryItemView holds.
            PKHistoryItemView view = (PKHistoryItemView) itemView;
            PKHistoryInfo pkHistoryInfo = getItem(pos);

            // Position names joined from the last meta to the first
            String positionName = "";
            // A null position and an empty meta list both leave the text blank.
            if (pkHistoryInfo.getPkPosition() != null && !CollectionUtils.isEmpty(pkHistoryInfo.getPkPosition().getMetas())) {
                for (int i = pkHistoryInfo.getPkPosition().getMetas().size() - 1; i >= 0; i--) {
                    JamEnrollPositionMeta meta = pkHistoryInfo.getPkPosition().getMetas().get(i);
                    positionName += " - " + meta.getPositionName();
                }
                // Each meta adds a leading separator, so the first one is stripped: metas A, B
                // give " - B - A" and then "B - A".
                if (positionName.startsWith(" - ")) {
                    positionName = positionName.substring(" - ".length());
                }
            }
            view.pkPositionView.setText(positionName);
            // Date and clock parts of the same timestamp, separated by two spaces.
            view.pkTimeView.setText(String.format("%s  %s",
                    TimeFormatter.formatDate(pkHistoryInfo.getPkTime()),
                    TimeFormatter.formatClock(pkHistoryInfo.getPkTime())));

            // Code 2001 hides the result image and shows the waiting view; every other code makes
            // the image visible and removes the waiting view.
            if (pkHistoryInfo.getResult() == 2001) {
                view.pkResultView.setVisibility(View.INVISIBLE);
                view.pkWaitResultView.setVisibility(View.VISIBLE);
            } else {
                view.pkResultView.setVisibility(View.VISIBLE);
                // 2002 maps to the victory image, 2003 and 2004 both map to defeat, and 2005 maps
                // to deuce; any other code hides the image again.
                switch (pkHistoryInfo.getResult()) {
                    case 2002:
                        view.pkResultView.setImageResource(R.drawable.pk_result_victory);
                        break;
                    case 2003:
                    case 2004:
                        view.pkResultView.setImageResource(R.drawable.pk_result_defeat);
                        break;
                    case 2005:
                        view.pkResultView.setImageResource(R.drawable.pk_result_deuce);
                        break;
                    default:
                        view.pkResultView.setVisibility(View.INVISIBLE);
                        break;
                }
                view.pkWaitResultView.setVisibility(View.GONE);
            }

            view.rivalRankView.setText(String.format("对手排名%s", pkHistoryInfo.getRivalRank()));
            // Only the first row shows the top divider, and every other row hides it explicitly,
            // since a recycled row may still have it visible.
            view.topDividerView.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call requests up to 20 rows starting at offset and keeps the list in its loading state
     * until the reply arrives.
     */
    final void loadPage() {
        listView.setLoading(true);
        new PKHistoryListApi(offset, 20) {

            @Override
            protected final void onSuccess(PKHistoryListApi.ApiResult result) {
                super.onSuccess(result);
                // A null reply counts as the end of the list; showEmptyView acts only if no rows
                // are held yet.
                if (result == null) {
                    listView.setLoading(false);
                    listView.setAllLoaded();
                    showEmptyView();
                } else {
                    listView.setLoading(false);
                    // A page counts as the last one when it is empty, holds fewer than 20 rows or
                    // carries a negative cursor; otherwise the load-more listener is set, so the
                    // next load-more calls loadPage again with the new offset.
                    if (CollectionUtils.isEmpty(result.getDatas()) || result.getDatas().size() < 20 ||
                            result.getCursor() < 0) {
                        listView.setAllLoaded();
                    } else {
                        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadPage();
                            }
                        });
                    }
                    if (!CollectionUtils.isEmpty(result.getDatas())) {
                        historyAdapter.addItems(result.getDatas());
                    }
                    // offset tracks the rows actually held, so a second full page of 20 after the
                    // first moves it to 40.
                    offset = historyAdapter.getDataSize();
                    // notifyDataSetChanged runs only when rows exist; with none, the container is
                    // replaced by the empty view instead.
                    if (historyAdapter.getDataSize() == 0) {
                        showEmptyView();
                    } else {
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected final void onFailed(ApiException error) {
                super.onFailed(error);
                // A failure stops further paging, and rows already shown stay, because
                // showEmptyView replaces the container only when the adapter is empty.
                listView.setAllLoaded();
                showEmptyView();
            }
        }.call(getActivity());
    }

    final void showEmptyView() {
        if (historyAdapter.getDataSize() == 0) {
            // All children of the main container are removed, so the list itself is gone once the
            // empty view appears.
            mainContainer.removeAllViews();
            ToastUtils.showEmptyView(mainContainer, getString(R.string.pk_history_none));
        }
    }
}
