package unnamed;

import com.vallenix.android.moment.data.Post;

/** How a like (or favourite) of a post went: type 0 running, 1 done, 2 failed. */
public class LikeResult {
    private final int type;
    private final Post post;
    private String message;

    public LikeResult(int type, Post post) {
        this.type = type;
        this.post = post;
    }

    /** A result with no post (a question's like), with the server's message on failure. */
    public LikeResult(int type, String message) {
        this(type, (Post) null);
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Post getPost() {
        return post;
    }
}
