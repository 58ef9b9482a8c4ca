package unnamed;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.vallenix.android.home.HomeContentApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The discovery tab's badge: the number of feed posts the user has not liked yet and whether the
 * discovery module has anything to show, loaded from the feed.
 */
public class NotificationViewModel extends ViewModel {
    public static class NotificationCount {
        private final int discoverNotificationCount;
        private final boolean exploreShow;
        private int followCount;
        private boolean showFollowTabRedDot;
        private boolean showZhaokaoTabRedDot;
        private int fanCount;
        private int commentCount;
        private int forwardCount;
        private int likeCount;

        public NotificationCount(int discoverNotificationCount, boolean exploreShow) {
            this.discoverNotificationCount = discoverNotificationCount;
            this.exploreShow = exploreShow;
        }

        /** New posts of the users the user follows. */
        public int getFollowCount() {
            return followCount;
        }

        public boolean isShowFollowTabRedDot() {
            return showFollowTabRedDot;
        }

        public boolean isShowZhaokaoTabRedDot() {
            return showZhaokaoTabRedDot;
        }

        public int getDiscoverNotificationCount() {
            return discoverNotificationCount;
        }

        public boolean isExploreShow() {
            return exploreShow;
        }

        /** New fans, comments, forwards and likes of the user's posts. */
        public int getFanCount() {
            return fanCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getForwardCount() {
            return forwardCount;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }

    private final MutableLiveData<NotificationCount> notificationCount = new MutableLiveData<>();

    public MutableLiveData<NotificationCount> getNotificationCount() {
        return notificationCount;
    }

    /** Loads the counts again. */
    public void refresh() {
        loadNotificationCount();
    }

    public void loadNotificationCount() {
        HomeContentApi.create().getMoments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feed -> {
                    JsonArray moments = feed.getAsJsonArray("moments");
                    int unread = 0;
                    for (JsonElement m : moments) {
                        if (!m.getAsJsonObject().get("liked").getAsBoolean()) {
                            unread++;
                        }
                    }
                    notificationCount.setValue(new NotificationCount(unread, moments.size() > 0));
                }, e -> { });
    }
}
