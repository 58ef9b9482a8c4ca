package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The users the current user follows, as far as this process has seen: every change of a
 * relation (UserRelation.setIsFollow) is reported here, so screens showing the same user agree.
 */
public final class FollowManager {
    private static final Set<Long> FOLLOWED = Collections.synchronizedSet(new HashSet<>());

    private FollowManager() {
    }

    public static void follow(long userId) {
        if (userId != 0) {
            FOLLOWED.add(userId);
        }
    }

    public static void unfollow(long userId) {
        FOLLOWED.remove(userId);
    }

    public static boolean isFollowed(long userId) {
        return FOLLOWED.contains(userId);
    }
}
