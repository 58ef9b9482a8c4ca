package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMSoundElem;
import com.vallenix.android.im.data.message.GroupTipsMessage;
import com.vallenix.android.im.data.message.Message;

import java.util.List;

/**
 * The older chat's rows: the time where it changes, the sender in a group, and what the message
 * says (a tip in the middle, the user's own on the right); a refused message shows why beneath.
 * A voice message plays on a tap.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    private final List<Message> messages;

    public ChatAdapter(List<Message> messages) {
        this.messages = messages;
    }

    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Message message = messages.get(position);
        boolean tip = message instanceof GroupTipsMessage;
        holder.time.setVisibility(!tip && message.needDisplayTime() ? View.VISIBLE : View.GONE);
        holder.time.setText(TimeFormatter.formatTime(message.getMessage().timestamp() * 1000));
        holder.sender.setVisibility(!tip && message.isGroup() && !message.isSelf() ? View.VISIBLE : View.GONE);
        holder.sender.setText(message.getSenderName());
        holder.content.setText(message.hasRevoked() ? message.getRevokeSummary() : message.getSummary());
        holder.content.setGravity(tip ? Gravity.CENTER : message.isSelf() ? Gravity.END : Gravity.START);
        holder.desc.setVisibility(StringUtils.isEmpty(message.getDesc()) ? View.GONE : View.VISIBLE);
        holder.desc.setText(message.getDesc());
        holder.itemView.setOnClickListener(message.getMessage().getElement(0) instanceof TIMSoundElem
                ? view -> MediaPlayerHelper.getInstance().play(((TIMSoundElem) message.getMessage().getElement(0)).getPath())
                : null);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView sender;
        final TextView content;
        final TextView desc;

        Holder(LinearLayout row) {
            super(row);
            time = add(row, Gravity.CENTER);
            sender = add(row, Gravity.START);
            content = add(row, Gravity.START);
            desc = add(row, Gravity.END);
        }

        private static TextView add(LinearLayout row, int gravity) {
            TextView view = new TextView(row.getContext());
            view.setGravity(gravity);
            row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
