package unnamed;

import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.module.feed.activity.NotificationListActivity;

/** Loads the next page of article notifications for the screen that the last page was loaded for. */
public class NotificationLoadMoreListener implements OnLoadMoreListener {
    private final ListNotificationsApi api;

    public NotificationLoadMoreListener(ListNotificationsApi api) {
        this.api = api;
    }

    @Override
    public void onLoadMore() {
        NotificationListActivity.reloadFrom((NotificationListActivity) api.getActivity());
    }
}
