/*
 * Shows a purchase dialog that slides up from the bottom and slides down before dismissing.
 * onCreate reads the title, prefix, course set and member sale center id from the arguments.
 * innerCreateDialog inflates the layout, wires a PopWebViewHelper whose pay callbacks go to the
 * PayCoordinator, and picks a MemberPayHelper when the id is positive or a DefaultPayHelper
 * otherwise, which fills the content stub. When payment finishes, it broadcasts a member status
 * sync, hands off to PayFinishHandler and dismisses; onDestroy releases the coordinator.
 */
package com.vallenix.android.module.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

import com.vallenix.android.servant.R;
import unnamed.DefaultPayHelper;
import unnamed.DialogStyler;
import unnamed.MemberPayHelper;
import unnamed.PayActionDelegate;
import unnamed.PayCoordinator;
import unnamed.PayFinishHandler;
import unnamed.PayHelper;
import unnamed.PopWebViewHelper;

// TODO: 即将废弃
@Deprecated
public class BuyFragment extends FbDialogFragment {

    private String title;
    private String kePrefix;
    private String courseSet;
    private int memberSaleCenterId;

    @BindView
    TextView titleView;

    private ViewGroup frameContainer;

    private ViewStub contentStub;

    private PayHelper payHelper;

    private PayCoordinator payCoordinator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; missing keys give null strings and an id of 0, which
        // selects DefaultPayHelper.
        title = getArguments().getString("title");
        kePrefix = getArguments().getString("ke_prefix");
        courseSet = getArguments().getString("course_set");
        memberSaleCenterId = getArguments().getInt("member_sale_center_id");
    }

    @Override
    public Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), R.style.Fb_Dialog);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.pay_buy_fragment, null);
        // Binding fills titleView through BuyFragment_ViewBinding and must come before
        // titleView.setText below.
        ButterKnife.bind(this, view);

        frameContainer = (ViewGroup) view.findViewById(R.id.pay_frame);

        contentStub = (ViewStub) view.findViewById(R.id.pay_content_stub);

        PopWebViewHelper popWebViewHelper = new PopWebViewHelper(frameContainer);

        // The callbacks use payHelper and payCoordinator, which createPayHelper assigns at the
        // next step; both pay paths do nothing until payHelper is ready, and both log the same
        // event id.
        popWebViewHelper.setCallback(new PopWebViewHelper.Callback() {
            @Override
            public void onPay() {
                if (payHelper.isReady()) {
                    payCoordinator.pay(payHelper.getPayInfo());
                    payHelper.logEvent(20013002L);
                }
            }

            @Override
            public void onAltPay() {
                if (payHelper.isReady()) {
                    payCoordinator.payAlt(payHelper.getPayInfo());
                    payHelper.logEvent(20013002L);
                }
            }
        });


        // Also creates payCoordinator and inflates into contentStub, so it must run after
        // contentStub is looked up.
        payHelper = createPayHelper(popWebViewHelper);

        dialog.setContentView(view);

        dialog.setCancelable(true);

        final ViewGroup container = (ViewGroup) view.findViewById(R.id.container);

        // A click on the root view slides the container down, and the dialog is dismissed only
        // when that animation ends.
        view.setOnClickListener(view1 -> onOutsideClick(container, view1));

        titleView.setText(title);

        return dialog;
    }

    private void onOutsideClick(ViewGroup container, View view1) {
        this.slideOut(container);
    }

    @Override
    public Dialog onCreateDialog(final Bundle fsavedInstanceState) {
        Dialog dialog = super.onCreateDialog(fsavedInstanceState);
        DialogStyler.apply(getActivity(), dialog, true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each start, so the slide-in plays again whenever the dialog becomes
        // visible.
        final View container = getDialog().findViewById(R.id.container);
        this.slideIn(container);
    }


    public void slideIn(final View view) {
        // Moves the view from one full own height below its place (y 1.0) to its place (y 0) in
        // 300 ms; fillAfter keeps the end position.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        ta.setInterpolator(new FastOutSlowInInterpolator());
        ta.setDuration(300);
        ta.setFillAfter(true);
        ta.setFillEnabled(true);
        view.startAnimation(ta);
    }

    public void slideOut(final View view) {
        // The reverse move, from y 0 down to one own height; onAnimationEnd then dismisses the
        // dialog.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BuyFragment.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ta.setInterpolator(new FastOutSlowInInterpolator());
        ta.setDuration(300);
        ta.setFillAfter(true);
        ta.setFillEnabled(true);
        view.startAnimation(ta);
    }

    private PayHelper createPayHelper(PopWebViewHelper popWebViewHelper) {
        payCoordinator = new PayCoordinator(getFbActivity(), "gwy", popWebViewHelper::show);
        payCoordinator.setOnPaidListener(() -> onPayFinished());

        PayHelper payHelper;

        // A positive id picks the member helper, and 0 or less the default one; both inflate into
        // contentStub and attach with a PayActionDelegate built from kePrefix.
        if (memberSaleCenterId > 0) {
            payHelper = new MemberPayHelper(courseSet, memberSaleCenterId);
            ((MemberPayHelper) payHelper).inflate(contentStub);
            ((MemberPayHelper) payHelper).attach(this, new PayActionDelegate(this, kePrefix, popWebViewHelper));
        } else {
            payHelper = new DefaultPayHelper();
            ((DefaultPayHelper) payHelper).inflate(contentStub);
            ((DefaultPayHelper) payHelper).attach(this, new PayActionDelegate(this, kePrefix, popWebViewHelper));
        }
        return payHelper;
    }

    private void onPayFinished() {
        // The sync broadcast is sent only while the activity is attached and not finishing; the
        // handler call and dismiss run either way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            /** 同步用户信息*/
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("sync.member.status"));
        }

        PayFinishHandler.onPayFinished(getActivity(), null);

        /** 关闭本窗口*/
        BuyFragment.this.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper handles the result first; the base class gets it only when the helper returns
        // false.
        if (!payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // payCoordinator is created in innerCreateDialog, so this expects the dialog to have been
        // built.
        payCoordinator.release();
        super.onDestroy();
    }
}
