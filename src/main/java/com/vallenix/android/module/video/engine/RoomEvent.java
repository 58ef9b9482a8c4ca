/*
 * Models a room event read from JSON as an int type and action plus a string extra whose meaning
 * depends on the type. The nested Deserializer picks the concrete class from the type field,
 * BszxRoomEvent for type 3 and RoomEvent for any other type. getLottery parses extra into
 * LotteryData for lottery events only when first needed and keeps the result.
 */
package com.vallenix.android.module.video.engine;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

public class RoomEvent extends BaseData {
    public static final int TYPE_INTERVIEW_JAM_QUESTION = 1;
    public static final int ACTION_INTERVIEW_JAM_OPEN = 1;

    public static final int TYPE_BSZX = 3;
    public static final int TYPE_LOTTERY = 4;
    public static final int TYPE_GRAPH_CUTTING = 5;

    public int type;
    public int action;
    public String extra;

    /**
     * Holds the parsed extra; transient, so Gson neither reads nor writes it.
     */
    transient Object payloadObj;
    /**
     * Parses only when the type is TYPE_LOTTERY, extra is present and nothing is held yet; later
     * calls return the held LotteryData, and every other case yields null.
     */
    public LotteryData getLottery() {
        if (type == TYPE_LOTTERY && extra != null && !(payloadObj instanceof LotteryData)) {
            payloadObj = JsonUtils.getGson().fromJson(extra, LotteryData.class);
        }
        if (payloadObj instanceof LotteryData) {
            return (LotteryData) payloadObj;
        }
        return null;

    }

    public static class Deserializer implements JsonDeserializer<RoomEvent> {

        @Override
        public RoomEvent deserialize(JsonElement element, Type type, JsonDeserializationContext ctx)
                throws JsonParseException {
            // Any failure is rethrown as a JsonParseException, including a missing type field,
            // where get returns null and getAsInt throws. Example: an object with type 3 becomes a
            // BszxRoomEvent with happened_time and lapsed_time filled in.
            try {
                JsonObject jsonObject = element.getAsJsonObject();
                int eventType = jsonObject.get("type").getAsInt();
                if (TYPE_BSZX == eventType) {
                    return JsonUtils.getGson().fromJson(element, RoomEvent.BszxRoomEvent.class);
                }
                return JsonUtils.getGson().fromJson(element, RoomEvent.class);
            } catch (Throwable e) {
                throw new JsonParseException(e);
            }
        }
    }

    public static class BszxRoomEvent extends RoomEvent {
        public static final String EXTRA_EXERCISE_SEND = "1";
        public static final String EXTRA_EXERCISE_RECEIVE = "2";

        public static final int ACTION_EXERCISE = 1;
        public static final int ACTION_QA = 2;

        @SerializedName("happened_time")
        public long happenedTime;
        @SerializedName("lapsed_time")
        public long elapsedTime;
    }

    public static class LotteryData extends BaseData {
        public static final int STATUS_START = 0;
        public static final int STATUS_END = 1;
        public static final int STATUS_RESULT = 2;

        public long activityItemId;
        public long activityId;
        public int status;
    }
}
