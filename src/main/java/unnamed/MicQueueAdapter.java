package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.module.video.data.UserInfo;

import java.util.List;

/** The users waiting in a live room's mic queue, one name a row. */
public class MicQueueAdapter extends FbListAdapter<UserInfo> {

    public MicQueueAdapter(Context context) {
        super(context);
    }

    public void setUsers(List<UserInfo> users) {
        setItems(users);
    }

    @Override
    protected int getReuseId() {
        return R.id.adapter_mic_queue_user;
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    protected void bindView(int position, View view) {
        UserInfo user = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(user == null ? "" : user.getName());
    }
}
