package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The community (moment) part of the server stand-in: communities and their members, the labels a
 * post can carry, posts and their comments, a user's home page (its posts, follows, fans and followed columns),
 * from community.json and what the app sends. Posting,
 * joining and commenting need a signed-in user (401 otherwise). Answers use the app's envelope
 * {"code": 1, "data": ...}.
 */
final class CommunityEndpoints implements ApiServer.Endpoints {
    private final Map<String, Object> data;
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    private long nextId = 100000;
    /** The pictures the app uploaded, by id: the file's bytes. */
    private final Map<Long, byte[]> images = new LinkedHashMap<>();
    /** By user: the issue time of the newest notification the user has read. */
    private final Map<Long, Long> notificationsRead = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    CommunityEndpoints(ApiServer server) {
        try {
            this.data = server.partData("community.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg,
                                       Map<String, String> params, Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (user != null) {
            users.put(ApiServer.num(user.get("id")), user);
        }
        if (seg.length == 4 && path.startsWith("/android/post/images/") && "GET".equals(method)
                && images.containsKey(ApiServer.num(seg[3]))) {
            byte[] image = images.get(ApiServer.num(seg[3]));
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, image.length);
            ex.getResponseBody().write(image);
            ex.close();
            return true;
        }
        boolean post = "POST".equals(method);
        switch (path) {
            case "/recommend/tablist":
                answer(ex, data.get("tabs"));
                return true;
            case "/android/recommend/info":
                answer(ex, recommend(params, user));
                return true;
            case "/android/community/list":
                answer(ex, communities(user));
                return true;
            case "/android/community/join":
                if (!post) {
                    return false;
                }
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else {
                    join(ex, ApiServer.num(params.get("communityId")), user);
                }
                return true;
            case "/android/community/tag/list":
                answer(ex, tags(ApiServer.num(params.get("communityId"))));
                return true;
            case "/android/post/images/upload":
                if (!post) {
                    return false;
                }
                long imageId = nextId++;
                images.put(imageId, filePart(ex));
                answer(ex, imageId);
                return true;
            case "/android/post/upload":
                if (!post) {
                    return false;
                }
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else {
                    publish(ex, jsonBody(params), user);
                }
                return true;
            case "/android/subcommunity/post/list":
                answer(ex, communityPosts(ApiServer.num(params.get("id")), params, user));
                return true;
            case "/post/info":
                postInfo(ex, ApiServer.num(params.get("postId")), user);
                return true;
            case "/android/moment/collect/posts":
            case "/android/moment/collect/articles":
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else {
                    answer(ex, collected(path.endsWith("posts") ? "posts" : "articles", params, user));
                }
                return true;
            case "/user/relation":
                relations(ex, params.get("userIdList"), user);
                return true;
            case "/android/moment/comment/list":
                // An article's page asks by articleId, a post's page by postId.
                String key = params.get("articleId") != null ? "articleId" : "postId";
                answer(ex, comments(key, ApiServer.num(params.get(key)), params, user));
                return true;
            case "/android/article/notification/list":
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else {
                    answer(ex, notifications(params, ApiServer.num(user.get("id"))));
                }
                return true;
            case "/android/article/notification/count":
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else {
                    answer(ex, notificationCount(ApiServer.num(user.get("id"))));
                }
                return true;
            case "/android/article/summary":
                article(ex, ApiServer.num(params.get("id")), user);
                return true;
            case "/android/article/content":
                articleContent(ex, ApiServer.num(params.get("id")));
                return true;
            case "/android/user/mainpage/info":
                answer(ex, mainPage(ApiServer.num(params.get("ownerId")), user));
                return true;
            case "/android/user/post/list":
                answer(ex, page(userPosts(ApiServer.num(params.get("ownerId")), user), params));
                return true;
            case "/android/user/relation/list":
                answer(ex, relationPage(ApiServer.num(params.get("ownerId")), "fans".equals(params.get("type")),
                        ApiServer.num(params.get("score")), (int) ApiServer.num(params.get("len")), user));
                return true;
            case "/android/user/favorite/list":
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else {
                    answer(ex, page(favorites(user), params));
                }
                return true;
            case "/android/user/column/list":
                answer(ex, page(userColumns(ApiServer.num(params.get("ownerId"))), params));
                return true;
            case "/android/topic/toplist":
                answer(ex, hotTopics());
                return true;
            case "/android/article/favorite/list":
            case "/android/article/favorite/delete":
                if (user == null) {
                    ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                } else if (path.endsWith("list")) {
                    answer(ex, favoriteArticles(params, ApiServer.num(user.get("id"))));
                } else if (post) {
                    long uid = ApiServer.num(user.get("id"));
                    for (String id : String.valueOf(params.get("ids")).split(",")) {
                        Map<String, Object> a = find("articles", ApiServer.num(id.trim()));
                        if (a != null) {
                            List<Long> by = ids(a.get("favoredBy"));
                            by.remove(uid);
                            a.put("favoredBy", by);
                        }
                    }
                    answer(ex, true);
                } else {
                    return false;
                }
                return true;
            default:
                break;
        }
        if (!post) {
            return false;
        }
        if (path.startsWith("/android/moment/")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long uid = ApiServer.num(user.get("id"));
            if (seg.length == 5 && path.startsWith("/android/moment/comment/add/")) {
                addComment(ex, jsonBody(params), uid);
                return true;
            }
            switch (path) {
                case "/android/moment/post/like":
                    toggle(ex, find("posts", ApiServer.num(params.get("postId"))), "likedBy", uid, params.get("like"));
                    return true;
                case "/android/moment/comment/like":
                    toggle(ex, find("comments", ApiServer.num(params.get("commentId"))), "likedBy", uid, params.get("like"));
                    return true;
                case "/android/moment/post/favorite":
                    toggle(ex, find("posts", ApiServer.num(params.get("postId"))), "favoredBy", uid, params.get("favorite"));
                    return true;
                case "/android/moment/article/like":
                    toggle(ex, find("articles", ApiServer.num(params.get("articleId"))), "likedBy", uid, params.get("like"));
                    return true;
                case "/android/moment/article/favorite":
                    toggle(ex, find("articles", ApiServer.num(params.get("articleId"))), "favoredBy", uid, params.get("favorite"));
                    return true;
                case "/android/moment/report":
                    answer(ex, true);
                    return true;
                case "/android/moment/post/delete":
                    Map<String, Object> mine = find("posts", ApiServer.num(params.get("postId")));
                    if (mine == null || ApiServer.num(mine.get("userId")) != uid) {
                        ApiServer.json(ex, 200, ApiServer.error(403, "not your post"));
                    } else {
                        ((List<?>) data.get("posts")).remove(mine);
                        answer(ex, true);
                    }
                    return true;
                case "/android/moment/comment/delete":
                    deleteComment(ex, ApiServer.num(params.get("commentId")), uid);
                    return true;
                case "/android/moment/user/follow":
                    toggle(ex, followsOf(uid), "ids", ApiServer.num(params.get("targetId")), params.get("follow"));
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- a post's page

    private void postInfo(HttpExchange ex, long postId, Map<String, Object> user) throws IOException {
        Map<String, Object> p = find("posts", postId);
        if (p == null) {
            ApiServer.json(ex, 200, ApiServer.error(404, "no such post"));
        } else {
            answer(ex, postView(p, user));
        }
    }

    /** The viewer's relation to each user of the list: {"code": 1, "datas": [...]}. */
    private void relations(HttpExchange ex, String userIds, Map<String, Object> user) throws IOException {
        List<Object> datas = new ArrayList<>();
        long viewer = user == null ? 0 : ApiServer.num(user.get("id"));
        for (String id : (userIds == null ? "" : userIds).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long target = Long.parseLong(id.trim());
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("toUserId", target);
            r.put("isFollow", ids(followsOf(viewer).get("ids")).contains(target) ? 1L : 0L);
            r.put("isFan", ids(followsOf(target).get("ids")).contains(viewer) ? 1L : 0L);
            datas.add(r);
        }
        Map<String, Object> r = ApiServer.ok();
        r.put("datas", datas);
        ApiServer.json(ex, 200, r);
    }

    /** The post's comments (not the replies), oldest first, from offset on, num of them. */
    private List<Object> comments(String key, long postId, Map<String, String> params, Map<String, Object> viewer) {
        long offset = ApiServer.num(params.get("offset"));
        long num = params.get("num") == null ? 20 : ApiServer.num(params.get("num"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : commentsOf(key, postId)) {
            if (c.get("parentId") == null) {
                l.add(c);
            }
        }
        l.sort((a, b) -> Long.compare(ApiServer.num(a.get("createdTime")), ApiServer.num(b.get("createdTime"))));
        List<Object> r = new ArrayList<>();
        for (int i = (int) offset; i < l.size() && i < offset + num; i++) {
            r.add(commentView(l.get(i), viewer == null ? 0 : ApiServer.num(viewer.get("id"))));
        }
        return r;
    }

    private Map<String, Object> commentView(Map<String, Object> c, long viewer) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c.get("id"));
        r.put("content", c.get("content"));
        r.put("createdTime", c.get("createdTime"));
        r.put("senderUser", userInfo(ApiServer.num(c.get("userId"))));
        List<Long> likedBy = ids(c.get("likedBy"));
        r.put("likeNum", (long) likedBy.size());
        r.put("isLike", likedBy.contains(viewer));
        long replies = 0;
        for (Map<String, Object> o : list("comments")) {
            if (ApiServer.num(o.get("parentId")) == ApiServer.num(c.get("id"))) {
                replies++;
            }
        }
        r.put("childCommentNum", replies);
        return r;
    }

    /**
     * A comment (targetType 3: on the post targetId) or a reply (targetType 2: on the comment
     * referCommentId of the post targetId); its text must not be blank. Answers the new comment.
     */
    @SuppressWarnings("unchecked")
    private void addComment(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        String text = ApiServer.str(body.get("comment"));
        long postId = ApiServer.num(body.get("targetId"));
        // Type 1 comments on an article; a reply (type 2) goes where the comment it answers is.
        Map<String, Object> parent = ApiServer.num(body.get("targetType")) == 2
                ? find("comments", ApiServer.num(body.get("referCommentId"))) : null;
        String key = ApiServer.num(body.get("targetType")) == 1 || parent != null && parent.get("articleId") != null
                ? "articleId" : "postId";
        if (parent != null) {
            postId = ApiServer.num(parent.get(key));
        }
        Map<String, Object> p = find(key.equals("articleId") ? "articles" : "posts", postId);
        if (p == null || text == null || text.trim().isEmpty()) {
            ApiServer.json(ex, 200, ApiServer.error(400, p == null ? "no such post" : "评论不能为空"));
            return;
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextId++);
        c.put(key, postId);
        c.put("userId", uid);
        c.put("content", text.trim());
        c.put("createdTime", System.currentTimeMillis());
        if (ApiServer.num(body.get("targetType")) == 2) {
            c.put("parentId", ApiServer.num(body.get("referCommentId")));
        }
        ((List<Object>) data.get("comments")).add(c);
        answer(ex, commentView(c, uid));
    }

    /** Only its author deletes a comment (with its replies). */
    @SuppressWarnings("unchecked")
    private void deleteComment(HttpExchange ex, long commentId, long uid) throws IOException {
        Map<String, Object> c = find("comments", commentId);
        if (c == null || ApiServer.num(c.get("userId")) != uid) {
            ApiServer.json(ex, 200, ApiServer.error(403, "不能删除这条评论"));
            return;
        }
        ((List<Object>) data.get("comments")).removeIf(o -> o == c
                || ApiServer.num(((Map<String, Object>) o).get("parentId")) == commentId);
        answer(ex, true);
    }

    /** Adds id to (on = "true") or removes it from the list under key of the record. */
    private static void toggle(HttpExchange ex, Map<String, Object> record, String key, long id, String on) throws IOException {
        if (record == null) {
            ApiServer.json(ex, 200, ApiServer.error(404, "not found"));
            return;
        }
        List<Long> l = ids(record.get(key));
        l.remove(id);
        if (!"false".equals(on)) {
            l.add(id);
        }
        record.put(key, new ArrayList<Object>(l));
        answer(ex, true);
    }

    /** Whom the user follows (created empty on first use). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> followsOf(long uid) {
        Map<String, Object> f = find("follows", uid);
        if (f == null) {
            f = new LinkedHashMap<>();
            f.put("id", uid);
            f.put("ids", new ArrayList<>());
            List<Object> all = (List<Object>) data.get("follows");
            if (all == null) {
                all = new ArrayList<>();
                data.put("follows", all);
            }
            all.add(f);
        }
        return f;
    }

    // ---------------------------------------------------------------- communities

    private List<Object> communities(Map<String, Object> user) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> c : list("communities")) {
            r.add(community(c, user));
        }
        return r;
    }

    private Map<String, Object> community(Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c.get("id"));
        r.put("name", c.get("name"));
        r.put("memberNum", (long) ids(c.get("members")).size());
        r.put("hasJoinCommunity", user != null && ids(c.get("members")).contains(ApiServer.num(user.get("id"))));
        return r;
    }

    private void join(HttpExchange ex, long communityId, Map<String, Object> user) throws IOException {
        Map<String, Object> c = find("communities", communityId);
        if (c == null) {
            ApiServer.json(ex, 200, ApiServer.error(404, "no such community"));
            return;
        }
        List<Long> members = ids(c.get("members"));
        long uid = ApiServer.num(user.get("id"));
        if (!members.contains(uid)) {
            members.add(uid);
        }
        c.put("members", new ArrayList<Object>(members));
        answer(ex, community(c, user));
    }

    private List<Object> tags(long communityId) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> t : list("tags")) {
            if (ApiServer.num(t.get("communityId")) == communityId) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", t.get("id"));
                tag.put("name", t.get("name"));
                r.add(tag);
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- posts

    /**
     * A member's new post: it needs text, a picture or a link, and at most three labels of its
     * community; it is stored with its author and the time, and answered as the feed shows it.
     */
    @SuppressWarnings("unchecked")
    private void publish(HttpExchange ex, Map<String, Object> body, Map<String, Object> user) throws IOException {
        long communityId = ApiServer.num(body.get("communityId"));
        Map<String, Object> c = find("communities", communityId);
        long uid = ApiServer.num(user.get("id"));
        if (c == null || !ids(c.get("members")).contains(uid)) {
            ApiServer.json(ex, 200, ApiServer.error(403, "加入圈子才可以发帖"));
            return;
        }
        String content = contentOf(body);
        List<Long> picIds = ids(body.get("picIds"));
        Object tail = body.get("tailInfo");
        if (content.trim().isEmpty() && picIds.isEmpty() && tail == null) {
            ApiServer.json(ex, 200, ApiServer.error(400, "帖子不能为空"));
            return;
        }
        List<Long> tagIds = ids(body.get("tagIds"));
        List<Object> validTags = new ArrayList<>();
        for (Object t : tags(communityId)) {
            if (tagIds.contains(ApiServer.num(((Map<String, Object>) t).get("id")))) {
                validTags.add(((Map<String, Object>) t).get("id"));
            }
        }
        if (tagIds.size() > 3 || validTags.size() != tagIds.size()) {
            ApiServer.json(ex, 200, ApiServer.error(400, "标签不正确"));
            return;
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", nextId++);
        p.put("communityId", communityId);
        p.put("userId", uid);
        p.put("content", content);
        p.put("contentFrags", body.get("contentFrags"));
        p.put("picIds", new ArrayList<Object>(picIds));
        p.put("tagIds", validTags);
        p.put("tailInfo", tail);
        p.put("inputChannel", body.get("inputChannel"));
        p.put("createdTime", System.currentTimeMillis());
        p.put("likedBy", new ArrayList<>());
        ((List<Object>) data.get("posts")).add(p);
        answer(ex, postView(p, user));
    }

    /** The text of a post: its content, or else its fragments' text joined. */
    @SuppressWarnings("unchecked")
    private static String contentOf(Map<String, Object> body) {
        String content = ApiServer.str(body.get("content"));
        if (content != null && !content.isEmpty()) {
            return content;
        }
        StringBuilder sb = new StringBuilder();
        Object frags = body.get("contentFrags");
        if (frags instanceof List) {
            for (Object f : (List<Object>) frags) {
                Object d = ((Map<String, Object>) f).get("display");
                sb.append(d == null ? "" : d);
            }
        }
        return sb.toString();
    }

    /** The community's posts, newest first, older than score (0 = from the newest), num of them. */
    private List<Object> communityPosts(long communityId, Map<String, String> params, Map<String, Object> user) {
        long score = ApiServer.num(params.get("score"));
        long num = params.get("num") == null ? 20 : ApiServer.num(params.get("num"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : list("posts")) {
            if (ApiServer.num(p.get("communityId")) == communityId
                    && (score == 0 || ApiServer.num(p.get("createdTime")) < score)) {
                l.add(p);
            }
        }
        l.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < l.size() && i < num; i++) {
            r.add(postView(l.get(i), user));
        }
        return r;
    }

    // ---------------------------------------------------------------- discovery feed

    /**
     * One page (pageIndex, num) of a discovery tab's feed, newest first: tab 3 the posts of the users
     * the viewer follows, tab 2 all posts, any other tab the posts and the articles. Each entry is
     * {type: 1 article / 3 post, objectInfo}.
     */
    private Map<String, Object> recommend(Map<String, String> params, Map<String, Object> user) {
        long tabId = ApiServer.num(params.get("tabId"));
        long num = params.get("num") == null ? 20 : ApiServer.num(params.get("num"));
        long page = ApiServer.num(params.get("pageIndex"));
        long uid = user == null ? 0 : ApiServer.num(user.get("id"));
        List<Map<String, Object>> entries = new ArrayList<>();
        List<Long> followed = user == null ? new ArrayList<>() : ids(followsOf(uid).get("ids"));
        for (Map<String, Object> p : list("posts")) {
            if (tabId != 3 || followed.contains(ApiServer.num(p.get("userId")))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("type", 3L);
                e.put("objectInfo", postView(p, user));
                e.put("time", p.get("createdTime"));
                entries.add(e);
            }
        }
        if (tabId != 2 && tabId != 3) {
            for (Map<String, Object> a : list("articles")) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("type", 1L);
                e.put("objectInfo", articleView(a, uid));
                e.put("time", a.get("createdTime"));
                entries.add(e);
            }
        }
        entries.sort((a, b) -> Long.compare(ApiServer.num(b.get("time")), ApiServer.num(a.get("time"))));
        List<Object> hotList = new ArrayList<>();
        for (long i = page * num; i < entries.size() && i < (page + 1) * num; i++) {
            Map<String, Object> e = entries.get((int) i);
            e.remove("time");
            hotList.add(e);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hotList", hotList);
        return r;
    }

    // ---------------------------------------------------------------- news favourites

    /** The articles the user favoured, newest first, num of them older than the score cursor (0: from the newest). */
    private List<Object> favoriteArticles(Map<String, String> params, long uid) {
        long score = ApiServer.num(params.get("score"));
        long num = params.get("num") == null ? 20 : ApiServer.num(params.get("num"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : list("articles")) {
            long time = ApiServer.num(m.get("createdTime"));
            if (ids(m.get("favoredBy")).contains(uid) && (score == 0 || time < score)) {
                l.add(m);
            }
        }
        l.sort((x, y) -> Long.compare(ApiServer.num(y.get("createdTime")), ApiServer.num(x.get("createdTime"))));
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < l.size() && i < num; i++) {
            Map<String, Object> m = l.get(i);
            Map<String, Object> v = articleView(m, uid);
            v.put("id", String.valueOf(m.get("id")));
            v.put("score", m.get("createdTime"));
            v.put("contentURL", "/moment/article/detail/" + m.get("id"));
            r.add(v);
        }
        return r;
    }

    // ---------------------------------------------------------------- article notifications

    /**
     * What others did to the user's words, newest first, 20 of them older than the score cursor
     * (0 or less: from the newest): a like of the user's comment (type 1), a comment on the user's
     * post or a reply to the user's comment (type 2). With unread=1 only those issued after the
     * user last read the first page.
     */
    private List<Object> notifications(Map<String, String> params, long uid) {
        long score = ApiServer.num(params.get("score"));
        long readUpTo = notificationsRead.containsKey(uid) ? notificationsRead.get(uid) : 0;
        List<Map<String, Object>> l = notifications(uid, score, ApiServer.num(params.get("unread")) == 1);
        if (score <= 0 && !l.isEmpty()) {
            notificationsRead.put(uid, Math.max(readUpTo, ApiServer.num(l.get(0).get("issueTime"))));
        }
        return new ArrayList<>(l.subList(0, Math.min(20, l.size())));
    }

    /** The unread notifications (those the list shows with unread=1, not marking them read) by kind. */
    private Map<String, Object> notificationCount(long uid) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("likeCount", 0L);
        r.put("commentCount", 0L);
        for (Map<String, Object> n : notifications(uid, 0, true)) {
            String kind = ApiServer.num(n.get("type")) == 1 ? "likeCount" : "commentCount";
            r.put(kind, ApiServer.num(r.get(kind)) + 1);
        }
        return r;
    }

    /** All of the user's notifications older than the score cursor (0: all), newest first. */
    private List<Map<String, Object>> notifications(long uid, long score, boolean unread) {
        long readUpTo = notificationsRead.containsKey(uid) ? notificationsRead.get(uid) : 0;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : list("comments")) {
            long time = ApiServer.num(c.get("createdTime"));
            long author = ApiServer.num(c.get("userId"));
            if (author == uid) {
                List<Long> likedBy = ids(c.get("likedBy"));
                for (int i = 0; i < likedBy.size(); i++) {
                    if (likedBy.get(i) != uid) {
                        l.add(notification(c, 1, likedBy.get(i), null, String.valueOf(c.get("content")), time + i + 1));
                    }
                }
                continue;
            }
            Map<String, Object> parent = c.get("parentId") == null ? null : find("comments", ApiServer.num(c.get("parentId")));
            Map<String, Object> post = find("posts", ApiServer.num(c.get("postId")));
            if (parent != null && ApiServer.num(parent.get("userId")) == uid) {
                l.add(notification(c, 2, author, String.valueOf(c.get("content")), String.valueOf(parent.get("content")), time));
            } else if (parent == null && post != null && ApiServer.num(post.get("userId")) == uid) {
                l.add(notification(c, 2, author, String.valueOf(c.get("content")), String.valueOf(post.get("content")), time));
            }
        }
        l.removeIf(n -> (score > 0 && ApiServer.num(n.get("score")) >= score)
                || (unread && ApiServer.num(n.get("issueTime")) <= readUpTo));
        l.sort((x, y) -> Long.compare(ApiServer.num(y.get("score")), ApiServer.num(x.get("score"))));
        return l;
    }

    /** A notification as the app reads it (module.feed.model.Notification), keyed by the comment it is about. */
    private Map<String, Object> notification(Map<String, Object> c, int type, long sender, String content,
                                             String target, long time) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(c.get("id")));
        r.put("type", (long) type);
        r.put("msgSender", userInfo(sender));
        r.put("content", content);
        r.put("targetContent", target);
        r.put("issueTime", time);
        r.put("score", time);
        return r;
    }

