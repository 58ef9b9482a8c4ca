package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.module.zixi.gridroom.RoomViewModel;
import com.vallenix.android.module.zixi.gridroom.room.GridLayoutRoomFragment;

/**
 * What the grid study room's wrapper screen needs for its room: the view model that holds the room's
 * engine, the room fragment with its tag, and the permission texts.
 */
public class RoomHelper {

    private static final String TAG = "RoomHelper";

    private static final RoomHelper INSTANCE = new RoomHelper();

    /**
     * The helper for the room that {@code activity} shows. Only the live room builds: the playback
     * variant's fragment (gridroom.playback) stays out of the build, so its path opens the live room.
     */
    public static RoomHelper getInstance(Activity activity) {
        return INSTANCE;
    }

    /** Reports that the user enters a room of {@code type}, live or its playback. */
    public static void reportEnter(Activity activity, int type, boolean playback) {
        StatLogger.getInstance().log("info", "zixi", null,
                String.format("enter grid room type %s%s", type, playback ? " playback" : ""));
        Log.i(TAG, "enter room type " + type + (playback ? " playback" : ""));
    }

    /** A live room's controller, kept by LiveRoomManager for the activity until it is destroyed. */
    public RoomViewModel createViewModel(FragmentActivity activity) {
        return new LiveRoomController(activity);
    }

    public Fragment createFragment(FragmentActivity activity, long zixiId, long userLectureId) {
        return GridLayoutRoomFragment.newInstance(zixiId);
    }

    public String getFragmentTag() {
        return GridLayoutRoomFragment.class.getName();
    }

    /** Why the room asks for permissions: the user speaks and is seen on the seat. */
    public Object getPermissionRationale() {
        return "自习室需要使用麦克风和摄像头";
    }

    public String getPermissionDialogMessage() {
        return "进入自习室需要麦克风和摄像头权限";
    }
}
