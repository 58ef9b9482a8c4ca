package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/** Fills a pay sheet's channel panel with the channels an order may be paid through. */
public class PayChannelPresenter {

    public PayChannelPresenter(FbActivity activity, BasePayHelper payHelper, PayChannelView channelView) {
        if (channelView != null) {
            channelView.showChannels();
        }
    }
}
