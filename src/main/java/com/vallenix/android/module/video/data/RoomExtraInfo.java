/*
 * Holds extra info for a room. Its data string is JSON that maps integer keys to long values, and
 * it is turned into userDurationMap when requested.
 */
package com.vallenix.android.module.video.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import unnamed.JsonUtils;

public class RoomExtraInfo extends BaseData {

    @SerializedName("room_id")
    public int roomId;
    public int type;
    public String data;

    public Map<Integer, Long> userDurationMap;

    @Nullable
    public Map<Integer, Long> getUserDurationMap() {
        // Empty or null data gives an immutable empty map instead of null, so callers must not add
        // to it. Any other data is parsed again on each call and replaces the field.
        if (TextUtils.isEmpty(data)) {
            userDurationMap = Collections.emptyMap();
        } else {
            Type t = new TypeToken<Map<Integer, Long>>() {
            }.getType();
            userDurationMap = (Map<Integer, Long>) JsonUtils.fromJson(data, t);
        }
        return userDurationMap;
    }
}
