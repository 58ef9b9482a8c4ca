package unnamed;

import com.vallenix.android.moment.data.Post;

/** How a like (or favourite) of a post went: type 0 running, 1 done, 2 failed. */
public class LikeResult {
    private final int type;
    private final Post post;

    public LikeResult(int type, Post post) {
        this.type = type;
        this.post = post;
    }

    public int getType() {
        return type;
    }

    public Post getPost() {
        return post;
    }
}
