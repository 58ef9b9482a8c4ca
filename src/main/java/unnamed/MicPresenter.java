package unnamed;

import android.view.View;

import com.vallenix.android.module.video.data.RoomInfo;

/** One side's mic page (portrait or landscape): who is on the mic. */
public interface MicPresenter {
    View getView();

    void showRoom(RoomInfo roomInfo);
}
