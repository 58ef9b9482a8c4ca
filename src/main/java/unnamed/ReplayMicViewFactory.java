/*
 * Chooses the mic presenter view for a chat panel by orientation: landscape gets a
 * ReplayMicView.LandMicView built with the given parent, and portrait gets a PortraitMicView.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;
import com.vallenix.android.module.video.refact.webrtc.offline.ReplayMicView;

/**
 * 麦位视图工厂
 */
public class ReplayMicViewFactory implements ChatPanelController.MicPresenterFactory {
    public final Context context;

    public ReplayMicViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public MicPresenter create(int viewType, boolean isLand, MicBasePresenter chatPanelController, ViewGroup parent) {
        // viewType is not used, and parent is passed only in the landscape case.
        if (isLand) {
            return new ReplayMicView.LandMicView(context,chatPanelController,parent);
        }else
            return new PortraitMicView(context, chatPanelController);
    }
}
