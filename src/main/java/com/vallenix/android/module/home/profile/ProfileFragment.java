package com.vallenix.android.module.home.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.advert.MarketApi;
import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.business.common.model.PicUrls;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.im.utils.FileUtils;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.PeriodEpisodesWrapper;
import com.vallenix.android.module.home.profile.data.MyCardData;
import com.vallenix.android.module.home.profile.data.ProfileMeCardTitle;
import com.vallenix.android.module.home.profile.data.ProfileMeHeaderData;
import com.vallenix.android.module.home.profile.data.UserHomeBean;
import com.vallenix.android.module.home.profile.view.ProfileDivideViewBinder;
import com.vallenix.android.module.vip.VipKeApis;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;
import com.vallenix.android.module.wallet.WalletApi;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.profile.AccountActivity;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.UserProfileHelper;
import unnamed.LoginHelper;
import unnamed.UserSession;
import unnamed.CourseManager;
import unnamed.SessionManager;
import unnamed.RedDotHelper;
import unnamed.ProfileDataManager;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.RedDotController;
import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.MessageRemindManager;
import unnamed.IMMessageListener;
import unnamed.IMGroupTipsManager;
import unnamed.IMGroupTipsListener;
import unnamed.IMMessageManager;
import unnamed.MyCardViewBinder;
import unnamed.CardTitleViewBinder;
import unnamed.HeaderViewBinder;
import unnamed.QrScanHelper;
import unnamed.Router;
import unnamed.NavHelper;
import unnamed.ViewVisibility;
import unnamed.ModulePreferences;
import unnamed.StringUtils;
import unnamed.PermissionRequester;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import unnamed.RxSchedulers;
import com.drakeet.multitype.MultiTypeAdapter;
import androidx.lifecycle.ViewModelProviders;
import unnamed.CollectionUtils;

import unnamed.FileUriHelper;
import unnamed.AppContext;
import unnamed.PageNameProvider;

/**
 * Profile page. The list holds a header, then a card, then menu rows. IM messages and group tips
 * both refresh the unread remind on the messages row.
 */
public class ProfileFragment extends FbFragment implements IMMessageListener, IMGroupTipsListener, PageNameProvider {

    @BindView
    RecyclerView recyclerView;

    @BindView
    View settingsRedDotView;

    private MultiTypeAdapter adapter;
    private List<Object> items = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private UserHomeBean userHome;
    private MyCardData cardData;
    private PicUrls picUrls = new PicUrls();
    private List<MemberInfo> memberInfos = new ArrayList<>();

    private boolean avatarChanged = false;
    private String avatarUrl;
    private String photoUri;

    private ProfileMeCardTitle imMessageTitle;

    private PermissionRequester permissionRequester;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_activity_me, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is built first, so imMessageTitle is set before any IM listener can call
        // refreshMessageRemind. Both listeners are removed again in onDestroy.
        setupRecyclerView();
        IMMessageManager.getInstance().addListener(this);
        IMGroupTipsManager.getInstance().addListener(this);

        permissionRequester = new PermissionRequester(this);

        RedDotController controller = new RedDotController(this);
        controller.setOnChangeListener(() -> refreshSettingsRedDot(controller));
        controller.addChecker(new RedDotHelper.Callback(this, controller));

