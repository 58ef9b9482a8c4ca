package unnamed;

import android.content.Context;

import com.vallenix.android.gwy.minimk.TiApis;
import com.vallenix.android.gwy.minimk.data.MiniMkdsInfo;

/** The live state of the course's latest mini mock exam (its status tells whether it may still be answered). */
public class MiniMkdsStatusApi {

    private final String tiCourse;

    public MiniMkdsStatusApi(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    /** Blocking: call it off the main thread. */
    public MiniMkdsInfo request(Context context) {
        return TiApis.create().getMiniMkdsInfo(tiCourse).blockingFirst();
    }
}
