package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM server's conversation gate for the older chat (paths under /im/android/): whether the
 * signed-in user may send in a conversation (a group of im.json the user is a member of, or an IM
 * user of im.json, or a member of one of the user's groups), the conversations the user opened and
 * closed, the quick replies offered (imchat.json's prompt) and those sent, and a group's members'
 * leave requests and advices (imchat.json's feedbacks) that its owner and admins have not yet handled.
 */
final class ImChatEndpoints implements ApiServer.Endpoints {
    private static final String PREFIX = "/im/android/";
    private final Map<String, Object> data;
    private final Map<String, Object> im;
    /** The conversations each user has open ("1/g3001", "2/2002"). */
    private final Map<String, Set<String>> open = new LinkedHashMap<>();
    private final List<Map<String, Object>> promptsSent = new ArrayList<>();
    private final Set<Long> handled = new LinkedHashSet<>();

    ImChatEndpoints(ApiServer server) {
        try {
            this.data = server.partData("imchat.json");
            this.im = server.partData("im.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        String rest = path.substring(PREFIX.length());
        boolean conversation = rest.equals("conversations/check_permission") || rest.equals("conversations/open")
                || rest.equals("conversations/close") || rest.equals("conversations/prompt")
                || rest.equals("conversations/send_prompt");
        boolean feedback = (seg.length == 5 && rest.startsWith("group/") && "user_feedbacks".equals(seg[4]))
                || (seg.length == 5 && rest.startsWith("user_feedbacks/") && "handle".equals(seg[4]));
        if (!conversation && !feedback) {
            return false;
        }
        if (user == null) {
            ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
            return true;
        }
        String me = String.valueOf(ApiServer.num(user.get("id")));
        String peer = "1".equals(params.get("conversation_type")) ? params.get("group_id") : params.get("to_identifier");
        switch (rest) {
            case "conversations/check_permission":
                Map<String, Object> permission = new LinkedHashMap<>();
                boolean chat = "1".equals(params.get("conversation_type")) ? member(params.get("group_id"), me) != null
                        : canReach(me, params.get("to_identifier"));
                permission.put("chat", chat);
                Map<String, Object> rsp = answer(permission);
                if (!chat) {
                    rsp.put("msg", "暂时不能给对方发消息");
                }
                ApiServer.json(ex, 200, rsp);
                return true;
            case "conversations/open":
                open.computeIfAbsent(me, u -> new LinkedHashSet<>()).add(params.get("conversation_type") + "/" + peer);
                ApiServer.json(ex, 200, answer(true));
                return true;
            case "conversations/close":
                boolean closed = open.getOrDefault(me, new LinkedHashSet<>()).remove(params.get("conversation_type") + "/" + peer);
                ApiServer.json(ex, 200, answer(closed));
                return true;
            case "conversations/prompt":
                ApiServer.json(ex, 200, answer(data.get("prompt")));
                return true;
            case "conversations/send_prompt":
                sendPrompt(ex, me, params);
                return true;
            default:
                break;
        }
        if ("user_feedbacks".equals(seg[4])) {
            feedbacks(ex, seg[3], me);
        } else {
            handleFeedback(ex, ApiServer.num(seg[3]), me);
        }
        return true;
    }

    private void sendPrompt(HttpExchange ex, String me, Map<String, String> params) throws IOException {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tags = (List<Map<String, Object>>) ((Map<String, Object>) data.get("prompt")).get("tags");
        long tagId = ApiServer.num(params.get("tag_id"));
        if (tags.stream().noneMatch(tag -> ApiServer.num(tag.get("id")) == tagId)) {
            ApiServer.json(ex, 404, ApiServer.error(404, "no such prompt"));
            return;
        }
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("sender", me);
        sent.put("receiver", params.get("receiver"));
        sent.put("tagId", tagId);
        promptsSent.add(sent);
        ApiServer.json(ex, 200, answer(true));
    }

    /** The group's feedbacks not yet handled, for its owner and admins; none for other members. */
    private void feedbacks(HttpExchange ex, String groupId, String me) throws IOException {
        List<Object> list = new ArrayList<>();
        if (admin(groupId, me)) {
            for (Map<String, Object> feedback : feedbackList()) {
                if (groupId.equals(feedback.get("group")) && !handled.contains(ApiServer.num(feedback.get("id")))) {
                    list.add(feedback);
                }
            }
        }
        ApiServer.json(ex, 200, answer(list));
    }

    private void handleFeedback(HttpExchange ex, long id, String me) throws IOException {
        for (Map<String, Object> feedback : feedbackList()) {
            if (ApiServer.num(feedback.get("id")) == id) {
                if (!admin((String) feedback.get("group"), me)) {
                    ApiServer.json(ex, 403, ApiServer.error(403, "not an admin of the group"));
                } else {
                    ApiServer.json(ex, 200, answer(handled.add(id)));
                }
                return;
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such feedback"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> feedbackList() {
        return (List<Map<String, Object>>) data.get("feedbacks");
    }

    /** The user's membership of the group (role, nameCard), or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> member(String groupId, String userId) {
        for (Object o : (List<?>) im.get("groups")) {
            Map<String, Object> group = (Map<String, Object>) o;
            if (group.get("id").equals(groupId)) {
                return (Map<String, Object>) ((Map<String, Object>) group.get("members")).get(userId);
            }
        }
        return null;
    }

    private boolean admin(String groupId, String userId) {
        Map<String, Object> member = member(groupId, userId);
        long role = member == null ? 0 : ApiServer.num(member.get("role"));
        return role == 300 || role == 400;
    }

    /** An IM user of im.json, or a member of one of the user's groups. */
    @SuppressWarnings("unchecked")
    private boolean canReach(String me, String peer) {
        if (peer == null || peer.equals(me)) {
            return false;
        }
        if (((Map<String, Object>) im.get("profiles")).containsKey(peer)) {
            return true;
        }
        for (Object o : (List<?>) im.get("groups")) {
            Map<String, Object> members = (Map<String, Object>) ((Map<String, Object>) o).get("members");
            if (members.containsKey(me) && members.containsKey(peer)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> answer(Object value) {
        Map<String, Object> rsp = ApiServer.ok();
        rsp.put("data", value);
        return rsp;
    }
}
