package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.zixi.bszx.R;
import com.vallenix.android.zixi.bszx.room.RoomMainView;

/**
 * The recite room's main page as the room goes: the lesson's state line until the class starts
 * (and after it ends), the slides once the teacher shows a keynote.
 */
public class VideoEngineListener extends CallbackListener {

    private final RoomMainView mainView;
    private final long teacherId;
    private final ViewGroup pptContainer;

    public VideoEngineListener(RoomMainView mainView, long teacherId, ViewGroup pptContainer) {
        this.mainView = mainView;
        this.teacherId = teacherId;
        this.pptContainer = pptContainer;
        pptContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRoomInfo(RoomInfo roomInfo) {
        if (roomInfo.startTime <= 0) {
            showState(R.string.bszx_room_not_started);
        }
    }

    @Override
    public void onStartClass(long startTime) {
        mainView.lessonStateView.setVisibility(View.GONE);
    }

    @Override
    public void onEndClass() {
        showState(R.string.bszx_room_ended);
    }

    @Override
    public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
        pptContainer.setVisibility(View.VISIBLE);
    }

    private void showState(int text) {
        mainView.lessonStateView.setText(text);
        mainView.lessonStateView.setVisibility(View.VISIBLE);
    }
}
