/*
 * Shows a paged list of member episodes for one lecture, with a filter panel that narrows the list
 * by course and a banner inviting non-members to pay. onCreate checks lectureId, wires the views
 * and loads the first page. Its success callback reads the first episode's member types, which set
 * the memberType field used in log events and drive the banner. Pages of 15 are fetched through
 * loadEpisodes, which appends to the adapter and moves offset to the adapter's count, while a
 * filter change resets offset and clears the list before reloading. Tapping an episode shows a
 * paywall dialog or a transcoding notice, or routes to the video or replay player, depending on
 * qualification, play status and media type.
 */
package com.vallenix.android.uni.feature.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import com.vallenix.android.servant.R;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.activity.EpisodeListActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.feature.member.api.ApiMember;
import com.vallenix.android.uni.feature.member.data.MemberEpisode;
import com.vallenix.android.uni.feature.member.filterlabel.CourseFilterLabelView;
import com.vallenix.android.uni.feature.member.ui.MemberEpisodeItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.ArrayAdapterBase;

import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.EventLogger;
import io.reactivex.schedulers.Schedulers;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MemberDialog;
import unnamed.MemberManager;
import unnamed.MemberStateApi;
import unnamed.ResponseObserver;
import unnamed.RouteRequest;
import unnamed.Router;

import unnamed.ToastUtils;
import unnamed.ViewHolder;

/**
 * 会员视频列表
 */
public class MemberEpisodeListActivity extends BaseActivity {
    @RequestParam
    private String title;
    /**
     * Not a route parameter: stays 0 until the first page loads, then holds the first valid member
     * type of the first episode.
     */
    private int memberType;
    /**
     * Only the values 6 and 4 matter; they choose log event ids and the fb_source prefix, and any
     * other value gets no event and an empty source.
     */
    @RequestParam("way_type")
    private int wayType;
    /**
     * Sent as-is to the member state query on every load, for logging only.
     */
    @RequestParam
    private int[] memberTypes;
    @RequestParam
    private boolean showTopBar;
    @RequestParam("navUrl")
    private String[] coursePrefixs;

    /**
     * kePrefix starts every player route; lectureId must be positive or onCreate closes the
     * screen.
     */
    @PathVariable
    private String kePrefix;
    @PathVariable
    private int lectureId;

    @BindView
    TitleBar titleBar;
    @BindView
    ListViewWithLoadMore listView;
    @BindView
    ViewGroup filterLabelContainer;
    @BindView
    ViewGroup contentContainer;
    @BindView
    TextView episodeNum;

    @BindView
    View headerVip;
    @BindView
    View vipBg;
    @BindView
    TextView vipTip;
    @BindView
    TextView vipInfoBtn;

    /**
     * Created by the first toggleFilterLabel call and reused after that.
     */
    CourseFilterLabelView filterLabelView;

    private MemberEpisodeAdapter adapter;
    /**
     * Index of the next episode to request; after each successful load it equals the number of
     * rows in the adapter.
     */
    private int offset = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_member_episode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or invalid lecture id leaves nothing to load, so the screen shows an error
        // toast and closes before any view is set up.
        if (lectureId <= 0) {
            ToastUtils.show(getString(R.string.params_error));
            finish();
            return;
        }
        EventLogger.logEvent(10013003L, new Object[0]);
        initViews();