    // ---------------------------------------------------------------- hot topics

    /** The topics, those that the most posts carry (as #name# in their text) first. */
    private List<Object> hotTopics() {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> t : list("topics")) {
            String tag = "#" + t.get("name") + "#";
            int count = 0;
            for (Map<String, Object> p : list("posts")) {
                if (String.valueOf(p.get("content")).contains(tag)) {
                    count++;
                }
            }
            Map<String, Object> v = new LinkedHashMap<>(t);
            v.put("postCount", count);
            r.add(v);
        }
        r.sort((x, y) -> Long.compare(ApiServer.num(((Map<?, ?>) y).get("postCount")),
                ApiServer.num(((Map<?, ?>) x).get("postCount"))));
        return r;
    }

    // ---------------------------------------------------------------- the user's collections

    /** The posts or articles the user favoured, newest first, num of them from offset. */
    private List<Object> collected(String key, Map<String, String> params, Map<String, Object> user) {
        long uid = ApiServer.num(user.get("id"));
        long offset = ApiServer.num(params.get("offset"));
        long num = params.get("num") == null ? 20 : ApiServer.num(params.get("num"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : list(key)) {
            if (ids(m.get("favoredBy")).contains(uid)) {
                l.add(m);
            }
        }
        l.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        List<Object> r = new ArrayList<>();
        for (long i = offset; i < l.size() && i < offset + num; i++) {
            Map<String, Object> m = l.get((int) i);
            r.add("posts".equals(key) ? postView(m, user) : articleView(m, uid));
        }
        return r;
    }

    /** The user's posts, newest first, as the viewer sees them. */
    private List<Object> userPosts(long owner, Map<String, Object> viewer) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : list("posts")) {
            if (ApiServer.num(p.get("userId")) == owner) {
                mine.add(p);
            }
        }
        mine.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> p : mine) {
            r.add(postView(p, viewer));
        }
        return r;
    }

    /** The user's favourite posts (type 3) and articles (type 1), the latest first, each with its view as objectInfo. */
    private List<Object> favorites(Map<String, Object> user) {
        long uid = ApiServer.num(user.get("id"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (String key : new String[]{"posts", "articles"}) {
            for (Map<String, Object> m : list(key)) {
                if (ids(m.get("favoredBy")).contains(uid)) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("type", "posts".equals(key) ? 3L : 1L);
                    f.put("objectInfo", "posts".equals(key) ? postView(m, user) : articleView(m, uid));
                    f.put("time", m.get("createdTime"));
                    l.add(f);
                }
            }
        }
        l.sort((a, b) -> Long.compare(ApiServer.num(b.get("time")), ApiServer.num(a.get("time"))));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> f : l) {
            f.remove("time");
            r.add(f);
        }
        return r;
    }

    /** The columns the user follows (community.json columns, by their followerIds). */
    private List<Object> userColumns(long owner) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> c : list("columns")) {
            if (ids(c.get("followerIds")).contains(owner)) {
                Map<String, Object> v = new LinkedHashMap<>(c);
                v.remove("followerIds");
                r.add(v);
            }
        }
        return r;
    }

    /** len entries of a list from the offset start (params start, len). */
    private static List<Object> page(List<Object> all, Map<String, String> params) {
        int start = (int) Math.min(all.size(), Math.max(0, ApiServer.num(params.get("start"))));
        int len = params.get("len") == null ? 20 : (int) ApiServer.num(params.get("len"));
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(0, len))));
    }

    /**
     * Whom the owner follows (the latest followed first) or the owner's fans (the latest first): each with its
     * posts count and the viewer's relation to that user, scored by its place (the latest the highest); a page is
     * len of them below the score given (0: from the top).
     */
    private List<Object> relationPage(long owner, boolean fans, long below, int len, Map<String, Object> viewer) {
        List<Long> users = new ArrayList<>();
        if (fans) {
            for (Map<String, Object> f : list("follows")) {
                if (ids(f.get("ids")).contains(owner)) {
                    users.add(ApiServer.num(f.get("id")));
                }
            }
        } else {
            users.addAll(ids(followsOf(owner).get("ids")));
        }
        long me = viewer == null ? 0 : ApiServer.num(viewer.get("id"));
        List<Object> r = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0 && r.size() < (len <= 0 ? 20 : len); i--) {
            long score = i + 1;
            if (below > 0 && score >= below) {
                continue;
            }
            long id = users.get(i);
            long posts = 0;
            for (Map<String, Object> p : list("posts")) {
                if (ApiServer.num(p.get("userId")) == id) {
                    posts++;
                }
            }
            Map<String, Object> relation = new LinkedHashMap<>();
            relation.put("toUserId", id);
            relation.put("isFollow", ids(followsOf(me).get("ids")).contains(id) ? 1L : 0L);
            relation.put("isFan", ids(followsOf(id).get("ids")).contains(me) ? 1L : 0L);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("postNum", posts);
            item.put("userInfoRet", userInfo(id));
            item.put("score", score);
            item.put("userRelationRet", relation);
            r.add(item);
        }
        return r;
    }

    /** A user's home page: who it is, the viewer's relation and the counts of posts, follows and fans. */
    private Map<String, Object> mainPage(long owner, Map<String, Object> viewer) {
        long posts = 0;
        for (Map<String, Object> p : list("posts")) {
            if (ApiServer.num(p.get("userId")) == owner) {
                posts++;
            }
        }
        long fans = 0;
        for (Map<String, Object> f : list("follows")) {
            if (ids(f.get("ids")).contains(owner)) {
                fans++;
            }
        }
        long me = viewer == null ? 0 : ApiServer.num(viewer.get("id"));
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("toUserId", owner);
        relation.put("isFollow", ids(followsOf(me).get("ids")).contains(owner) ? 1L : 0L);
        relation.put("isFan", ids(followsOf(owner).get("ids")).contains(me) ? 1L : 0L);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userInfoRet", userInfo(owner));
        r.put("userRelationRet", relation);
        r.put("postNum", posts);
        r.put("userFollowNum", (long) ids(followsOf(owner).get("ids")).size());
        r.put("fanNum", fans);
        return r;
    }

    /** An article's summary with the url of its content page. */
    private void article(HttpExchange ex, long id, Map<String, Object> user) throws IOException {
        Map<String, Object> a = find("articles", id);
        if (a == null) {
            ApiServer.json(ex, 200, ApiServer.error(404, "no such article"));
            return;
        }
        Map<String, Object> v = articleView(a, user == null ? 0 : ApiServer.num(user.get("id")));
        v.put("contentURL", "/android/article/content?id=" + id);
        answer(ex, v);
    }

    /** An article's content page: its title and text as HTML. */
    private void articleContent(HttpExchange ex, long id) throws IOException {
        Map<String, Object> a = find("articles", id);
        String html = a == null ? "<html><body>no such article</body></html>"
                : "<html><body><h1>" + a.get("title") + "</h1><p>" + a.get("content") + "</p></body></html>";
        byte[] bytes = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(a == null ? 404 : 200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** An article as the app reads it (moment.article.model.Article). */
    private static Map<String, Object> articleView(Map<String, Object> a, long viewer) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", a.get("id"));
        r.put("title", a.get("title"));
        r.put("preface", a.get("preface"));
        List<Long> likedBy = ids(a.get("likedBy"));
        r.put("likeNum", (long) likedBy.size());
        r.put("like", likedBy.contains(viewer));
        r.put("favor", ids(a.get("favoredBy")).contains(viewer));
        return r;
    }

    /** A post as the app reads it (moment.data.Post): author, counts and the viewer's like. */
    Map<String, Object> postView(Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", p.get("id"));
        r.put("communityId", p.get("communityId"));
        r.put("postType", 1L);
        r.put("showType", 4L);
        r.put("content", p.get("content"));
        if (p.get("contentFrags") != null) {
            r.put("contentFrags", p.get("contentFrags"));
        }
        if (p.get("tailInfo") != null) {
            r.put("tailInfo", p.get("tailInfo"));
        }
        List<Object> imgUrls = new ArrayList<>();
        for (Long pic : ids(p.get("picIds"))) {
            // an uploaded picture is served back as it came; the data file's pictures are placeholders
            imgUrls.add(images.containsKey(pic) ? "/android/post/images/" + pic : "/img/post" + pic + ".png");
        }
        r.put("imgUrls", imgUrls);
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> t : list("tags")) {
            if (ids(p.get("tagIds")).contains(ApiServer.num(t.get("id")))) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", t.get("id"));
                tag.put("name", t.get("name"));
                tags.add(tag);
            }
        }
        r.put("postTags", tags);
        List<Long> likedBy = ids(p.get("likedBy"));
        r.put("likeNum", (long) likedBy.size());
        r.put("liked", viewer != null && likedBy.contains(ApiServer.num(viewer.get("id"))) ? 1L : 0L);
        long comments = 0;
        for (Map<String, Object> c : commentsOf(ApiServer.num(p.get("id")))) {
            if (c.get("parentId") == null) {
                comments++;
            }
        }
        r.put("commentNum", comments);
        r.put("favored", viewer != null && ids(p.get("favoredBy")).contains(ApiServer.num(viewer.get("id"))) ? 1L : 0L);
        r.put("createdTime", p.get("createdTime"));
        r.put("issuedTime", p.get("createdTime"));
        r.put("score", p.get("createdTime"));
        r.put("userInfoRet", userInfo(ApiServer.num(p.get("userId"))));
        return r;
    }

    /** The author as the app reads it (moment.data.UserInfo). */
    Map<String, Object> userInfo(long userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> u = users.containsKey(userId) ? users.get(userId) : find("users", userId);
        r.put("userId", userId);
        r.put("displayName", u != null ? u.get("nickname") : "用户" + userId);
        r.put("portraitUrl", "");
        r.put("userRole", 1L);
        return r;
    }

    List<Map<String, Object>> commentsOf(long postId) {
        return commentsOf("postId", postId);
    }

    /** The comments whose key (postId or articleId) is id. */
    List<Map<String, Object>> commentsOf(String key, long postId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : list("comments")) {
            if (c.get(key) != null && ApiServer.num(c.get(key)) == postId) {
                r.add(c);
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A JSON request body (@Body): the server reads a POST body as a form, so the JSON text comes
     * as the one form key (the app's Gson escapes '=' and '&' inside strings).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                String text = params.get(key).isEmpty() ? key : key + "=" + params.get(key);
                return (Map<String, Object>) Json.parse(text);
            }
        }
        return new LinkedHashMap<>(params);
    }

    /** The file of a multipart upload: the first part's bytes, between its headers and the next boundary. */
    private static byte[] filePart(HttpExchange ex) {
        byte[] body = (byte[]) ex.getAttribute("bytes");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (body == null || b < 0) {
            return body == null ? new byte[0] : body;
        }
        byte[] boundary = ("\r\n--" + type.substring(b + "boundary=".length()).replace("\"", "").trim())
                .getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0) + 4;
        int end = indexOf(body, boundary, start);
        return java.util.Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            int j = 0;
            while (j < what.length && in[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private static void answer(HttpExchange ex, Object value) throws IOException {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", value);
        ApiServer.json(ex, 200, r);
    }

    private Map<String, Object> find(String key, long id) {
        for (Map<String, Object> m : list(key)) {
            if (ApiServer.num(m.get("id")) == id) {
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        List<Map<String, Object>> r = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                r.add((Map<String, Object>) o);
            }
        }
        return r;
    }

    static List<Long> ids(Object l) {
        List<Long> ids = new ArrayList<>();
        if (l instanceof List) {
            for (Object o : (List<?>) l) {
                ids.add(ApiServer.num(o));
            }
        }
        return ids;
    }
}
