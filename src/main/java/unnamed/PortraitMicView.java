package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;

/** The mic page in portrait: the speakers on the mic, one a line, or that none is. */
public class PortraitMicView implements MicPresenter {
    public final TextView view;
    public final MicBasePresenter presenter;

    public PortraitMicView(Context context, MicBasePresenter presenter) {
        this.presenter = presenter;
        this.view = new TextView(context);
        view.setTextColor(0xFF333333);
        view.setPadding(24, 24, 24, 24);
        showRoom(presenter.getRoomInfo());
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showRoom(RoomInfo roomInfo) {
        view.setText(speakers(roomInfo));
    }

    /** The speakers' names, one a line; "暂无连麦" when nobody is on the mic. */
    public static String speakers(RoomInfo roomInfo) {
        StringBuilder text = new StringBuilder();
        if (roomInfo != null && roomInfo.getSpeakingUserList() != null) {
            for (Speaker speaker : roomInfo.getSpeakingUserList()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(speaker.getName());
            }
        }
        return text.length() == 0 ? "暂无连麦" : text.toString();
    }
}
