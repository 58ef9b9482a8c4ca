package unnamed;

import com.vallenix.android.moment.article.view.FollowButton;
import com.vallenix.android.moment.data.UserRelation;

/** A follow button shows the relation: not followed, followed, or following each other. */
public final class FollowButtonHelper {
    private FollowButtonHelper() {
    }

    public static void bind(FollowButton button, UserRelation relation) {
        if (relation == null || !relation.isFollow()) {
            button.showNotFollowed();
        } else if (relation.isFan()) {
            button.showMutualFollowed();
        } else {
            button.showFollowed();
        }
    }

    /** With pending, the state the relation will have once the tap's follow (or unfollow) goes through. */
    public static void bind(FollowButton button, UserRelation relation, boolean pending) {
        if (pending) {
            updateFollow(button, relation, relation == null || !relation.isFollow());
        } else {
            bind(button, relation);
        }
    }

    /** Shows the state the relation will have once the follow (or unfollow) goes through. */
    public static void updateFollow(FollowButton button, UserRelation relation, boolean follow) {
        if (!follow) {
            button.showNotFollowed();
        } else if (relation != null && relation.isFan()) {
            button.showMutualFollowed();
        } else {
            button.showFollowed();
        }
    }
}
