package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.vallenix.android.module.home.profile.data.ProfileMeCardTitle;
import com.vallenix.android.servant.R;

/** One menu row of the profile page: icon, title, "new" tag, description and unread remind. */
public class CardTitleViewBinder extends ItemViewBinder<ProfileMeCardTitle, CardTitleViewBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.profile_me_item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ProfileMeCardTitle item) {
        holder.icon.setImageResource(item.disabled ? item.disabledIconRes : item.iconRes);
        holder.title.setText(item.title);
        holder.description.setText(item.getDescription());
        holder.description.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        ViewVisibility.setVisible(holder.newTag, item.isShowNewFeatureTag());
        ViewVisibility.setVisible(holder.remind, item.isShowRemind());
        holder.itemView.setOnClickListener(v -> {
            if (item.onClick != null) {
                item.onClick.run();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView newTag;
        final TextView description;
        final View remind;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.profile_me_title_icon);
            title = itemView.findViewById(R.id.profile_me_title_text);
            newTag = itemView.findViewById(R.id.profile_me_title_new);
            description = itemView.findViewById(R.id.profile_me_title_desc);
            remind = itemView.findViewById(R.id.profile_me_title_remind);
        }
    }
}
