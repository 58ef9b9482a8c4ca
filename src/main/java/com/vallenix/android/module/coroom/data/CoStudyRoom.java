package com.vallenix.android.module.coroom.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.truman.data.BaseEpisode;

/** One lesson of a co-study room: its episode (the live room), the room it belongs to and its seats. */
public class CoStudyRoom extends BaseData {
    private long id;
    private long studyRoomId;
    private int userCapacity;
    private int dispatchedUserCount;
    private BaseEpisode episode;

    public long getId() {
        return id;
    }

    public long getStudyRoomId() {
        return studyRoomId;
    }

    public int getUserCapacity() {
        return userCapacity;
    }

    public int getDispatchedUserCount() {
        return dispatchedUserCount;
    }

    public BaseEpisode getEpisode() {
        return episode;
    }
}
