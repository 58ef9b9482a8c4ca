package unnamed;

import android.app.Activity;
import android.view.View;

/** Shows the pay channels of a pay screen in its channel panel. */
public class PayChannelRender {

    public PayChannelRender(Activity activity, LecturePayViewModel viewModel, View view) {
        ((PayChannelView) view).showChannels();
    }
}
