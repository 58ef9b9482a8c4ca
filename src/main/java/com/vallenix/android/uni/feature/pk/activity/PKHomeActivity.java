/*
 * Home screen of the PK feature: it shows the user's exam position, their rank, a top-five rank
 * list and a footer with their own standing, and leads to matching, history and position change.
 * onCreate takes the position info from the intent or fetches it, and it finishes or opens
 * position setup when no position comes back. initViews then sets up the title bar and the
 * adapter. loadRankInfo stores rankInfo and rebuilds the rows, header and footer, and it runs on
 * every resume once the views exist. refreshHeader and the adapter read both rankInfo and
 * positionInfo, so both must be set before either runs.
 */
package com.vallenix.android.uni.feature.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;
import com.vallenix.android.uni.feature.pk.data.PKRankInfo;
import com.vallenix.android.uni.feature.pk.ui.PKHomeFooter;
import com.vallenix.android.uni.feature.pk.ui.PKHomeHeader;
import com.vallenix.android.uni.feature.pk.ui.PKRankHelpDialog;
import com.vallenix.android.uni.feature.pk.ui.PKRankItemView;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

import java.util.ArrayList;
import java.util.List;

import com.vallenix.android.common.exception.ApiException;

import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.ExamSwitch;
import unnamed.GuideStats;
import unnamed.MkdsPrefs;
import unnamed.PageRouter;
import unnamed.PKPositionApi;
import unnamed.PKRankApi;
import unnamed.StatsTracker;
import unnamed.UiUtils;

@Route("/{course}/pk/home")
public class PKHomeActivity extends BaseActivity {

    /**
     * Parent that the one-time guide overlay is added to and removed from.
     */
    @ViewId(value = R.id.root_container)
    ViewGroup rootContainer;
    private PKHomeAdapter adapter;
    /**
     * Last non-null rank reply; it stays null until loadRankInfo succeeds.
     */
    private PKRankInfo rankInfo;

    PKPositionInfo positionInfo;