        // This sets the initial state only. Later changes arrive through the controller's change
        // listener.
        ViewVisibility.setVisible(settingsRedDotView, controller.hasRedDot());
    }

    private void refreshSettingsRedDot(RedDotController controller) {
        ViewVisibility.setVisible(settingsRedDotView, controller.hasRedDot());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageRemind();
        // Data reloads on every resume, so the page picks up changes made on pages opened from
        // here.
        loadHomeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().removeListener(this);
        IMGroupTipsManager.getInstance().removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes show the info-changed toast before the result code is checked, so it
        // also appears when the result is not RESULT_OK.
        if (requestCode == 3 || requestCode == 4 || requestCode == 5) {
            showUserInfoChangedTip();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewMessages(List<TIMMessage> list) {
        refreshMessageRemind();
    }

    @Override
    public void onGroupTipsReceived(TIMGroupTipsElem elements) {
        refreshMessageRemind();
    }

    @Override
    public void onGroupTipsUpdated(TIMGroupTipsElem elements) {
        refreshMessageRemind();
    }

    /**
     * Each item class in the list needs a binder registered here. refreshList fills the list with
     * placeholder data before any network result arrives.
     */
    private void setupRecyclerView() {
        adapter = new MultiTypeAdapter();
        // 分割线
        adapter.register(ProfileDivideViewBinder.Divide.class, new ProfileDivideViewBinder());
        // 用户信息
        adapter.register(ProfileMeHeaderData.class, new HeaderViewBinder(this, new HeaderViewBinder.Listener() {
            // 选择头像
            @Override
            public void onAvatarClick(View userPortraitView) {
                // The click is logged before the guest check, so guest taps are counted too.
                EventLogger.log(40010201L, new Object[0]);
                if (UserSession.getInstance().isGuest()) {
                    LoginHelper.toLogin(getFbActivity());
                    return;
                }
                showAvatarPicker(userPortraitView);
            }

            // 个人信息
            @Override
            public void onUserInfoClick() {
                if (UserSession.getInstance().isGuest()) {
                    LoginHelper.toLogin(getFbActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                // An OK result marks the avatar as changed, so the next load fetches the picture
                // URLs again.
                getResultLauncher().launch(intent, this::onAccountResult);
            }

            private void onAccountResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    avatarChanged = true;
                    EventLogger.log(40010202L, new Object[0]);
                    loadHomeData();
                }
            }
        }));
        adapter.register(ProfileMeCardTitle.class, new CardTitleViewBinder());
        adapter.register(MyCardData.class, new MyCardViewBinder(this));

        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Items created without their own layout params fill the RecyclerView in both
                // directions.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshList();
    }

    private void loadHomeData() {
        KeApis keApis = KeApis.create();
        String keCourseId = SessionManager.getInstance().getCurrentKeCourse();
        String courseSet = CourseManager.getInstance().getCurrentCourseSet();
        // Every call falls back to an empty BaseRsp on error, so one failing call does not fail
        // the zip. buildCardData then receives that empty response instead. The chain runs card
        // data, then user home, then member infos. It switches to the io scheduler because
        // fetchUserHome makes a blocking call, and back to the main thread for the list.
        Observable.zip(
                keApis.getCourseConfig().onErrorReturnItem(new BaseRsp<>()),
                keApis.getTimeTable().onErrorReturnItem(new BaseRsp<>()),
                /* 会员 */
                VipKeApis.getApi().getMemberEntry().onErrorReturnItem(new BaseRsp<>()),
                /* 助教 */
                MarketApi.create().getUserAssistStatus(keCourseId, courseSet).onErrorReturnItem(new BaseRsp<>()),
                ProfileFragment::buildCardData
        ).observeOn(RxSchedulers.io()).flatMap(this::fetchUserHome).flatMap(this::onUserHomeLoaded)
                .observeOn(RxSchedulers.main()).subscribe(new ApiObserverNew<List<MemberInfo>>(this) {
            @Override
            public void onSuccess(List<MemberInfo> bean) {
                // The result is stored even when the fragment is detached, but the list and dialog
                // are only touched while it is added.
                memberInfos = bean;

                if (isAdded()) {
                    refreshList();
                    showEpisodeRemindIfNeeded();
                }
            }
        });
    }

    /**
     * The arguments follow the zip order: course config, timetable, member entry, assist status.
     */
    private static MyCardData buildCardData(BaseRsp watchedItems, BaseRsp episodes, BaseRsp memberEntry, BaseRsp userAssistStatus) throws Exception {
        List episodeList;
        // When the config map is empty, the episode list is a fresh empty list and the timetable
        // data is ignored.
        if (CollectionUtils.isEmpty((Map) watchedItems.getData())) {
            episodeList = new LinkedList<>();
        } else {
            episodeList = (List) episodes.getData();
        }

        PeriodEpisodesWrapper periodEpisodesWrapper = new PeriodEpisodesWrapper(episodeList, (Map) watchedItems.getData());
        return new MyCardData(
                periodEpisodesWrapper,
                (MemberEntryBanner.UserMemberEntry) memberEntry.getData(),
                (UserAssistStatus) userAssistStatus.getData()
        );
    }

    /**
     * This also stores the card data as a side effect. execute() is synchronous and blocks the io
     * thread until the response arrives.
     */
    private ObservableSource<UserHomeBean> fetchUserHome(MyCardData cardData) throws Exception {
        this.cardData = cardData;
        return Observable.just(WalletApi.create().userHome().execute().body().getData());
    }

    private ObservableSource onUserHomeLoaded(UserHomeBean userHome) throws Exception {
        // Picture URLs are fetched on the first load, while avatarUrl is still empty, and after
        // any avatar change. The flag is then cleared so later resumes skip the fetch.
        if (avatarChanged || TextUtils.isEmpty(avatarUrl)) {
            picUrls = UserProfileHelper.getInstance().getPicUrls(true);
            avatarUrl = picUrls.getLocalAvatarUrl();
            avatarChanged = false;
        }
        this.userHome = userHome;

        // This result reaches onSuccess as the member info list.
        return ProfileDataManager.getInstance().loadMemberInfos();
    }

    /**
     * The whole list is rebuilt in a fixed order: header, card, then menu. The adapter keeps the
     * same list instance.
     */
    private void refreshList() {
        items.clear();

        // 用户信息部分
        addHeaderItem();

        addCardItem();

        // 中间部分
        addMenuItems();

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void addHeaderItem() {
        String nicknameNow = "";
        User user = UserSession.getInstance().getUser();
        if (user != null) {
            nicknameNow = user.getNickname();
        }
        // The account name is used when there is no user or the nickname is empty.
        String nickname = StringUtils.isEmpty(nicknameNow) ? UserSession.getInstance().getAccountName() : nicknameNow;
        items.add(new ProfileMeHeaderData(nickname, avatarUrl, picUrls.getStatus(), memberInfos));
    }

    private void addCardItem() {
        // A local copy is used so that the placeholder never replaces the stored field.
        MyCardData cardData = this.cardData;
        // Before the first load, an empty card is shown so the list has the same shape as after
        // loading.
        if (cardData == null) {
            PeriodEpisodesWrapper wrapper = new PeriodEpisodesWrapper(null, null);
            MemberEntryBanner.UserMemberEntry entry = new MemberEntryBanner.UserMemberEntry();
            UserAssistStatus status = new UserAssistStatus();
            cardData = new MyCardData(wrapper, entry, status);
        }
        items.add(cardData);
    }

    private void addMenuItems() {
        // 观看历史
        items.add(new ProfileMeCardTitle(R.drawable.profile_icon_watch_history, "观看历史", this::openWatchHistory, 1, true));
        // 缓存下载
        items.add(new ProfileMeCardTitle(R.drawable.profile_icon_download_cache, "缓存下载", this::openDownloadCache, 2, false));
        // 分割线
        items.add(new ProfileDivideViewBinder.Divide());
        // 我的订单
        ProfileMeCardTitle order = new ProfileMeCardTitle(R.drawable.profile_icon_order, "我的订单", this::openOrders, 1, true);
        if (userHome != null && userHome.userOrderEntry != null) {
            order.setDescription(userHome.userOrderEntry.getNews());
        }
        items.add(order);
        // 我的钱包
        String walletTipKey = String.format("key_profile_wallet_show_new_feature_tag_%s", UserSession.getInstance().getUserId());
        ProfileMeCardTitle wallet = new ProfileMeCardTitle(R.drawable.profile_icon_wallet, "我的钱包", () -> openWallet(walletTipKey), 0, true);
        // The default is true, so the new-feature tag shows until that user opens the wallet once.
        boolean showWalletTag = ModulePreferences.get("host.common.pref", walletTipKey, Boolean.valueOf(true)).booleanValue();
        wallet.setShowNewFeatureTag(showWalletTag);
        if (userHome != null && userHome.getUserWalletEntry() != null) {
            wallet.setDescription(userHome.getUserWalletEntry().getNews());
        }
        items.add(wallet);
        // 优惠券
        ProfileMeCardTitle coupon = new ProfileMeCardTitle(R.drawable.profile_icon_coupon, "优惠券", this::openCoupons, 2, false);
        if (userHome != null && userHome.getUserCouponEntry() != null) {
            coupon.setDescription(userHome.getUserCouponEntry().getNews());
        }
        items.add(coupon);
        // 分割线
        items.add(new ProfileDivideViewBinder.Divide());

        // 我的消息
        addMessageEntry();
        // 在线客服
        items.add(new ProfileMeCardTitle(R.drawable.profile_icon_customer_service, "在线客服", this::openCustomerService, 2, false));
    }

    private void openWatchHistory() {
        // 观看历史
        EventLogger.log(40010600L, new Object[0]);
        Router.getInstance().open(this, "/my/history/episode/list");
    }

    private void openDownloadCache() {
        // 缓存下载
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getFbActivity());
            return;
        }
        NavHelper.toDownloadCache(getActivity());
    }

    private void openOrders() {
        // 我的订单
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getFbActivity());
            return;
        }
        Router.getInstance().open(this, "/pay/orders");
        EventLogger.log(40010203L, new Object[0]);
    }

    private void openWallet(String walletTipKey) {
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getFbActivity());
            return;
        }
        // 我的钱包
        Router.getInstance().open(this, "/wallet/home");
        // The stored flag becomes false, so the next refreshList builds the wallet row without the
        // tag.
        ModulePreferences.put("host.common.pref", walletTipKey, Boolean.valueOf(false));
        adapter.notifyDataSetChanged();
        EventLogger.log(40011800L, new Object[0]);
    }

    private void openCoupons() {
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getFbActivity());
            return;
        }
        Router.getInstance().open(this, "/pay/coupons");
    }

    private void openCustomerService() {
        // 在线客服
        NavHelper.toCustomerService(this.getActivity());
        EventLogger.log(40011410L, new Object[0]);
    }

    private void addMessageEntry() {
        // A new title is created on every list rebuild. The field points to the current one, which
        // refreshMessageRemind updates.
        this.imMessageTitle = new ProfileMeCardTitle(R.drawable.profile_icon_im_enable, R.drawable.profile_icon_im_enable, "我的消息", false, "", true, ProfileFragment.this::openFriendGroupList, 1, true);
        if (!this.items.contains(this.imMessageTitle)) {
            this.items.add(this.imMessageTitle);
        }
        refreshMessageRemind();
    }

    private void openFriendGroupList() {
        EventLogger.log(40010700L, new Object[0]);
        Router.getInstance().openFromContext(this.getContext(), "/im/friendGroupList");
    }

    private void refreshMessageRemind() {
        // The messages row does not exist until the list has been built once.
        if (imMessageTitle == null) {
            return;
        }
        MessageRemindManager.getInstance().queryUnreadCount(this::updateRemindCount);
    }

    private Boolean updateRemindCount(Integer count) {
        // The remind shows only for a positive unread count.
        imMessageTitle.setShowRemind(count > 0);
        adapter.notifyDataSetChanged();

        return true;
    }

    private void showUserInfoChangedTip() {
        ToastUtils.show(this.getActivity(), R.string.user_center_info_changed_tip);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("im.identify.obtained", this).register("buy.success", this).register("login.canceled", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        // A purchase or an obtained IM identity can change the unread count. A cancelled login
        // closes the activity's current dialog.
        if (("buy.success".equals(action) || "im.identify.obtained".equals(action))) {
            refreshMessageRemind();
        } else if ("login.canceled".equals(action)) {
            getFbActivity().getDialogManager().dismiss();
        }
        super.onBroadcast(intent);
    }

    /**
     * The remind dialog is skipped in any of these cases: the user chose never, less than 24 hours
     * have passed since "later", notifications are on, or there are period episodes.
     */
    private void showEpisodeRemindIfNeeded() {
        String lastIgnoreKey = String.format("key_profile_episode_remind_last_ignore_time_millis_%s", UserSession.getInstance().getUserId());
        String alwaysIgnoreKey = String.format("key_profile_episode_remind_always_ignore_%s", UserSession.getInstance().getUserId());
        boolean alwaysIgnoreRemind = ModulePreferences.get("host.common.pref", alwaysIgnoreKey, Boolean.valueOf(false)).booleanValue();
        // The default of -1 makes the elapsed time huge, so a user who never chose "later" passes
        // the 24-hour check.
        long lastIgnoreRemindTimeMillis = ModulePreferences.get("host.common.pref", lastIgnoreKey, Long.valueOf(-1L)).longValue();
        // 上次忽略后24小时
        boolean hasPeriodEpisodes = cardData != null && cardData.getPeriodEpisodesWrapper() != null
                && ProfileEpisodeRemindManager.hasPeriodEpisodes(cardData.getPeriodEpisodesWrapper().getPeriodEpisodes());
        // 86400000 ms is 24 hours. For example, choosing "later" at time T suppresses the dialog
        // until T + 86400000.
        if (alwaysIgnoreRemind || (System.currentTimeMillis() - lastIgnoreRemindTimeMillis) <= 86400000L
                || ProfileEpisodeRemindManager.isNotificationEnabled(getActivity()) || hasPeriodEpisodes) {
            return;
        }

        if (getActivity() != null) {
            // The ViewModel is scoped to the activity, and the observer is tied to this fragment's
            // lifecycle.
            ViewModelProviders.of(getActivity()).get(ProfileEpisodeRemindManager.RemindViewModel.class).getLiveRemind().observe(this, liveRemindBean -> {
                showEpisodeRemindDialog(alwaysIgnoreKey, lastIgnoreKey, liveRemindBean);
            });
        }
    }

    private void showEpisodeRemindDialog(String alwaysIgnoreKey, String lastIgnoreKey, ProfileEpisodeRemindManager.LiveRemindBean liveRemindBean) {
        // No data, or an episode push switch of "0", means no dialog.
        if (liveRemindBean == null || "0".equals(liveRemindBean.getEpisodeAppPushSwitch())) {
            return;
        }
        FragmentActivity activity = getActivity();
        DialogManager dialogManager = null;
        // Only an FbActivity provides a DialogManager. Without one, nothing is shown.
        if (activity instanceof FbActivity) {
            dialogManager = ((FbActivity) activity).getDialogManager();
        }
        if (dialogManager == null) {
            return;
        }
        new ProfileEpisodeRemindManager.RemindDialog(activity, dialogManager, new ProfileEpisodeRemindManager.RemindCallback() {
            @Override
            public void onNeverRemind() {
                // This sets the always-ignore flag, which suppresses the dialog for this user from
                // then on.
                ModulePreferences.put("host.common.pref", alwaysIgnoreKey, Boolean.valueOf(true));
                EventLogger.log(40011409L, new Object[0]);
            }

            @Override
            public void onRemindLater() {
                // Storing the current time starts the 24-hour quiet period checked above.
                ModulePreferences.put("host.common.pref", lastIgnoreKey, Long.valueOf(System.currentTimeMillis()));
            }
        }).show();
        // Each time the dialog is shown, this event is logged.
        EventLogger.log(40011407L, new Object[0]);
    }

    @OnClick
    void onClickScanQrCode() {
        FbActivity activity = getFbActivity();
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(activity);
            return;
        }

        EventLogger.log(40010300L, new Object[0]);
        EventLogger.getInstance().logEvent(activity, "fb_my_flick");

        QrScanHelper.startScan(activity, true);
    }

    @OnClick
    void onClickSetting() {
        EventLogger.log(40010400L, new Object[0]);
        NavHelper.toSettings(getFbActivity());
    }

    private void showAvatarPicker(View avatarView) {
        new ActionSheet().addItem("拍照").addItem("从相册选择")
                .setCancelText(AppContext.getApp().getString(com.vallenix.android.module.home.R.string.cancel))
                .setOnItemClickListener(this::onAvatarPickerSelected).show(avatarView);
    }

    /**
     * The indexes follow the addItem order: 0 is the camera, 1 is the album.
     */
    private void onAvatarPickerSelected(int index, ActionSheet.Item item) {
        switch (index) {
            case 0:
                requestCameraPermission();
                break;
            case 1:
                pickImageFromGallery();
                break;
            default:
                break;
        }
    }

    private void requestCameraPermission() {
        new PermissionRequester(this).request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new ApiObserverNew<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            captureImage();
                        } else {
                            ToastUtils.show("请开启相机权限");
                        }
                    }
                });
    }

    private void pickImageFromGallery() {
        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getResultLauncher().launch(picture, this::onGalleryResult);
    }

    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The picked image's content URI goes to the avatar editor as a string.
            uploadAvatar(result.getData().getData().toString());
        }
    }

    private void captureImage() {
        FragmentActivity activity = getActivity();
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, nothing is launched.
        if (takePicture.resolveActivity(activity.getPackageManager()) != null) {
            File file = FileUtils.createFile(FileUtils.FileType.IMG);
            Uri fileUri = null;
            if (file != null) {
                fileUri = FileUriHelper.fromFile(file);
                // The URI is kept in a field because the camera result carries no image and
                // onCameraResult needs the path. It is only updated when a file was created.
                photoUri = fileUri.toString();
            } else {
                return;
            }
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            getResultLauncher().launch(takePicture, this::onCameraResult);
        }
    }

    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            uploadAvatar(photoUri);
        }
    }

    private void uploadAvatar(String uri) {
        // The editor's result goes to the same handler as the account page, which reloads the data
        // after an OK result.
        getResultLauncher().launchRequest(getContext(), NavHelper.createAvatarEditRequest(uri), this::onAccountResult);
    }

    private void onAccountResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            avatarChanged = true;
            EventLogger.log(40010202L, new Object[0]);
            loadHomeData();
        }
    }

    @Override
    public String getPageName() {
        return "myhome";
    }

}
