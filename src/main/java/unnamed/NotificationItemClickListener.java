package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.module.feed.activity.NotificationListActivity;

/** Opens the comment of a tapped notification row (the footer divider opens nothing). */
public class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    private final NotificationListActivity activity;

    public NotificationItemClickListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof FbListAdapter) || ((FbListAdapter<?>) adapter).isItemView(position)) {
            activity.openComment(position);
        }
    }
}
