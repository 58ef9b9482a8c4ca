package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.coroom.coroom.CoStudyRoomActivity;

import io.reactivex.functions.Consumer;

/** The co-study room's permission result: the action runs once granted, else the room asks again. */
public class PermissionGrantCallback implements Consumer<Boolean> {

    private final CoStudyRoomActivity room;
    private final Runnable listener;
    private final FbActivity activity;

    public PermissionGrantCallback(CoStudyRoomActivity room, Runnable listener, FbActivity activity) {
        this.room = room;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        room.showPermissionDialog(listener, activity, Boolean.TRUE.equals(granted));
    }
}
