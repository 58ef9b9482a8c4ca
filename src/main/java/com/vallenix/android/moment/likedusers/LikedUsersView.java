package com.vallenix.android.moment.likedusers;

import com.vallenix.android.moment.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.Consumer;

import unnamed.JsonMapper;
import unnamed.UserSession;

/** The users who liked an article, kept in step with the viewer's own like. */
public class LikedUsersView {
    /**
     * The liked users after the viewer's like changed: userIds holds the viewer's id when the
     * viewer now likes it, and is empty when the like was taken back.
     */
    public static void updateLikedUsers(List<UserInfo> likedUsers, List<Long> userIds, Consumer<List<UserInfo>> callback) {
        long self = UserSession.getInstance().getUserId();
        List<UserInfo> updated = new ArrayList<>();
        if (likedUsers != null) {
            for (UserInfo user : likedUsers) {
                if (user.getUserId() != self) {
                    updated.add(user);
                }
            }
        }
        if (userIds != null && userIds.contains(self)) {
            Map<String, Object> me = new HashMap<>();
            me.put("userId", self);
            me.put("displayName", UserSession.getInstance().getUserName());
            updated.add(0, JsonMapper.fromJson(JsonMapper.toJson(me), UserInfo.class));
        }
        callback.accept(updated);
    }
}
