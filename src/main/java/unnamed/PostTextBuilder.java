package unnamed;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.PostContentFrag;

/** A post's text as shown: its fragments' text in order (topics as "#topic# "), else its content. */
public class PostTextBuilder {
    private final Post post;

    private PostTextBuilder(Post post) {
        this.post = post;
    }

    public static PostTextBuilder of(Post post) {
        return new PostTextBuilder(post);
    }

    public static PostTextBuilder forPost(Post post) {
        return of(post);
    }

    public CharSequence build() {
        if (post.getContentFrags() != null && !post.getContentFrags().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (PostContentFrag frag : post.getContentFrags()) {
                if (frag.getDisplay() != null) {
                    sb.append(frag.getDisplay());
                }
            }
            return sb;
        }
        return post.getContent() == null ? "" : post.getContent();
    }
}
