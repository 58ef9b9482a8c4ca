/*
 * Shows a membership center screen for one member type: the user's avatar, nickname and member
 * icon, a member card with an action button, a benefits list and a buy button. The config, the
 * user's member state, a course prefix and a source come from the fragment arguments in onCreate.
 * onActivityCreated then fills the header, buy button, card and benefits view in that order. The
 * card button either claims a free trial order or routes to the pay page, and the buy button does
 * the latter, closes the activity or is hidden. A member-state-change broadcast re-reads the trial
 * offer and re-fetches the state, then rebinds the header, buy button and card, while most user
 * actions and benefit views are also sent to EventLogger.
 */
package com.vallenix.android.module.vip.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.business.pay.data.PayOrder;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.vip.data.MemberBenefit;
import com.vallenix.android.module.vip.data.MemberConfig;
import com.vallenix.android.module.vip.data.TrailMember;
import com.vallenix.android.module.vip.ui.MemberCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.ApiSubscriber;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CollectionUtils;
import unnamed.MemberManager;
import unnamed.ObservableFactory;
import unnamed.OrderApi;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UserSession;
import unnamed.UserMemberApi;
import unnamed.ViewHelper;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.UserProfileHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MemberFragment extends FbFragment {
    /**
     * Sent to the pay page as the tiCourse parameter.
     */
    private String coursePrefix;
    private MemberConfig memberConfig;
    /**
     * Starts from the arguments and is replaced in loadMemberStates when a fresh state for this
     * member type arrives; it may be null, and the header, buy button and card each handle that
     * case.
     */
    private UserMemberState userMemberState;
    /**
     * Sent to the pay page as the source parameter.
     */
    private String source;

    @BindView(R.id.avatar_view)
    ImageView avatarView;
    @BindView(R.id.nick_view)
    TextView nickView;
    @BindView(R.id.member_icon_view)
    ImageView memberIconView;
    @BindView(R.id.member_card_view)
    MemberCardView memberCardView;
    @BindView(R.id.buy_view)
    TextView buyView;
    /**
     * Created once in onActivityCreated; a state refresh does not rebuild it.
     */
    private BenefitsView benefitsView;

    /**
     * Trial offer for this member type from MemberManager, set in bindMemberCard and
     * refreshTrailMember; createFreeOrder reads its id as the product.
     */
    private TrailMember trailMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle is read directly, so it must be set before the fragment is created.
        coursePrefix = getArguments().getString("course_prefix");
        memberConfig = getArguments().getParcelable("member_config");
        userMemberState = getArguments().getParcelable("user_member");
        source = getArguments().getString("fb_source");
        // Logging happens only when both config and state were passed; the status label has three
        // values: current member, former member whose membership ran out, and never a member.
        if (memberConfig != null && userMemberState != null) {
            String status;
            if (userMemberState.isMember()) {
                status = "已开通";
            } else if (userMemberState.isHasBeenMember()) {
                status = "已过期";
            } else {
                status = "未开通";
            }
            // One general event carries the user's member type and status; a second event is
            // logged only for config member types 1, 2, 4 and 5, and other types log nothing
            // extra.
            EventLogger.log(10012768L, new Object[]{"membertype", String.valueOf(userMemberState.getMemberType()), "status", status});
            switch (memberConfig.getMemberType()) {
                case 1:
                    EventLogger.log(10012758L, new Object[]{"status", status});
                    break;
                case 2:
                    EventLogger.log(10012757L, new Object[]{"status", status});
                    break;
                case 4:
                    EventLogger.log(10012735L, new Object[]{"status", status});
                    break;
                case 5:
                    EventLogger.log(10012728L, new Object[]{"status", status});
                    break;
            }
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only the action registered in onCreateBroadcastConfig triggers a refresh.
        if (intent.getAction().equals("broadcast.member.state.change")) {
            refreshTrailMember();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the member-state-change action to the base config so that onBroadcast receives it.
        return super.onCreateBroadcastConfig().register("broadcast.member.state.change", this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vip_member_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header first, then buy button and card, which all read memberConfig and userMemberState;
        // BenefitsView is given the fragment's root view, so getView() must already be non-null
        // here.
        loadMemberInfo();
        setupBuyView();
        bindMemberCard();
        benefitsView = new BenefitsView(getActivity(), memberConfig, getView());
        benefitsView.setOnBenefitExposeListener(this::logBenefitExposure);
        benefitsView.setOnBenefitClickListener(this::logBenefitClick);
        benefitsView.render();
    }

    /**
     * pos is the 1-based index of the benefit in the config list, so the third benefit logs
     * location 3; a benefit not in the list gives 0 because indexOf returns -1. Returns true after
     * logging.
     */
    private Boolean logBenefitExposure(MemberBenefit memberBenefit) {
        int pos = memberConfig.getMemberBenefits().indexOf(memberBenefit) + 1;
        EventLogger.log(10012776L, new Object[]{"membertype", String.valueOf(memberConfig.getMemberType()), "location", pos});
        switch (memberConfig.getMemberType()) {
            case 1:
                EventLogger.log(10012743L, new Object[]{"location", pos});
                break;
            case 2:
                EventLogger.log(10012742L, new Object[]{"location", pos});
                break;
            case 4:
                EventLogger.log(10012745L, new Object[]{"location", pos});
                break;
            case 5:
                EventLogger.log(10012744L, new Object[]{"location", pos});
                break;
        }
        return true;
    }

    /**
     * Uses the same position rule as logBenefitExposure, but with different per-type event ids.
     */
    private Boolean logBenefitClick(MemberBenefit memberBenefit) {
        int pos = memberConfig.getMemberBenefits().indexOf(memberBenefit) + 1;
        EventLogger.log(10012776L, new Object[]{"membertype", String.valueOf(memberConfig.getMemberType()), "location", pos});
        switch (memberConfig.getMemberType()) {
            case 1:
                EventLogger.log(10012747L, new Object[]{"location", pos});
                break;
            case 2:
                EventLogger.log(10012746L, new Object[]{"location", pos});
                break;
            case 4:
                EventLogger.log(10012749L, new Object[]{"location", pos});
                break;
            case 5:
                EventLogger.log(10012748L, new Object[]{"location", pos});
                break;
        }
        return true;
    }

    private void setupBuyView() {
        // Member category 2 shows a fixed purchase prompt, or hides the button for members; every
        // other category gets the open or renew pay button.
        if (memberConfig.getMemberCat() == 2) {
            updateBuyView(userMemberState);
        } else {
            bindBuyView(userMemberState);
        }
    }

    private void updateBuyView(UserMemberState userMemberState) {
        // A null state counts as a non-member here: the button shows the prompt, and tapping it
        // closes the hosting activity.
        if (userMemberState == null || !userMemberState.isMember()) {
            buyView.setText("购买系统班即享权益");
            buyView.setOnClickListener(this::finishActivity);
        } else {
            buyView.setVisibility(View.GONE);
        }
    }

    private void finishActivity(View view) {
        // getActivity() is null once the fragment is detached, so a click then does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void bindBuyView(UserMemberState state) {
        // With no state the button is left as inflated, and no listener is set here.
        if (state == null) {
            return;
        }
        // Anyone who is or was a member sees the renew label, and only users who never joined see
        // the open label; the same flag picks the event ids in the click handler.
        boolean renew = state.isMember() || state.isHasBeenMember();
        buyView.setText(renew ? "立即续费" : "立即开通");
        buyView.setOnClickListener(v -> {
                    startPayPage();
                    // The pay page opens before logging. renew is captured when the listener is
                    // set, so a later state change only takes effect after setupBuyView runs
                    // again.
                    EventLogger.log(renew ? 10012772L : 10012769L,
                            new Object[]{"membertype", state.getMemberType()});
                    switch (memberConfig.getMemberType()) {
                        case 1:
                            EventLogger.log(renew ? 10012722L : 10012721L, new Object[0]);
                            break;
                        case 2:
                            EventLogger.log(renew ? 10012716L : 10012760L, new Object[0]);
                            break;
                        case 4:
                            EventLogger.log(renew ? 10012737L : 10012736L, new Object[0]);
                            break;
                        case 5:
                            EventLogger.log(renew ? 10012730L : 10012729L, new Object[0]);
                            break;
                    }
                }
        );
    }

    private void loadMemberInfo() {
        // Skipped when the fragment has no live activity, which matters when the refresh callback
        // arrives late.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The avatar URL is delivered on the main thread, and the view is checked again on arrival
        // because the fragment may have lost its views by then.
        ObservableFactory.create(() -> UserProfileHelper.getInstance().getAvatarUrl(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String avatorUrl) {
                        super.onNext(avatorUrl);
                        if (ViewHelper.isValid(avatarView)) {
                            ImageLoader.loadAvatar(avatarView, avatorUrl);
                        }
                    }
                });

        String nick = UserSession.getInstance().getNickName();
        // Falls back to the user name when the nickname is empty.
        if (StringUtils.isEmpty(nick)) {
            nick = UserSession.getInstance().getUserName();
        }
        nickView.setText(nick);
        // Without a state the member icon is not loaded at all; with one, members get the colored
        // icon and everyone else the gray one.
        if (userMemberState == null) {
            return;
        }
        ImageLoader.load(memberIconView, userMemberState.isMember() ? memberConfig.getIcon() : memberConfig.getGrayIcon());
    }

    private void bindMemberCard() {
        // No card is bound when the config has no benefits, so trailMember and any earlier card
        // listener stay as they were.
        if (memberConfig == null || CollectionUtils.isEmpty(memberConfig.getMemberBenefits())) {
            return;
        }
        trailMember = MemberManager.getInstance().getTrailMember(memberConfig.getMemberType());
        // A trial is offered only when one exists, its period is positive and canDraw allows it; a
        // 7-day trial puts 7 into the button text. Otherwise the text follows the same renew or
        // open choice as the buy button.
        final boolean canGetTrail = trailMember != null && trailMember.getPeriod() > 0 && trailMember.canDraw();
        boolean renew = userMemberState != null && (userMemberState.isMember() || userMemberState.isHasBeenMember());
        String btnTxt = canGetTrail ? String.format("免费领取%d天会员", trailMember.getPeriod()) : renew ? "立即续费" : "立即开通";
        memberCardView.bindData(
                memberConfig.getTextColor(),
                memberConfig.getBgColor(),
                memberConfig.getShadowColor(),
                memberConfig.getBgImage(),
                memberConfig.getTitle() + "会员卡",
                memberConfig.getSubTitle(),
                btnTxt,
                memberConfig.getUserCount(),
                userMemberState
        );
        // Both flags are fixed when the card is bound; a refresh replaces them by binding the card
        // again.
        memberCardView.setOnPayClickListener(() -> this.onPayClick(canGetTrail, renew));
    }

    private void onPayClick(boolean canGetTrail, boolean renew) {
        // A claimable trial creates a free order instead of opening the pay page, and no pay event
        // is logged on that path.
        if (canGetTrail) {
            requestFreeMember();
        } else {
            startPayPage();
            switch (memberConfig.getMemberType()) {
                case 1:
                    EventLogger.log(renew ? 10012722L : 10012721L, new Object[0]);
                    break;
                case 2:
                    EventLogger.log(renew ? 10012716L : 10012760L, new Object[0]);
                    break;
                case 4:
                    EventLogger.log(renew ? 10012737L : 10012736L, new Object[0]);
                    break;
                case 5:
                    EventLogger.log(renew ? 10012730L : 10012729L, new Object[0]);
                    break;
            }
        }
    }

    void startPayPage() {
        // Routes to the pay page with the member type, sale center id, a fixed course key, the
        // course prefix and the source, using the same empty animation for both transition slots.
        RouteRequest request = new RouteRequest.Builder().uri("/member/pay")
                .addParam("memberType", memberConfig.getMemberType())
                .addParam("memberSaleCenterId", memberConfig.getMemberSaleCenterId())
                .addParam("keCourse", "gwy")
                .addParam("tiCourse", coursePrefix)
                .addParam("source", source)
                .transition(R.anim.pay_anim_empty, R.anim.pay_anim_empty)
                .build();
        Router.getInstance().route(getContext(), request);
    }

    public void requestFreeMember() {
        // The order is created on an io thread and handled on the main thread, and each callback
        // first checks that the activity is still alive.
        createFreeOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PayOrder>() {
                    @Override
                    public void onNext(PayOrder payOrder) {
                        super.onNext(payOrder);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // On success a sync.member.status local broadcast is sent, then a success
                        // dialog naming the member title is shown.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("sync.member.status"));
                        new MemberGetFreeSuccessDialog(getActivity(), MemberFragment.this.getDialogManager(), "恭喜你成为" + memberConfig.getTitle() + "会员").show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // On failure the dialog offers a retry, which sends the whole request
                        // again with a new subscriber; the number of retries is not limited.
                        new MemberGetFreeFailedDialog(getActivity(), MemberFragment.this.getDialogManager(), () -> retryPay()).show();
                    }

                    private void retryPay() {
                        requestFreeMember();
                    }
                });
    }

    private Observable<PayOrder> createFreeOrder() {
        // Builds an order with a single item: the trial's id as product, quantity 1 and content
        // type 8, sent with the fixed course key. trailMember must be non-null here.
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(trailMember.getId());
        item.setQuantity(1);
        item.setContentType(8);
        List<RequestOrder.Item> items = new ArrayList<>();
        items.add(item);
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setContents(items);
        return OrderApi.createOrder(requestOrder, "gwy");
    }

    private void refreshTrailMember() {
        // The trial offer is re-read at once, but the card only shows it after loadMemberStates
        // binds it again.
        trailMember = MemberManager.getInstance().getTrailMember(memberConfig.getMemberType());
        loadMemberStates();
    }

    private void loadMemberStates() {
        UserMemberApi.getMemberStates(String.valueOf(memberConfig.getMemberType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Map<Integer, UserMemberState>>() {
                    @Override
                    public void onNext(Map<Integer, UserMemberState> userMemberStates) {
                        super.onNext(userMemberStates);
                        // An empty map, or one without this member type's key, leaves the current
                        // state and views unchanged.
                        if (CollectionUtils.isEmpty(userMemberStates)
                                || userMemberStates.get(memberConfig.getMemberType()) == null) {
                            return;
                        }
                        userMemberState = userMemberStates.get(memberConfig.getMemberType());
                        // Same order as onActivityCreated, without the benefits view.
                        loadMemberInfo();
                        setupBuyView();
                        bindMemberCard();
                    }
                });
    }

    @Override
    public boolean isBroadcastEnabled() {
        return true;
    }
}