        // Only this first load passes a callback, so member types and the banner come from the
        // first page only; later pages and filter reloads leave them alone.
        loadEpisodes("", new Callback() {
            @Override
            public void onSuccess(List<MemberEpisode> episodes) {
                updateMemberTypes(episodes);
            }
        });
        // Creates the filter view and starts fetching its labels at once, while keeping the panel
        // hidden until the title bar's right button is tapped.
        toggleFilterLabel(false);
    }

    /**
     * Uses only the first episode's valid member types: the first of them becomes memberType, and
     * the whole array decides the banner. A null or empty list changes nothing.
     */
    private void updateMemberTypes(List<MemberEpisode> episodes) {
        if (episodes != null && episodes.size() > 0) {
            // This local shadows the memberTypes field, which keeps its route value.
            int[] memberTypes = episodes.get(0).getValidMemberTypes();
            if (!CollectionUtils.isEmpty(memberTypes)) {
                this.memberType = memberTypes[0];
            }

            if (6 == wayType) {
                EventLogger.logEvent(10012909L, new Object[]{"member_type", this.memberType});
            } else if (4 == wayType) {
                EventLogger.logEvent(10012907L, new Object[]{"member_type", this.memberType});
            }

            updateVipState(memberTypes);
        }
    }

    private void initViews() {
        titleBar.setTitle(title);
        titleBar.setRightImage(R.drawable.ic_search_nav);
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                // Acts as a toggle: a visible panel is hidden, and any other state shows it.
                toggleFilterLabel(filterLabelContainer.getVisibility() != View.VISIBLE);
                if (6 == wayType) {
                    EventLogger.logEvent(10012910L, new Object[]{"member_type", memberType});
                } else if (4 == wayType) {
                    EventLogger.logEvent(10012908L, new Object[]{"member_type", memberType});
                }
            }
        });
        // A click on the container itself closes the panel.
        filterLabelContainer.setOnClickListener(this::hideFilterLabel);
        adapter = new MemberEpisodeAdapter(this);
        adapter.setData(new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onEpisodeItemClick);
    }

    private void hideFilterLabel(View view) {
        filterLabelContainer.setVisibility(View.GONE);
    }

    private void onEpisodeItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventLogger.getInstance().log(getBaseContext(), "fb_episode_list_page_open_item");
        MemberEpisode memberEpisode = adapter.getItem(position);
        // Rows without episode detail do nothing on tap.
        if (memberEpisode == null || memberEpisode.getEpisodeDetail() == null) {
            return;
        }

        Episode episode = memberEpisode.getEpisodeDetail();
        // The paywall appears only when both audition and qualification are missing; either one is
        // enough to continue.
        if (!episode.isCanAudition() && !memberEpisode.isQualified()) {
            // 无试听权益且无观看资格
            showPrivilegePop(memberEpisode);
            return;
        }

        // Play status 0 or 1 falls through with no action, 2 shows the transcoding dialog, and any
        // other value opens a player chosen by media type.
        if (episode.getPlayStatus() != 0 && episode.getPlayStatus() != 1) {
            if (episode.getPlayStatus() == 2) {
                //转码中
                dialogManager.show(EpisodeListActivity.ConvertingEpisodeUnavailableDialog.class);
                return;
            }
            // -1 is passed when getEpisodeWatch returns null.
            int watchedProgress = episode.getEpisodeWatch() == null ? -1 :
                    episode.getEpisodeWatch().getWatchedLength();
            if (episode.getMediaType() == 0) {
                //视频
                Router.getInstance().navigate(getActivity(),
                        new RouteRequest.RouteRequestBuilder()
                                .path(String.format("/%s/lecture/%s/episode/%s/video", kePrefix,
                                        lectureId, episode.getId())).param("downloadEnable", false)
                                .param("favoriteEnable", false).param("episodeType", 0)
                                .param("watchedProgress", watchedProgress)
                                .param("isFromDownload", false)
                                .param("bizType", episode.getBizType())
                                .build());

            } else if (episode.getMediaType() == 1) {
                // The state query here only feeds a log event; it runs asynchronously and does not
                // hold back the navigation below.
                if (!CollectionUtils.isEmpty(memberEpisode.getValidMemberTypes())) {
                    fetchMemberStates(memberEpisode.getValidMemberTypes(),
                            new ResponseObserver<Map<Integer, UserMemberState>>() {
                                @Override
                                public void onNext(Map<Integer, UserMemberState> stateMap) {
                                    super.onNext(stateMap);
                                    EventLogger.logEvent(10013004L, new Object[]{
                                            buildLogParams(memberEpisode.getValidMemberTypes(), stateMap)});
                                }
                            });
                }

                // The replay route carries the Episode object itself as a parameter, while the
                // video route above carries only ids.
                Router.getInstance().navigate(getActivity(),
                        new RouteRequest.RouteRequestBuilder()
                                .path(String.format("/%s/video/replay/%s", kePrefix,
                                        episode.getId()))
                                .param("lectureId", lectureId).param("episodeType", 0)
                                .param("episode", episode).param("bizType", episode.getBizType())
                                .param("watchedProgress", watchedProgress)
                                .param("favoriteEnable", false)
                                .param("downloadEnable", false)
                                .build());
            }
            // Logged for every status other than 0, 1 and 2, even when the media type matched
            // neither branch.
            EventLogger.getInstance().log(getBaseContext(), "replay");
        }
    }

    /**
     * Checks every member type against the state cached in MemberManager and redraws the banner
     * once per type, so the last call decides what is shown; isAllMember never turns back to true
     * once a type fails. Example: with types {3, 5} and only 3 held, the banner is hidden after 3,
     * then shown with a button that pays for type 5.
     */
    private void updateVipState(int[] memberTypes) {
        if (CollectionUtils.isEmpty(memberTypes)) {
            return;
        }

        // Stays empty unless wayType is 6 or 4; both prefixes end with the current course from
        // AppContext.
        String fb_source = "";
        if (6 == this.wayType) {
            fb_source = "member_state_" + AppContext.getInstance().getTiCourse();
        } else if (4 == this.wayType) {
            fb_source = "member_lecture_" + AppContext.getInstance().getTiCourse();
        }

        boolean isAllMember = true;
        for (int i = 0; i < memberTypes.length; i++) {
            UserMemberState userMemberState =
                    MemberManager.getInstance().getMemberState(memberTypes[i]);
            // 0 is passed when the user holds this type; otherwise the state's own type is used,
            // or the array value when no state is cached.
            int memberType = 0;
            if (userMemberState == null || !userMemberState.isMember()) {
                isAllMember = false;
                memberType = userMemberState != null ? userMemberState.getMemberType() : memberTypes[i];
            }

            updateVipBanner(isAllMember, memberType, fb_source);
        }
    }

    /**
     * When isMember is true, the button and the whole header are hidden; when false, both are
     * shown and the button opens the pay page with the given memberType and source.
     */
    private void updateVipBanner(boolean isMember, int memberType, String fb_source) {
        vipTip.setText(isMember ? "亲爱的会员，这是你专属的课程权益" : "成为青禾会员 精选课程免费看");
        if (!isMember) {
            vipInfoBtn.setVisibility(View.VISIBLE);
            vipInfoBtn.setOnClickListener(v -> {
                openPayPage(fb_source, memberType, v);
            });

            vipBg.setBackgroundResource(R.drawable.bg_vip_banner_list_top);
            headerVip.setVisibility(View.VISIBLE);
        } else {
            vipInfoBtn.setVisibility(View.GONE);
            headerVip.setVisibility(View.GONE);
        }
    }

    private void openPayPage(String fb_source, int memberType, View v) {
        Router.getInstance().navigate(getBaseContext(), new RouteRequest.RouteRequestBuilder()
                .path("/member/pay")
                .param("fb_source", fb_source)
                .param("memberType", memberType)
                .build());
    }

    /**
     * enable only sets visibility; labels are requested on every toggle until isDataLoaded reports
     * true.
     */
    private void toggleFilterLabel(boolean enable) {
        if (filterLabelView == null) {
            filterLabelView = new CourseFilterLabelView(this, filterLabelContainer,
                    this::onFilterChanged);
        }

        if (!filterLabelView.isDataLoaded()) {
            // updateTitleBar, passed as the callback, hides the title bar's right button.
            filterLabelView.loadFilterLabels(lectureId, this::updateTitleBar);
        }
        filterLabelContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * offset must be reset and the adapter emptied first, otherwise the filtered page would be
     * requested at the old offset and appended after the old rows.
     */
    private void onFilterChanged(String filterValue) {
        offset = 0;
        adapter.clear();
        adapter.notifyDataSetChanged();

        // No callback here, so member types and the banner keep their values from the first load.
        loadEpisodes(filterValue);
        filterLabelContainer.setVisibility(View.GONE);
    }

    private void updateTitleBar() {
        titleBar.setRightVisible(false);
    }

    private void loadEpisodes(String courseId) {
        loadEpisodes(courseId, null);
    }

    /**
     * Requests up to 15 episodes starting at offset for courseId; onCreate passes an empty string.
     * Load-more is re-enabled on each call, so a filter change can page again after an earlier
     * onAllLoaded.
     */
    private void loadEpisodes(String courseId, Callback callback) {
        listView.setLoadMoreEnabled(true);
        listView.setLoading(true);
        showLoading();
        ApiMember.getInstance().memberEpisodeList(lectureId, courseId, offset, 15)
                .subscribe(new ApiObserverNew<BaseRsp<List<MemberEpisode>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<MemberEpisode>> rsp) {
                        EventLogger.logEvent("20014004");
                        listView.setLoading(false);
                        List<MemberEpisode> datas = rsp.getData();
                        // A short or null page ends paging, and a full page of 15 re-arms the
                        // load-more listener for the same courseId. Example: pages of 15 then 7
                        // rows are requested at offsets 0 and 15 and paging stops at 22.
                        if (datas == null || datas.size() < 15) {
                            listView.onAllLoaded();
                        } else {
                            listView.setOnLoadMoreListener(
                                    () -> MemberEpisodeListActivity.this.loadEpisodes(courseId));
                        }
                        adapter.appendData(datas);
                        adapter.notifyDataSetChanged();
                        // offset follows the adapter count, so the next page starts right after
                        // the last row shown.
                        offset = adapter.getDataCount();
                        if (adapter.getDataCount() == 0) {
                            showEmptyHint();
                        }

                        // The count shown comes from rsp.getTotal(), not from the rows loaded so
                        // far.
                        episodeNum.setText(String.format(getString(R.string.episode_num), rsp.getTotal()));

                        if (callback != null) {
                            callback.onSuccess(datas);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        listView.setLoading(false);
                        // A failure shows the empty view only when nothing has been loaded; rows
                        // from earlier pages stay visible.
                        if (adapter.getDataCount() == 0) {
                            showEmptyHint();
                        }
                    }
                });


        // Runs on every load, independently of the episode request, using the route memberTypes;
        // its result only feeds a log event.
        if (!CollectionUtils.isEmpty(memberTypes)) {
            fetchMemberStates(memberTypes, new ResponseObserver<Map<Integer, UserMemberState>>() {
                @Override
                public void onNext(Map<Integer, UserMemberState> stateMap) {
                    super.onNext(stateMap);
                    EventLogger.logEvent(10013003L, new Object[]{buildLogParams(memberTypes, stateMap)});
                }
            });
        }
    }

    private void showEmptyHint() {
        ToastUtils.showEmptyView(contentContainer, "获取课时列表为空");
    }

    private void showLoading() {
        ToastUtils.showLoading(contentContainer);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this screen to the material download success action handled in onBroadcast.
        return super.onCreateBroadcastConfig()
                .bind("action.download.material.succ", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("action.download.material.succ".equals(intent.getAction())) {
            // 下载资料成功时，刷新状态
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the same fb_source as updateVipState from wayType and the current course, then shows
     * the paywall with the episode's own text and member types.
     */
    private void showPrivilegePop(MemberEpisode episode) {
        String fb_source = "";
        if (6 == wayType) {
            fb_source = "member_state_" + AppContext.getInstance().getTiCourse();
        } else if (4 == wayType) {
            fb_source = "member_lecture_" + AppContext.getInstance().getTiCourse();
        }

        showVipDialog(getActivity(), episode.getPrivilegePopInfo(), episode.getValidMemberTypes(),
                fb_source, wayType);
    }

    /**
     * Static, so it can be called without an instance; the dialog manager is passed only when
     * context is a BaseActivity, and null otherwise.
     */
    public static void showVipDialog(Context context, String message, int[] memberTypes,
                                     String fb_source, final int way_type) {
        MemberDialog dialog =
                new MemberDialog(context, context instanceof BaseActivity ?
                        ((BaseActivity) context).getDialogManager() : null, null) {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        int memberType = 0;
                        // memberType stays 0 in the log when no member types are given.
                        if (!CollectionUtils.isEmpty(memberTypes)) {
                            memberType = memberTypes[0];
                        }
                        if (6 == way_type) {
                            EventLogger.logEvent(10012909L, new Object[]{"member_type", memberType});
                        } else if (4 == way_type) {
                            EventLogger.logEvent(20014005L, new Object[]{"member_type", memberType});
                        }

                        // The confirm button opens the pay page; a tap on the root view elsewhere,
                        // like a tap outside the dialog, dismisses it.
                        View view = getLayoutInflater().inflate(R.layout.dialog_member, null);
                        new ViewHolder(view).setText(R.id.text, message)
                                .setOnClick(R.id.btn_confirm, v -> {
                                    onPayClick(memberTypes, fb_source, v);
                                });
                        view.setOnClickListener(v -> {
                            onCancelClick(v);
                        });
                        setContentView(view);
                        setCanceledOnTouchOutside(true);
                        setCancelable(true);
                    }

                    // Dismisses first, then routes to the pay page: without member types it sends
                    // the current course, otherwise it sends only the first member type.
                    private void onPayClick(int[] memberTypes, String fb_source, View v) {
                        dismiss();
                        if (CollectionUtils.isEmpty(memberTypes)) {
                            Router.getInstance().navigate(getContext(),
                                    new RouteRequest.RouteRequestBuilder()
                                    .path("/member/pay")
                                    .param("fb_source", fb_source)
                                    .param("tiCourse", AppContext.getInstance().getTiCourse())
                                    .build());
                            return;
                        } else {
                            Router.getInstance().navigate(getContext(),
                                    new RouteRequest.RouteRequestBuilder()
                                    .path("/member/pay")
                                    .param("fb_source", fb_source)
                                    .param("memberType", memberTypes[0])
                                    .build());
                        }

                    }

                    private void onCancelClick(View v) {
                        dismiss();
                    }
                };
        dialog.show();
    }

    /**
     * Builds the log payload: the screen title plus one entry per member type, keyed by the type
     * as a string and valued "会员" for held or "非会员" otherwise; a type missing from stateMap counts
     * as not held. Example: {3, 5} with only 3 held gives "3" → "会员" and "5" → "非会员".
     */
    private HashMap buildLogParams(int[] memberTypes, Map<Integer, UserMemberState> stateMap) {
        HashMap params = new HashMap();
        params.put("title", title);

        for (int memberType : memberTypes) {
            UserMemberState userMemberState = stateMap.get(memberType);
            String value = "非会员";
            if (userMemberState != null && userMemberState.isMember()) {
                value = "会员";
            }

            params.put(String.valueOf(memberType), value);
        }
        return params;
    }

    /**
     * Queries the states for all types in one call on an IO thread and delivers the map to
     * observer on the main thread, so observers may touch views.
     */
    private void fetchMemberStates(int[] memberTypes,
                                   ResponseObserver<Map<Integer, UserMemberState>> observer) {
        MemberStateApi.fetchStates(StringUtils.join(memberTypes, ","))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Inner class, so rows can reach kePrefix and the activity's paywall.
     */
    public class MemberEpisodeAdapter extends ArrayAdapterBase<MemberEpisode> {
        public MemberEpisodeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.v3_list_item_member_episode;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new MemberEpisodeItemView(context);
        }

        @Override
        public void bindView(int pos, View convertView) {
            MemberEpisodeItemView view = (MemberEpisodeItemView) convertView;
            MemberEpisode item = getItem(pos);
            // The lambda is handed to the row; when the row calls it, an unqualified episode shows
            // the paywall and yields false, and a qualified one yields true.
            view.bindEpisode(1, item, kePrefix, () -> checkQualified(item), item.isHasAudition());
        }

        private boolean checkQualified(MemberEpisode episode) {
            if (!episode.isQualified()) {
                showPrivilegePop(episode);
                return false;
            }
            return true;
        }
    }

    /**
     * Called only after a successful load, with that page's raw list, which may be null or shorter
     * than 15.
     */
    interface Callback {
        void onSuccess(List<MemberEpisode> episodes);
    }
}
