/*
 * Models a room event as a type, an action and a raw JSON string in extra, which is parsed into a
 * typed payload only when asked for. getLottery parses extra for lottery events and caches the
 * result in payloadObj. Because payloadObj is transient, Gson skips it. Deserializer reads the
 * type field first and builds a BszxRoomEvent for TYPE_BSZX, which adds two time fields; for any
 * other type it builds a plain RoomEvent.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

public class RoomEvent extends BaseData {
    public static final int TYPE_INTERVIEW_JAM_QUESTION = 1;
    public static final int TYPE_BSZX = 3;
    public static final int TYPE_LOTTERY = 4;
    public static final int TYPE_GRAPH_CUTTING = 5;

    public static final int ACTION_INTERVIEW_JAM_OPEN = 1;

    public int type;
    public int action;
    public String extra;

    // 缓存由 extra 解析出的数据
    public transient Object payloadObj;

    public static class BszxRoomEvent extends RoomEvent {
        public static final int ACTION_EXERCISE = 1;
        public static final int ACTION_QA = 2;

        public static final String EXTRA_EXERCISE_RECEIVE = "2";
        public static final String EXTRA_EXERCISE_SEND = "1";

        /**
         * The Java field names differ from the JSON keys, so the annotation values must keep
         * matching those keys for the times to be filled in.
         */
        @SerializedName("lapsed_time")
        public long elapsedTime;

        @SerializedName("happened_time")
        public long happenedTime;
    }

    public static class LotteryData extends BaseData {
        public static final int STATUS_START = 0;
        public static final int STATUS_END = 1;
        public static final int STATUS_RESULT = 2;

        public int status;
        public long activityItemId;
        public long activityId;
    }

    public LotteryData getLottery() {
        // After a LotteryData is cached, the instanceof check skips parsing on later calls. If the
        // type differs or extra is null, nothing is parsed and null is returned. Any other cached
        // payload type is replaced. If parsing yields null, the next call tries again.
        if (this.type == TYPE_LOTTERY && !(payloadObj instanceof LotteryData) && this.extra != null) {
            payloadObj = JsonUtils.getGson().fromJson(this.extra, LotteryData.class);
        }
        return payloadObj instanceof LotteryData ? (LotteryData) payloadObj : null;
    }

    public static class Deserializer implements JsonDeserializer<RoomEvent> {

        @Override
        public RoomEvent deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
            try {
                // If the type field is missing, get returns null and getAsInt throws. The catch
                // turns that, like any other error, into a JsonParseException.
                int eventType = je.getAsJsonObject().get("type").getAsInt();
                if (TYPE_BSZX == eventType) {
                    return JsonUtils.getGson().fromJson(je, BszxRoomEvent.class);
                }
                return JsonUtils.getGson().fromJson(je, RoomEvent.class);
            } catch (Throwable e) {
                throw new JsonParseException(e);
            }
        }
    }
}
