/*
 * Screen listing notifications fetched with ListNotificationsApi. Each request passes the score of
 * the last loaded item, so the next page continues after it, along with an unread flag taken from
 * the route request. Every successful page is appended to NotificationAdapter, lastScore advances
 * to the new last item, and load-more stays enabled only while pages come back full. The adapter
 * builds a NotificationView for each row and fills in the sender, type-specific content, time and
 * target text; openComment routes from a row to its comment detail page.
 */
package com.vallenix.android.module.feed.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.module.feed.model.Notification;
import com.vallenix.android.module.feed.view.NotificationView;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.BaseListAdapter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ListNotificationsApi;
import unnamed.NotificationItemClickListener;
import unnamed.NotificationLoadMoreListener;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TimeFormatter;

@Route("/article/notification/list")
public class NotificationListActivity extends BaseActivity {

    /**
     * Static entry to the private loadNotifications, reachable from other classes.
     */
    public static void reloadFrom(NotificationListActivity activity) {
        activity.loadNotifications();
    }

    @BindView
    LinearLayout emptyContainer;
    @BindView
    ListViewWithLoadMore notificationListView;
    @RequestParam
    boolean unread;

    private NotificationAdapter adapter;
    /**
     * -1 is sent with the first request; after each load it becomes the last adapter item's score.
     */
    private long lastScore = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NotificationAdapter(getBaseContext());
        adapter.setItems(new ArrayList<Notification>());
        notificationListView.setAdapter(adapter);
        // Load-more starts disabled and is switched on only after a full page arrives.
        notificationListView.disableLoadMore();
        loadNotifications();
    }

    private void loadNotifications() {
        notificationListView.setLoading(true);
        notificationListView.setLoading(true);

        // unread maps to 1, and otherwise to 0, in the request.
        new ListNotificationsApi(lastScore, unread ? 1 : 0) {
            @Override
            protected final void onSuccess(Object o) {
                List<Notification> result = (List<Notification>) o;
                super.onSuccess(result);
                notificationListView.setLoading(false);
                boolean disableLoadMore;
                // Fewer than 20 results, or none, marks the last page; a full page of 20 registers
                // a load-more listener.
                if (result == null || result.size() < 20) {
                    disableLoadMore = true;
                    notificationListView.disableLoadMore();
                } else {
                    disableLoadMore = false;
                    notificationListView.setOnLoadMoreListener(new NotificationLoadMoreListener(this));
                }
                adapter.addItems(result);
                // Read after appending, so the next request continues from the last loaded item;
                // an empty adapter keeps the old score.
                if (adapter.getLastItem() != null) {
                    lastScore = adapter.getLastItem().getScore();
                }
                // The end-of-list footer divider applies only to unread listings on their last
                // page, and the footer count check adds it at most once.
                boolean hasDivider = (disableLoadMore && unread);
                // With no data at all, the list is replaced by the empty container.
                if (adapter.getDataCount() == 0) {
                    notificationListView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                } else {
                    notificationListView.setOnItemClickListener(new NotificationItemClickListener(NotificationListActivity.this));
                    if (hasDivider && adapter.getFooterViewCount() == 0) {
                        View dividerView = LayoutInflater.from(NotificationListActivity.this)
                                .inflate(R.layout.feed_notification_list_divider, null);
                        adapter.addFooterView(dividerView);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected final void onFailed(ApiException e) {
                super.onFailed(e);
                notificationListView.setLoading(false);
            }
        }.call(getActivity());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.feed_notification_list_activity;
    }

    /**
     * Inner adapter that takes its context from the enclosing activity; rows are NotificationView
     * instances built in code.
     */
    public final class NotificationAdapter extends BaseListAdapter<Notification> {
        private NotificationListActivity activity;

        public NotificationAdapter(Context context) {
            super(context);
            this.activity = NotificationListActivity.this;
        }

        @Override
        protected final int getItemLayoutId() {
            return R.layout.feed_notification_list_item;
        }

        @Override
        protected final View newView(LayoutInflater inflater, ViewGroup viewGroup) {
            // Builds the row directly rather than inflating it with the inflater and parent passed
            // in.
            return new NotificationView(activity.getBaseContext());
        }

        @Override
        protected final void bindView(int position, View view) {
            NotificationView v = (NotificationView) view;
            Notification notification = getItem(position);
            // Both branches set the avatar, official badge, name and color, so a row view that is
            // bound again keeps nothing from an earlier notification. Loading a null url shows
            // only the default placeholder avatar.
            if (notification.getMsgSender() != null) {
                ImageLoader.with(v).load(notification.getMsgSender().getPortraitUrl())
                        .apply(new ImageOptions().placeholder(R.drawable.user_avatar_default).circleCrop())
                        .into(v.avatarView);
                // User role 2 counts as official: the badge is shown and the name uses the
                // official color; any other role gets the normal color.
                boolean official = notification.getMsgSender().getUserRole() == 2;
                v.officialSignView.setVisibility(official ? View.VISIBLE : View.GONE);
                v.userNameView.setText(notification.getMsgSender().getDisplayName());
                v.userNameView.setTextColor(official ? v.getResources().getColor(R.color.notification_sender_official) :
                        v.getResources().getColor(R.color.notification_sender_normal));
            } else {
                ImageLoader.with(v).load((String) null)
                        .apply(new ImageOptions().placeholder(R.drawable.user_avatar_default).circleCrop())
                        .into(v.avatarView);
                v.officialSignView.setVisibility(View.GONE);
                v.userNameView.setText("");
                v.userNameView.setTextColor(v.getResources().getColor(R.color.notification_sender_normal));
            }
            // Type 1 shows the like marker, type 2 shows the text content, and any other type
            // shows neither.
            switch (notification.getType()) {
                case 1:
                    v.notificationContentView.setVisibility(View.GONE);
                    v.notificationLikeView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    v.notificationContentView.setVisibility(View.VISIBLE);
                    v.notificationContentView.setText(notification.getContent());
                    v.notificationLikeView.setVisibility(View.GONE);
                    break;
                default:
                    v.notificationContentView.setVisibility(View.GONE);
                    v.notificationLikeView.setVisibility(View.GONE);
                    break;
            }
            v.timeView.setText(TimeFormatter.format(notification.getIssueTime()));
            v.targetContentView.setText(notification.getTargetContent());
            // The first row has no top divider, so dividers appear only between rows.
            boolean showTopDivider = position != 0;
            v.topDividerView.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the comment detail page with the clicked item's id as a Long parameter; position must
     * be a valid adapter position.
     */
    public final void openComment(int position) {
        Router router = Router.getInstance();
        BaseActivity activity = getActivity();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.uri("/article/comment/detail");
        router.route(activity, builder.addParam("id", Long.valueOf(
                adapter.getItem(position).getId())).build());
    }
}
