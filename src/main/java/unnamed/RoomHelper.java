package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.module.zixi.gridroom.RoomViewModel;
import com.vallenix.android.module.zixi.gridroom.RoomWrapperActivity;
import com.vallenix.android.module.zixi.gridroom.playback.GridLayoutPlaybackFragment;
import com.vallenix.android.module.zixi.gridroom.room.GridLayoutRoomFragment;

/**
 * What the grid study room's wrapper screen needs for its room: the view model that holds the room's
 * engine, the room fragment with its tag, and the permission texts.
 */
public class RoomHelper {

    private static final String TAG = "RoomHelper";

    private static final RoomHelper LIVE = new RoomHelper(false);
    private static final RoomHelper PLAYBACK = new RoomHelper(true);

    /** The room's replay rather than the live room. */
    private final boolean playback;

    private RoomHelper(boolean playback) {
        this.playback = playback;
    }

    /**
     * The helper for the room that {@code activity} shows: the playback's when its path ends in
     * /playback, else the live room's.
     */
    public static RoomHelper getInstance(Activity activity) {
        return activity instanceof RoomWrapperActivity
                && "playback".equals(((RoomWrapperActivity) activity).playback) ? PLAYBACK : LIVE;
    }

    /** Reports that the user enters a room of {@code type}, live or its playback. */
    public static void reportEnter(Activity activity, int type, boolean playback) {
        StatLogger.getInstance().log("info", "zixi", null,
                String.format("enter grid room type %s%s", type, playback ? " playback" : ""));
        Log.i(TAG, "enter room type " + type + (playback ? " playback" : ""));
    }

    /** The room's controller (live or its playback), kept by LiveRoomManager for the activity until it is destroyed. */
    public RoomViewModel createViewModel(FragmentActivity activity) {
        return playback ? new PlaybackViewModel(activity) : new LiveRoomController(activity);
    }

    public Fragment createFragment(FragmentActivity activity, long zixiId, long userLectureId) {
        return playback ? GridLayoutPlaybackFragment.newInstance(zixiId) : GridLayoutRoomFragment.newInstance(zixiId);
    }

    public String getFragmentTag() {
        return (playback ? GridLayoutPlaybackFragment.class : GridLayoutRoomFragment.class).getName();
    }

    /** Why the room asks for permissions: the user speaks and is seen on the seat. */
    public Object getPermissionRationale() {
        return "自习室需要使用麦克风和摄像头";
    }

    public String getPermissionDialogMessage() {
        return "进入自习室需要麦克风和摄像头权限";
    }
}
