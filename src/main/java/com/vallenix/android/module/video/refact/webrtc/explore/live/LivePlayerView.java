/*
 * Live-class player view built on BasePlayerView. It hooks the inherited message panel to
 * messageInputView and hands each accepted message to the caller's messageSink. It also shows or
 * hides a weak-network tip inside a container the caller passes in, and answers start and stop
 * checks from LivePlayerPresenter. The constructor stores the tip container and the sink before
 * installing delegates, and the tip text reads the inherited viewModel's current network state.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.module.video.refact.webrtc.explore.common.BasePlayerView;
import com.vallenix.android.module.video.refact.webrtc.explore.view.message.ExploreMessageView;
import com.vallenix.android.module.video.refact.webrtc.explore.view.message.MessageInputView;
import com.vallenix.android.module.video.refact.webrtc.live.LivePlayerPresenter;

import unnamed.EventLogger;
import java.util.function.Consumer;
import unnamed.NetworkStatus;
import com.vallenix.android.servant.R;
import unnamed.vd;
import unnamed.vf;
import unnamed.vn;

class LivePlayerView extends BasePlayerView implements LivePlayerPresenter.PlayerView {

    @BindView
    MessageInputView messageInputView;
    Consumer<String> messageSink;
    private ViewGroup networkWeakTipView;

    public LivePlayerView(ViewGroup parentView, ViewGroup networkWeakTipView,
                          Consumer<String> messageSink) {
        super(parentView);
        this.networkWeakTipView = networkWeakTipView;
        this.messageSink = messageSink;
        // Called last so the input delegate it installs can forward to a sink that is already set.
        initDelegates();
    }

    private void initDelegates() {
        messageView.setDelegate(new ExploreMessageView.Delegate() {
            @Override
            public boolean isInputEnabled() {
                // Input is enabled unconditionally for this view.
                return true;
            }

            @Override
            public void onInputClick() {
                // Makes the input box visible, then passes its input view to vd.a and records an
                // event.
                messageInputView.setVisibility(View.VISIBLE);
                vd.a(messageInputView.getInputView());
                EventLogger.trackEvent(40011745L);
            }

            @Override
            public void onOpenChanged(boolean isOpened) {
                onMessageOpenChanged(isOpened);
            }
        });

        // Every message submitted from the input box goes through sendMessage.
        messageInputView.setDelegate(message -> sendMessage(message));
    }

    private void sendMessage(String message) {
        // When vf.a accepts the message, a tip is shown through vn.a and nothing reaches the sink.
        if (vf.a(message)) {
            vn.a("请输入内容");
            return;
        }
        messageSink.accept(message);
        // After a send, the input view is handed to vd.b.
        vd.b(messageInputView.getInputView());
    }

    @Override
    public void showWeakNetworkTip(boolean isWeakNetwork) {
        // The cast assumes the live value is a NetworkStatus.State, and it must be non-null since
        // isTeacherVideoOn is called on it.
        NetworkStatus.State networkStatus = (NetworkStatus.State) viewModel.getNetworkStatus().getValue();
        TextView contentView = networkWeakTipView.findViewById(R.id.network_weak_tip_content);
        // The text depends on whether teacher video is on, while visibility follows only
        // isWeakNetwork.
        contentView.setText(networkStatus.isTeacherVideoOn() ? ("当前网络不稳定，建议关闭老师视频") : ("当前网络不稳定"));
        networkWeakTipView.setVisibility(isWeakNetwork ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean canStart() {
        super.canStart();
        // The result comes only from the presenter: true when it is a LivePlayerPresenter whose
        // checkStatus(false, false) returns 0; the base call runs for its effects.
        return (presenter instanceof LivePlayerPresenter)
                && ((LivePlayerPresenter) presenter).checkStatus(false, false) == 0;
    }

    @Override
    public boolean canStop() {
        super.canStop();
        // Same check as canStart but with true as the second checkStatus argument.
        return (presenter instanceof LivePlayerPresenter)
                && ((LivePlayerPresenter) presenter).checkStatus(false, true) == 0;
    }

    @Override
    public void onBackgroundChanged(boolean isBackground) {
        super.onBackgroundChanged(isBackground);
        // Only a return to the foreground logs the event tagged with the course type.
        if (!isBackground) {
            EventLogger.trackEvent(40011750L, "course", "直播课");
        }
    }
}
