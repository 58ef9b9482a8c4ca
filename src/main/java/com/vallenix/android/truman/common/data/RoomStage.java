package com.vallenix.android.truman.common.data;

/** A stage of a discussion room (its name and the milliseconds since it began), as the room tells it. */
public class RoomStage {
    public String name;
    public long lapsedTime;

    public RoomStage(String name, long lapsedTime) {
        this.name = name;
        this.lapsedTime = lapsedTime;
    }

    public String getName() {
        return name;
    }

    public long getLapsedTime() {
        return lapsedTime;
    }
}