    @ViewId(value = com.live.puzzle.R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(value = com.vallenix.android.servant.R.id.main_container)
    private ViewGroup mainContainer;
    @ViewId(value = R.id.list_view)
    private ListView listView;

    /**
     * Set by initViews, so onResume knows the adapter exists and rank data can be loaded.
     */
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position info may arrive in the intent under this key; onActivityResult reads the
        // selected metas back under the same key.
        positionInfo = getIntent().getParcelableExtra("current.position.info");
        // Without a non-empty position list from the intent, the position is fetched while a
        // loading dialog is shown.
        if (positionInfo == null ||
                CollectionUtils.isEmpty(positionInfo.getPositionInfo())) {
            dialogManager.showDialog(LoadingDataDialog.class, null);
            new PKPositionApi() {
                @Override
                protected void onSuccess(PKPositionInfo positionInfo) {
                    super.onSuccess(positionInfo);
                    // A null reply closes the screen, and an empty position list opens position
                    // setup before closing this screen.
                    if (positionInfo == null) {
                        PKHomeActivity.this.getActivity().finish();
                    } else if (CollectionUtils.isEmpty(positionInfo.getPositionInfo())) {
                        PageRouter.openPositionSetup(PKHomeActivity.this.getActivity(), positionInfo);
                        PKHomeActivity.this.getActivity().finish();
                    } else {
                        // onResume has already run with initialized false at this point, so rank
                        // data is loaded directly after the views are built.
                        PKHomeActivity.this.positionInfo = positionInfo;
                        initViews();
                        loadRankInfo();
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // onFinish dismisses the loading dialog whether the request succeeded or
                    // failed.
                    dialogManager.dismissDialog(LoadingDataDialog.class);
                }
            }.call(getActivity());
        } else {
            // initViews sets initialized before the first onResume, and that onResume then calls
            // loadRankInfo.
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rank data is reloaded each time the screen resumes, but only after initViews has created
        // the adapter.
        if (initialized) {
            loadRankInfo();
        }
    }

    final void initViews() {
        initialized = true;
        titleBar.setTitle("国战PK");
        titleBar.setRightText("PK记录");
        // The right-hand title text logs an open event and then opens the PK history list.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().logEvent("pk_history_page", "open", "");
                PageRouter.open(getActivity(), PKHistoryActivity.class);
            }
        });
        adapter = new PKHomeAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    final void loadRankInfo() {
        new PKRankApi() {
            @Override
            protected void onSuccess(PKRankInfo rankInfo) {
                super.onSuccess(rankInfo);
                // A non-null reply is stored first, because refreshHeader and the adapter's
                // bindItemView read this field.
                if (rankInfo == null) {
                    showLoadError();
                } else {
                    PKHomeActivity.this.rankInfo = rankInfo;
                    // Only the first five entries become rows; each IdName holds the 1-based rank
                    // and the entry's user id as its name, so three entries give ranks 1, 2 and 3.
                    // An empty list leaves the previous rows in place.
                    if (!CollectionUtils.isEmpty(PKHomeActivity.this.rankInfo.getData())) {
                        List<IdName> pkRank = new ArrayList<IdName>();
                        int max = Math.min(5, PKHomeActivity.this.rankInfo.getData().size());
                        for (int i = 0; i < max; i++) {
                            pkRank.add(
                                    new IdName(i + 1,
                                            PKHomeActivity.this.rankInfo.getData().get(i).getUserID()
                                    ));
                        }
                        adapter.setItems(pkRank);
                    }
                    // The header is rebuilt only after rankInfo is stored, because it reads the
                    // rank and whether any entries exist.
                    refreshHeader();

                    PKHomeFooter pkHomeFooter = new PKHomeFooter(PKHomeActivity.this.getActivity());
                    long myRank = PKHomeActivity.this.rankInfo.getMyRank();
                    long userCount = PKHomeActivity.this.rankInfo.getUserCount();
                    // Ranks 1 to 5 get the top-five badge and tip, ranks 6 to 20 get the one-step
                    // tip, and anything else, including 0 or a negative rank, gets the not-in-list
                    // badge; rank 12, for example, gets the second.
                    if (myRank > 0 && myRank <= 5) {
                        pkHomeFooter.rankSignView.setImageResource(R.drawable.rank_first_5);
                        pkHomeFooter.rankTipsView.setText(
                                pkHomeFooter.getResources().getString(R.string.pk_rank_tips_in_rank_list)
                        );
                    } else if (myRank > 5 && myRank <= 20) {
                        pkHomeFooter.rankSignView.setImageResource(R.drawable.rank_first_20);
                        pkHomeFooter.rankTipsView.setText(
                                pkHomeFooter.getResources().getString(R.string.pk_one_step_enter_rank_list)
                        );
                    } else {
                        pkHomeFooter.rankSignView.setImageResource(R.drawable.rank_not_in_list);
                        pkHomeFooter.rankTipsView.setText(
                                pkHomeFooter.getResources().getString(R.string.pk_rank_tips_not_in_rank_list)
                        );
                    }
                    // The rank number is shown as returned, even when it lies outside the list.
                    pkHomeFooter.myRankView.setText(String.valueOf(myRank));
                    pkHomeFooter.pkTotalNumberView.setText(
                            pkHomeFooter.getResources().getString(R.string.pk_total_join_status,
                                    userCount)
                    );
                    // Old footers are cleared first, so repeated loads on resume replace the
                    // footer instead of stacking new ones.
                    adapter.clearFooters();
                    adapter.addFooter(pkHomeFooter);
                    adapter.notifyDataSetChanged();

                    // Guide overlay is shown only once
                    if (ExamSwitch.getInstance().isEnabled()) {
                        GuideStats.getInstance();
                        if (!MkdsPrefs.isFlagSet("guide.pk.home")) {
                            // Inflated without a parent and then added to rootContainer; a tap
                            // anywhere on it removes it and leaves guide mode.
                            final View guideView = LayoutInflater.from(PKHomeActivity.this.getActivity())
                                    .inflate(R.layout.activity_pk_home_guide, null);
                            rootContainer.addView(guideView);
                            UiUtils.enterGuideMode(PKHomeActivity.this.getActivity());
                            guideView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rootContainer.removeView(guideView);
                                    UiUtils.exitGuideMode(PKHomeActivity.this.getActivity());
                                }
                            });
                            GuideStats.getInstance();
                            MkdsPrefs.setFlag("guide.pk.home");
                        }
                    }
                }
            }

            @Override
            protected void onFailed(ApiException error) {
                super.onFailed(error);
                // A failed request and a null reply show the same network error view in the main
                // container.
                showLoadError();
            }
        }.call(getActivity());
    }

    /**
     * Builds a new header on each call and swaps it in for the old one, so rankInfo and
     * positionInfo must be set and the adapter must exist.
     */
    private void refreshHeader() {
        final PKHomeHeader pkHomeHeader = new PKHomeHeader(getActivity());
        final long myRank = rankInfo.getMyRank();
        // This local copy supplies the metas and the tips text, while the position click handler
        // reads the field and so sees later changes.
        final PKPositionInfo positionInfo = this.positionInfo;
        final boolean hasRanks = !CollectionUtils.isEmpty(rankInfo.getData());
        // All of the header's clicks go through this listener: rank help opens a dialog, position
        // opens selection and start opens matching.
        pkHomeHeader.listener = new PKHomeHeader.PKHomeHeaderListener() {
            @Override
            public void onRankHelpClick() {
                dialogManager.showDialog(PKRankHelpDialog.class, null);
            }

            @Override
            public void onPositionClick() {
                // Request code 0; the selection comes back through onActivityResult.
                PageRouter.openPositionSelect(getActivity(), PKHomeActivity.this.positionInfo, 0);
            }

            @Override
            public void onStartPkClick() {
                StatsTracker.getInstance().logEvent("online_pk_page", "begin", "");
                PageRouter.open(getActivity(), PKMatchActivity.class);
            }
        };
        pkHomeHeader.currentRankView.setText(String.format("当前排名：%s", myRank));
        pkHomeHeader.rankHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pkHomeHeader.listener.onRankHelpClick();
            }
        });

        List<JamEnrollPositionMeta> metas = positionInfo.getPositionInfo();
        pkHomeHeader.positionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pkHomeHeader.listener.onPositionClick();
            }
        });

        // The split result picks the layout: no entries hide both views, one entry fills only the
        // position view, and two or more fill organization and position from the first two
        // entries.
        String[] organizationAndPosition = UiUtils.splitPositionNames(metas);
        if (CollectionUtils.isEmpty(organizationAndPosition)) {
            pkHomeHeader.currentOrganizationView.setVisibility(View.INVISIBLE);
            pkHomeHeader.currentPositionView.setVisibility(View.INVISIBLE);
        } else if (organizationAndPosition.length == 1) {
            pkHomeHeader.currentOrganizationView.setVisibility(View.INVISIBLE);
            pkHomeHeader.currentPositionView.setVisibility(View.VISIBLE);
            pkHomeHeader.currentPositionView.setText(organizationAndPosition[0]);
        } else {
            pkHomeHeader.currentOrganizationView.setVisibility(View.VISIBLE);
            pkHomeHeader.currentOrganizationView.setText(organizationAndPosition[0]);
            pkHomeHeader.currentPositionView.setVisibility(View.VISIBLE);
            pkHomeHeader.currentPositionView.setText(organizationAndPosition[1]);
        }

        MkdsPrefs.getInstance();
        // The change-position tip shows until the user closes it, and only the close tap stores
        // the flag.
        if (!MkdsPrefs.isFlagSet("tip.pk.change.position")) {
            pkHomeHeader.changePositionTipContainer.setVisibility(View.VISIBLE);

            pkHomeHeader.changePositionTipView.setText(String.format("点击职位更改%s报考信息", positionInfo.getTips()));
            pkHomeHeader.closeChangePositionTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pkHomeHeader.changePositionTipContainer.setVisibility(View.GONE);
                    MkdsPrefs.getInstance();
                    MkdsPrefs.setFlag("tip.pk.change.position");
                }
            });
        } else {
            // INVISIBLE keeps the tip's space in the header, unlike the GONE used after it is
            // closed.
            pkHomeHeader.changePositionTipContainer.setVisibility(View.INVISIBLE);
        }

        pkHomeHeader.startPKView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pkHomeHeader.listener.onStartPkClick();
            }
        });

        // The rank list label appears only when the reply held entries.
        pkHomeHeader.rankListLabelView.setVisibility(hasRanks ? View.VISIBLE : View.GONE);

        adapter.clearHeaders();
        adapter.addHeader(pkHomeHeader);
        adapter.notifyDataSetChanged();
    }

    private void showLoadError() {
        ToastUtils.showEmptyView(mainContainer, "由于当前网络问题，服务请求失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-empty meta list replaces the stored position and
        // rebuilds the header; rankInfo must already be set, because refreshHeader reads it.
        if (resultCode == RESULT_OK) {
            ArrayList<JamEnrollPositionMeta> metas = data.getParcelableArrayListExtra("current.position.info");
            if (!CollectionUtils.isEmpty(metas)) {
                positionInfo.setPositionInfo(metas);
                adapter.clearHeaders();
                refreshHeader();
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_pk_home;
    }

    /**
     * Shows the top-five ranks as IdName rows, using the id as the rank number and the name as the
     * account text.
     */
    public final class PKHomeAdapter extends BaseListAdapter<IdName> {
        private PKHomeActivity activity;

        public PKHomeAdapter(Context context) {
            super(context);
            this.activity = PKHomeActivity.this;
        }

        @Override
        protected final int getItemLayoutId() {
            return R.layout.item_pk_rank;
        }

        @Override
        protected final View createItemView(LayoutInflater layoutInflater, ViewGroup parent) {
            final PKRankItemView view = new PKRankItemView(activity.getActivity());
            return view;
        }

        @Override
        protected final void bindItemView(int pos, View itemView) {
            PKRankItemView view = (PKRankItemView) itemView;
            final IdName rank = getItem(pos);

            // The row whose rank equals the user's own rank is drawn in light blue on the "me"
            // background, and every other row uses gray on the other background.
            long myRank = activity.rankInfo.getMyRank();
            view.rankAccountView.setText(rank.getName());
            if (rank.getId() == myRank) {
                view.rankLabelView.setTextColor(
                        view.getResources().getColor(R.color.blue_light));
                view.rankAccountView.setTextColor(
                        view.getResources().getColor(R.color.blue_light));

                view.contentContainer.setBackgroundResource(R.drawable.bg_pk_rank_item_me);
            } else {
                view.rankLabelView.setTextColor(
                        view.getResources().getColor(com.easemob.helpdeskdemo.R.color.text_gray));
                view.rankAccountView.setTextColor(
                        view.getResources().getColor(com.easemob.helpdeskdemo.R.color.text_gray));

                view.contentContainer.setBackgroundResource(R.drawable.bg_pk_rank_item_other);
            }
            // Ranks 1 to 3 show a gold, silver or bronze medal in place of the number; other ranks
            // show the number and hide the medal.
            switch (rank.getId()) {
                case 1:
                    view.rankLabelView.setVisibility(View.GONE);
                    view.rankMedalView.setVisibility(View.VISIBLE);
                    view.rankMedalView.setImageResource(R.drawable.pk_gold_medal);
                    break;
                case 2:
                    view.rankLabelView.setVisibility(View.GONE);
                    view.rankMedalView.setVisibility(View.VISIBLE);
                    view.rankMedalView.setImageResource(R.drawable.pk_silver_medal);
                    break;
                case 3:
                    view.rankLabelView.setVisibility(View.GONE);
                    view.rankMedalView.setVisibility(View.VISIBLE);
                    view.rankMedalView.setImageResource(R.drawable.pk_bronze_medal);
                    break;
                default:
                    view.rankLabelView.setVisibility(View.VISIBLE);
                    view.rankMedalView.setVisibility(View.GONE);
                    view.rankLabelView.setText(String.valueOf(rank.getId()));
                    break;
            }
        }
    }
}
