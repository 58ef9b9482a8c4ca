package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.topic.Topic;
import com.vallenix.android.servant.R;

/** A row of a topic list: the topic's rank, its name as #name# and how many posts carry it. */
public class TopicItemHolder extends RecyclerView.ViewHolder {

    private final TextView rankView;
    private final TextView nameView;
    private final TextView countView;

    public TopicItemHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        rankView = itemView.findViewById(R.id.topic_rank);
        nameView = itemView.findViewById(R.id.topic_name);
        countView = itemView.findViewById(R.id.topic_post_count);
    }

    public void bind(Topic topic, int position) {
        rankView.setText(String.valueOf(position + 1));
        nameView.setText("#" + topic.getName() + "#");
        countView.setText(itemView.getContext().getString(R.string.moment_topic_post_count, topic.getPostCount()));
    }
}
