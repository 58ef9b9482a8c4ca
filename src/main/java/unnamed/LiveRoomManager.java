package unnamed;

import android.app.Activity;

import com.vallenix.android.module.zixi.gridroom.RoomViewModel;

import java.util.WeakHashMap;

/** The grid study room each open room screen holds, for the screen's fragments to reach. */
public class LiveRoomManager {

    private static final LiveRoomManager INSTANCE = new LiveRoomManager();

    private final WeakHashMap<Activity, RoomViewModel> rooms = new WeakHashMap<>();

    public static LiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** The room of {@code activity}, or null when it holds none. */
    public RoomViewModel getRoom(Activity activity) {
        return rooms.get(activity);
    }

    public void putRoom(Activity activity, RoomViewModel room) {
        rooms.put(activity, room);
    }

    public void removeRoom(Activity activity) {
        rooms.remove(activity);
    }
}
