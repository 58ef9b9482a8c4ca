/*
 * Stand-in for the IM service's groups behind the served imsdk (its native library cannot load on the
 * JVM): a Robolectric shadow of TIMGroupManager (registered in src/test/resources/robolectric.properties)
 * that keeps no groups itself but asks the server stand-in (/imsdk/groups...) for the signed-in user's
 * groups, their details and members and the user's own place in each, and hands it the changes (add option, name,
 * custom data, receive option, quitting, dismissing), which it checks against the user's role.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiHost;

@Implements(TIMGroupManager.class)
public class ShadowTIMGroupManager {

    /** The local group cache of the SDK: answered at once, from the server's copy. */
    @Implementation
    protected TIMGroupDetailInfo queryGroupInfo(String groupId) {
        try {
            JsonObject group = find(groups(), groupId);
            return group == null ? null : detail(group, new TIMGroupDetailInfo());
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack) {
        new Thread(() -> {
            try {
                JsonArray all = groups();
                List<TIMGroupDetailInfoResult> result = new ArrayList<>();
                for (String id : groupIds) {
                    JsonObject group = find(all, id);
                    if (group != null) {
                        result.add(detail(group, new TIMGroupDetailInfoResult()));
                    }
                }
                post(() -> callBack.onSuccess(result));
            } catch (IOException e) {
                post(() -> callBack.onError(6014, e.getMessage()));
            }
        }).start();
    }

    @Implementation
    protected void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        new Thread(() -> {
            try {
                JsonObject group = find(groups(), groupId);
                if (group == null) {
                    post(() -> callBack.onError(10007, "not a member"));
                    return;
                }
                TIMGroupSelfInfo self = new TIMGroupSelfInfo(TIMManager.getInstance().getLoginUser());
                self.setRole(group.get("role").getAsInt());
                self.setNameCard(string(group, "nameCard"));
                ReflectionHelpers.callInstanceMethod(self, "setRecvOpt",
                        ReflectionHelpers.ClassParameter.from(long.class, group.get("recvOpt").getAsLong()));
                post(() -> callBack.onSuccess(self));
            } catch (IOException e) {
                post(() -> callBack.onError(6014, e.getMessage()));
            }
        }).start();
    }

    @Implementation
    protected void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        new Thread(() -> {
            try {
                JsonObject body = request("GET", "/imsdk/groups/members?group_id=" + encode(groupId) + "&user=" + encode(user), null);
                if (body.get("code").getAsInt() != 1) {
                    post(() -> callBack.onError(body.get("code").getAsInt(), string(body, "msg")));
                    return;
                }
                List<TIMGroupMemberInfo> members = new ArrayList<>();
                for (JsonElement each : body.getAsJsonArray("data")) {
                    JsonObject m = each.getAsJsonObject();
                    TIMGroupMemberInfo member = new TIMGroupMemberInfo(m.get("user").getAsString());
                    member.setRole(m.get("role").getAsInt());
                    member.setNameCard(string(m, "nameCard"));
                    members.add(member);
                }
                post(() -> callBack.onSuccess(members));
            } catch (IOException e) {
                post(() -> callBack.onError(6014, e.getMessage()));
            }
        }).start();
    }

    @Implementation
    protected void modifyGroupInfo(TIMGroupManager.ModifyGroupInfoParam param, TIMCallBack callBack) {
        StringBuilder form = new StringBuilder("group_id=" + encode(param.getGroupId()));
        if (param.getAddOption() != null) {
            form.append("&add_option=").append(param.getAddOption().ordinal());
        }
        if (param.getGroupName() != null) {
            form.append("&name=").append(encode(param.getGroupName()));
        }
        if (param.getCustomInfo() != null) {
            for (Map.Entry<String, byte[]> entry : param.getCustomInfo().entrySet()) {
                form.append("&custom.").append(encode(entry.getKey())).append('=')
                        .append(encode(new String(entry.getValue(), StandardCharsets.UTF_8)));
            }
        }
        send("/imsdk/groups/modify", form.toString(), callBack);
    }

    @Implementation
    protected void modifyMemberInfo(TIMGroupManager.ModifyMemberInfoParam param, TIMCallBack callBack) {
        StringBuilder form = new StringBuilder("group_id=" + encode(param.getGroupId()));
        if (param.getReceiveMessageOpt() != null) {
            form.append("&recv_opt=").append(param.getReceiveMessageOpt().getValue());
        }
        if (param.getNameCard() != null) {
            form.append("&name_card=").append(encode(param.getNameCard()));
        }
        send("/imsdk/groups/member/modify", form.toString(), callBack);
    }

    @Implementation
    protected void quitGroup(String groupId, TIMCallBack callBack) {
        send("/imsdk/groups/quit", "group_id=" + encode(groupId), callBack);
    }

    @Implementation
    protected void deleteGroup(String groupId, TIMCallBack callBack) {
        send("/imsdk/groups/delete", "group_id=" + encode(groupId), callBack);
    }

    /** The signed-in user's groups, each with the user's role, receive option and name card in it. */
    static JsonArray groups() throws IOException {
        String user = TIMManager.getInstance().getLoginUser();
        JsonObject body = request("GET", "/imsdk/groups?user=" + encode(user), null);
        return body.getAsJsonArray("data");
    }

    private static JsonObject find(JsonArray groups, String groupId) {
        for (JsonElement each : groups) {
            if (each.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static <T extends TIMGroupDetailInfo> T detail(JsonObject group, T info) {
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "groupId", group.get("id").getAsString());
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "groupName", string(group, "name"));
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "groupOwner", string(group, "owner"));
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "groupType", string(group, "type"));
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "intAddOption", group.get("addOption").getAsInt());
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "role", group.get("role").getAsInt());
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "recvOpt", group.get("recvOpt").getAsInt());
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "memberNum", group.get("memberNum").getAsLong());
        Map<String, byte[]> custom = new HashMap<>();
        if (group.has("custom")) {
            for (Map.Entry<String, JsonElement> entry : group.getAsJsonObject("custom").entrySet()) {
                custom.put(entry.getKey(), entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ReflectionHelpers.setField(TIMGroupDetailInfo.class, info, "custom", custom);
        return info;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** Posts a change as the signed-in user; the server's error code and message come to onError. */
    private static void send(String path, String form, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        new Thread(() -> {
            try {
                JsonObject body = request("POST", path, form + "&user=" + encode(user));
                if (body.get("code").getAsInt() == 1) {
                    post(callBack::onSuccess);
                } else {
                    post(() -> callBack.onError(body.get("code").getAsInt(), string(body, "msg")));
                }
            } catch (IOException e) {
                post(() -> callBack.onError(6014, e.getMessage()));
            }
        }).start();
    }

    static JsonObject request(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        connection.getResponseCode();
        InputStream in = connection.getErrorStream() != null ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
