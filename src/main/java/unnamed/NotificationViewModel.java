package unnamed;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import com.vallenix.android.home.HomeContentApi;

import io.reactivex.Observable;

/**
 * The discovery tab's badge: the user's unread notifications (new fans, comments, forwards, likes and
 * new posts of those the user follows, as the notification list shows them) and whether the
 * discovery module has anything to show (the feed).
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
        HomeContentApi api = HomeContentApi.create();
        // a guest has no notifications
        Observable<JsonObject> counts = UserSession.getInstance().isLoggedIn()
                ? api.getNotificationCount() : Observable.just(new JsonObject());
        Observable.zip(api.getMoments(), counts, NotificationViewModel::count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationCount::setValue, e -> { });
    }

    /** The user's unread notifications by kind (as the notification list shows them); the badge is their sum. */
    private static NotificationCount count(JsonObject feed, JsonObject answer) {
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
        NotificationCount count = new NotificationCount(
                count(data, "fanCount") + count(data, "commentCount") + count(data, "forwardCount")
                        + count(data, "likeCount") + count(data, "followCount"),
                feed.getAsJsonArray("moments").size() > 0);
        count.fanCount = count(data, "fanCount");
        count.commentCount = count(data, "commentCount");
        count.forwardCount = count(data, "forwardCount");
        count.likeCount = count(data, "likeCount");
        count.followCount = count(data, "followCount");
        return count;
    }

    private static int count(JsonObject data, String kind) {
        return data.has(kind) ? data.get(kind).getAsInt() : 0;
    }
}
