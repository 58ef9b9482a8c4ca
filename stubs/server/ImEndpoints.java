package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM server's part of the server stand-in (im-api host, paths under /im/android/): a teacher's
 * vacations, set and cancelled by the signed-in user (401 otherwise), and the vacation instruction
 * from im.json; the messages the IM stand-in hands on (POST /imsdk/messages, sent by the signed-in user) and searching them
 * by keyword, conversation by conversation; quick questions asked of a teacher (keapi host); the IM
 * service's groups as the IM stand-in asks for them (/imsdk/groups...: a user's groups with the user's
 * role, receive option and name card, changing a group (admins and the owner), a member's own settings,
 * quitting (not the owner) and dismissing (the owner only)), from im.json; the IM users' profiles
 * (/imsdk/profiles?ids=: the nickname of an account of the server, else of im.json's IM users); a group's
 * messages that call the signed-in user (im.json's atMessages, each with the users it calls) until the
 * user reports each read; the user's contact groups and their friends (im.json's contactGroups, for the
 * forward screen). Answers use the app's
 * envelope {"code": 1, "data": ...}.
 */
final class ImEndpoints implements ApiServer.Endpoints {
    private static final String PREFIX = "/im/android/oa/user_vacation";
    private final Map<String, Object> data;
    private static final String ASK = "/primelecture/android/user_quick_questions/ask";
    private final List<Map<String, Object>> vacations = new ArrayList<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();
    /** The IM service's messages, as the IM stand-in hands them on; each with its conversation's id. */
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final Map<String, Long> conversationIds = new LinkedHashMap<>();
    private long nextId = 1;
    /** The IM service's groups, each with its members by user id (role, recvOpt, nameCard). */
    private final List<Map<String, Object>> groups = new ArrayList<>();
    /** The at-me messages each user reported read, by user id. */
    private final Map<String, java.util.Set<String>> readAtMessages = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    ImEndpoints(ApiServer server) {
        try {
            this.data = server.partData("im.json");
            for (Object group : (List<?>) data.get("groups")) {
                groups.add((Map<String, Object>) group);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.startsWith("/imsdk/groups")) {
            return groups(ex, method, path, params);
        }
        if (path.equals("/im/android/my/messages/unread_at_me") || path.equals("/im/android/my/messages/read_at_message")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            String me = String.valueOf(ApiServer.num(user.get("id")));
            if (path.endsWith("read_at_message")) {
                readAtMessages.computeIfAbsent(me, u -> new java.util.HashSet<>()).add(params.get("message_id"));
                answer(ex, true);
            } else {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("unreadAtMeMessages", unreadAtMe(params.get("group_id"), me));
                answer(ex, detail);
            }
            return true;
        }
        if (path.equals("/im/android/user_relations/groups") || path.equals("/im/android/user_relations/friends")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else if (path.endsWith("groups")) {
                answer(ex, contactGroups(server, String.valueOf(ApiServer.num(user.get("id"))), null, 0, 0));
            } else {
                answer(ex, contactGroups(server, String.valueOf(ApiServer.num(user.get("id"))), params.get("group_id"),
                        (int) ApiServer.num(params.get("start")), (int) ApiServer.num(params.get("len"))));
            }
            return true;
        }
        if (path.equals("/imsdk/profiles")) {
            answer(ex, profiles(server, params.get("ids")));
            return true;
        }
        if (seg.length == 5 && path.startsWith("/im/android/group/") && "notices".equals(seg[4])) {
            answer(ex, groupList(seg[3], "notices"));
            return true;
        }
        if (seg.length == 6 && path.startsWith("/im/android/group_files/groups/") && "files".equals(seg[5])) {
            answer(ex, groupList(seg[4], "files"));
            return true;
        }
        if (path.equals(ASK) && "POST".equals(method)) {
            ask(ex, user);
            return true;
        }
        if (path.equals("/imsdk/messages") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            keep(params, String.valueOf(ApiServer.num(user.get("id"))));
            answer(ex, true);
            return true;
        }
        if (seg.length == 5 && path.startsWith("/im/android/conversations/")
                && ("search_messages".equals(seg[4]) || "type_messages".equals(seg[4]))) {
            String keyword = "search_messages".equals(seg[4]) ? params.get("key_word") : "";
            answer(ex, inConversation(ApiServer.num(seg[3]), keyword == null ? "" : keyword));
            return true;
        }
        if (path.equals("/im/android/conversations/search")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            } else {
                answer(ex, search(String.valueOf(ApiServer.num(user.get("id"))), params.get("key_word")));
            }
            return true;
        }
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        if (path.equals(PREFIX + "/instruction")) {
            answer(ex, data.get("vacationInstruction"));
            return true;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        long uid = ApiServer.num(user.get("id"));
        boolean post = "POST".equals(method);
        if (path.equals(PREFIX + "/current")) {
            answer(ex, current(uid));
        } else if (path.equals(PREFIX + "/history")) {
            answer(ex, history(uid, params));
        } else if (post && path.equals(PREFIX)) {
            create(ex, uid, ApiServer.num(params.get("start_time")), ApiServer.num(params.get("end_time")));
        } else if (post && seg.length == 6 && "cancel".equals(seg[5])) {
            cancel(ex, uid, ApiServer.num(seg[4]));
        } else {
            return false;
        }
        return true;
    }

    /** The user's vacation that has not ended and is not cancelled, or null. */
    private Map<String, Object> current(long uid) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> v : vacations) {
            if (ApiServer.num(v.get("userId")) == uid && !Boolean.TRUE.equals(v.get("cancelled"))
                    && ApiServer.num(v.get("endTime")) > now) {
                return v;
            }
        }
        return null;
    }

    /** The user's vacations, newest first, len of them from start. */
    private List<Object> history(long uid, Map<String, String> params) {
        List<Object> mine = new ArrayList<>();
        for (int i = vacations.size() - 1; i >= 0; i--) {
            if (ApiServer.num(vacations.get(i).get("userId")) == uid) {
                mine.add(vacations.get(i));
            }
        }
        int start = (int) ApiServer.num(params.get("start"));
        int len = params.get("len") == null ? 20 : (int) ApiServer.num(params.get("len"));
        return new ArrayList<>(mine.subList(Math.min(start, mine.size()), Math.min(start + len, mine.size())));
    }

    /** A vacation must end after it starts, and the user may have one at a time. */
    private void create(HttpExchange ex, long uid, long start, long end) throws IOException {
        if (end <= start || end <= System.currentTimeMillis()) {
            ApiServer.json(ex, 200, ApiServer.error(400, "结束时间须晚于开始时间"));
            return;
        }
        if (current(uid) != null) {
            ApiServer.json(ex, 200, ApiServer.error(409, "已有休假"));
            return;
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", nextId++);
        v.put("userId", uid);
        v.put("startTime", start);
        v.put("endTime", end);
        vacations.add(v);
        answer(ex, true);
    }

    private void cancel(HttpExchange ex, long uid, long id) throws IOException {
        for (Map<String, Object> v : vacations) {
            if (ApiServer.num(v.get("id")) == id && ApiServer.num(v.get("userId")) == uid) {
                v.put("cancelled", true);
                answer(ex, true);
                return;
            }
        }
        ApiServer.json(ex, 200, ApiServer.error(404, "no such vacation"));
    }

    /** The group's messages that call the user (or everyone) and that the user has not reported read. */
    @SuppressWarnings("unchecked")
    private List<Object> unreadAtMe(String groupId, String me) {
        List<Object> result = new ArrayList<>();
        java.util.Set<String> read = readAtMessages.getOrDefault(me, java.util.Collections.emptySet());
        for (Map<String, Object> g : groups) {
            if (!g.get("id").equals(groupId) || member(g, me) == null || !g.containsKey("atMessages")) {
                continue;
            }
            for (Map<String, Object> m : (List<Map<String, Object>>) g.get("atMessages")) {
                List<Object> to = (List<Object>) m.get("to");
                String id = String.valueOf(ApiServer.num(m.get("id")));
                if ((to.contains(me) || to.contains("call.all.member.id")) && !read.contains(id)) {
                    Map<String, Object> view = new LinkedHashMap<>(m);
                    view.remove("to");
                    result.add(view);
                }
            }
        }
        return result;
    }

    /** The profiles of the IM users named (comma separated) that are known: an account's nickname, else im.json's. */
    @SuppressWarnings("unchecked")
    private List<Object> profiles(ApiServer server, String ids) {
        List<Object> result = new ArrayList<>();
        Map<String, Object> known = (Map<String, Object>) data.get("profiles");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Object nickname = null;
            for (Map<String, Object> account : server.users()) {
                if (String.valueOf(ApiServer.num(account.get("id"))).equals(id)) {
                    nickname = account.get("nickname");
                }
            }
            if (nickname == null && known.containsKey(id)) {
                nickname = ((Map<String, Object>) known.get(id)).get("nickname");
            }
            if (nickname != null) {
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("id", id);
                profile.put("nickname", nickname);
                result.add(profile);
            }
        }
        return result;
    }

    /**
     * The user's contact groups from im.json (id, name, friend count); with a group id, that group's
     * friends from start, len of them, each with its nickname as /imsdk/profiles gives it.
     */
    @SuppressWarnings("unchecked")
    private List<Object> contactGroups(ApiServer server, String me, String groupId, int start, int len) {
        List<Object> result = new ArrayList<>();
        for (Object o : (List<?>) data.get("contactGroups")) {
            Map<String, Object> group = (Map<String, Object>) o;
            if (!me.equals(group.get("owner"))) {
                continue;
            }
            List<Map<String, Object>> friends = (List<Map<String, Object>>) group.get("friends");
            if (groupId == null) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", group.get("id"));
                out.put("group", group.get("group"));
                out.put("friendsCount", friends.size());
                result.add(out);
            } else if (String.valueOf(ApiServer.num(group.get("id"))).equals(groupId)) {
                for (int i = Math.max(start, 0); i < friends.size() && i < start + len; i++) {
                    Map<String, Object> friend = new LinkedHashMap<>(friends.get(i));
                    List<Object> profile = profiles(server, (String) friend.get("userId"));
                    if (!profile.isEmpty()) {
                        friend.put("nickName", ((Map<String, Object>) profile.get(0)).get("nickname"));
                    }
                    result.add(friend);
                }
            }
        }
        return result;
    }

    private static void answer(HttpExchange ex, Object value) throws IOException {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", value);
        ApiServer.json(ex, 200, r);
    }

    /** A quick question about a question, asked of a teacher: kept with its asker; 400 without text. */
    @SuppressWarnings("unchecked")
    private void ask(HttpExchange ex, Map<String, Object> user) throws IOException {
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return;
        }
        Object body = Json.parse((String) ex.getAttribute("body"));
        Map<String, Object> q = body instanceof Map ? new LinkedHashMap<>((Map<String, Object>) body) : new LinkedHashMap<>();
        Object content = q.get("content");
        if (content == null || content.toString().trim().isEmpty() || ApiServer.num(q.get("teacherId")) == 0) {
            ApiServer.json(ex, 200, ApiServer.error(400, "问题不能为空"));
            return;
        }
        q.put("id", questions.size() + 1);
        q.put("userId", ApiServer.num(user.get("id")));
        questions.add(q);
        answer(ex, q.get("id"));
    }

    /** One message of the signed-in sender: its conversation is the group (type 1), or the two users (type 2). */
    private void keep(Map<String, String> params, String sender) {
        String type = params.get("type");
        String peer = params.get("peer");
        String key = "1".equals(type) ? "1/" + peer
                : "2/" + (sender.compareTo(peer) < 0 ? sender + "/" + peer : peer + "/" + sender);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("conversationId", conversationIds.computeIfAbsent(key, k -> (long) conversationIds.size() + 1));
        m.put("type", ApiServer.num(type));
        m.put("peer", peer);
        m.put("sender", sender);
        m.put("text", params.get("text"));
        m.put("msgId", ApiServer.num(params.get("msg_id")));
        m.put("time", System.currentTimeMillis());
        messages.add(m);
    }

    /** The user's conversations holding messages with the keyword, each with how many and the latest one. */
    private Map<String, Object> search(String uid, String keyword) {
        Map<Long, Map<String, Object>> found = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0 && keyword != null && !keyword.isEmpty(); i--) {
            Map<String, Object> m = messages.get(i);
            boolean group = ApiServer.num(m.get("type")) == 1;
            if (!String.valueOf(m.get("text")).contains(keyword)
                    || !group && !uid.equals(m.get("sender")) && !uid.equals(m.get("peer"))) {
                continue;
            }
            Map<String, Object> c = found.computeIfAbsent(ApiServer.num(m.get("conversationId")), id -> {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("conversationId", id);
                r.put("conversationType", m.get("type"));
                r.put("identify", group || !uid.equals(m.get("peer")) ? m.get("peer") : m.get("sender"));
                r.put("messageCount", 0);
                r.put("latestMessage", m.get("text"));
                return r;
            });
            c.put("messageCount", (int) ApiServer.num(c.get("messageCount")) + 1);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("conversations", new ArrayList<>(found.values()));
        return result;
    }

    /** The IM service's groups, for the user the IM stand-in names (its signed-in user). */
    @SuppressWarnings("unchecked")
    private boolean groups(HttpExchange ex, String method, String path, Map<String, String> params) throws IOException {
        String user = params.get("user");
        if (path.equals("/imsdk/groups")) {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> g : groups) {
                Map<String, Object> member = member(g, user);
                if (member != null) {
                    Map<String, Object> view = new LinkedHashMap<>(g);
                    view.remove("members");
                    view.put("memberNum", ((Map<String, Object>) g.get("members")).size());
                    view.put("role", member.get("role"));
                    view.put("recvOpt", member.containsKey("recvOpt") ? member.get("recvOpt") : 0);
                    view.put("nameCard", member.get("nameCard"));
                    mine.add(view);
                }
            }
            answer(ex, mine);
            return true;
        }
        Map<String, Object> group = null;
        for (Map<String, Object> g : groups) {
            if (g.get("id").equals(params.get("group_id"))) {
                group = g;
            }
        }
        Map<String, Object> member = group == null ? null : member(group, user);
        if (member == null) {
            ApiServer.json(ex, 200, ApiServer.error(10007, "not a member of the group"));
            return true;
        }
        if (path.equals("/imsdk/groups/members")) {
            List<Object> members = new ArrayList<>();
            for (Map.Entry<String, Object> m : ((Map<String, Object>) group.get("members")).entrySet()) {
                Map<String, Object> view = new LinkedHashMap<>((Map<String, Object>) m.getValue());
                view.put("user", m.getKey());
                members.add(view);
            }
            answer(ex, members);
            return true;
        }
        if (!"POST".equals(method)) {
            return false;
        }
        long role = ApiServer.num(member.get("role"));
        switch (path) {
            case "/imsdk/groups/modify":
                if (role < 300) {
                    ApiServer.json(ex, 200, ApiServer.error(10004, "no permission"));
                    return true;
                }
                if (params.containsKey("add_option")) {
                    group.put("addOption", ApiServer.num(params.get("add_option")));
                }
                if (params.containsKey("name")) {
                    group.put("name", params.get("name"));
                }
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (p.getKey().startsWith("custom.")) {
                        Map<String, Object> custom = new LinkedHashMap<>((Map<String, Object>) group.get("custom"));
                        custom.put(p.getKey().substring("custom.".length()), p.getValue());
                        group.put("custom", custom);
                    }
                }
                break;
            case "/imsdk/groups/member/modify":
                if (params.containsKey("recv_opt")) {
                    member.put("recvOpt", ApiServer.num(params.get("recv_opt")));
                }
                if (params.containsKey("name_card")) {
                    member.put("nameCard", params.get("name_card"));
                }
                break;
            case "/imsdk/groups/quit":
                if (user.equals(group.get("owner"))) {
                    ApiServer.json(ex, 200, ApiServer.error(10009, "the owner cannot quit the group"));
                    return true;
                }
                ((Map<String, Object>) group.get("members")).remove(user);
                break;
            case "/imsdk/groups/delete":
                if (!user.equals(group.get("owner"))) {
                    ApiServer.json(ex, 200, ApiServer.error(10004, "only the owner may dismiss the group"));
                    return true;
                }
                groups.remove(group);
                break;
            default:
                return false;
        }
        answer(ex, true);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> member(Map<String, Object> group, String user) {
        Object members = group.get("members");
        return user == null ? null : (Map<String, Object>) ((Map<String, Object>) members).get(user);
    }

    /** A group's notices or files from im.json, the newest first (none for an unknown group). */
    private List<Object> groupList(String groupId, String name) {
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            if (g.get("id").equals(groupId) && g.get(name) != null) {
                result.addAll((List<?>) g.get(name));
            }
        }
        return result;
    }

    /** One conversation's messages holding the keyword (all of them for none), newest first; every kept message is text. */
    private List<Object> inConversation(long conversationId, String keyword) {
        List<Object> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = messages.get(i);
            if (ApiServer.num(m.get("conversationId")) == conversationId && String.valueOf(m.get("text")).contains(keyword)) {
                found.add(m);
            }
        }
        return found;
    }
}
