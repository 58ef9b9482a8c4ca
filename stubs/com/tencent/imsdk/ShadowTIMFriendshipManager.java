/*
 * Stand-in for the IM service's user profiles behind the served imsdk (its native library cannot load
 * on the JVM): a Robolectric shadow of TIMFriendshipManager (registered in
 * src/test/resources/robolectric.properties) that asks the server stand-in (/imsdk/profiles) for the
 * nicknames of the users named; a user the server doesn't know comes back with no profile.
 */
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(TIMFriendshipManager.class)
public class ShadowTIMFriendshipManager {

    @Implementation
    protected void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        new Thread(() -> {
            try {
                JsonObject body = ShadowTIMGroupManager.request("GET",
                        "/imsdk/profiles?ids=" + ShadowTIMGroupManager.encode(String.join(",", users)), null);
                List<TIMUserProfile> profiles = new ArrayList<>();
                for (JsonElement each : body.getAsJsonArray("data")) {
                    JsonObject p = each.getAsJsonObject();
                    TIMUserProfile profile = new TIMUserProfile();
                    profile.setIdentifier(p.get("id").getAsString());
                    ReflectionHelpers.setField(profile, "nickName", p.get("nickname").getAsString());
                    profiles.add(profile);
                }
                ShadowTIMGroupManager.post(() -> callBack.onSuccess(profiles));
            } catch (IOException e) {
                ShadowTIMGroupManager.post(() -> callBack.onError(6014, e.getMessage()));
            }
        }).start();
    }

    /** The signed-in user's profile. */
    @Implementation
    protected int getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        getUsersProfile(Collections.singletonList(self), false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (profiles.isEmpty()) {
                    TIMUserProfile profile = new TIMUserProfile();
                    profile.setIdentifier(self);
                    callBack.onSuccess(profile);
                } else {
                    callBack.onSuccess(profiles.get(0));
                }
            }
        });
        return 0;
    }
}
