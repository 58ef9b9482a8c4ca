package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.moment.data.Post;

/** A post's "more" menu on a list: reporting the post. */
public class PostMenuHelper {
    private final Fragment fragment;

    private PostMenuHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the menu over the list; choosing "举报" reports the post. */
    public boolean show(Post post, View anchor) {
        if (fragment.getActivity() == null) {
            return false;
        }
        new ActionSheet()
                .setCancelText("取消")
                .addItem("举报")
                .setOnItemClickListener((index, item) -> ReportUtils.report(post, 3))
                .show(anchor);
        return true;
    }

    public static class Builder {
        public PostMenuHelper build(Fragment fragment) {
            return new PostMenuHelper(fragment);
        }
    }
}
