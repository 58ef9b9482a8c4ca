package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.module.home.profile.data.ProfileMeHeaderData;
import com.vallenix.android.servant.R;

/** The profile page's header: avatar and nickname (each opens its page) and the membership badges. */
public class HeaderViewBinder extends ItemViewBinder<ProfileMeHeaderData, HeaderViewBinder.ViewHolder> {

    public abstract static class Listener {
        public abstract void onAvatarClick(View userPortraitView);

        public abstract void onUserInfoClick();
    }

    private final Fragment fragment;
    private final Listener listener;

    public HeaderViewBinder(Fragment fragment, Listener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.profile_me_item_header, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ProfileMeHeaderData data) {
        holder.nickname.setText(data.nickname);
        holder.nickname.setOnClickListener(v -> listener.onUserInfoClick());
        holder.avatar.setOnClickListener(v -> listener.onAvatarClick(v));
        if (!TextUtils.isEmpty(data.avatarUrl)) {
            ImageLoader.load(holder.avatar, data.avatarUrl);
        }
        int members = 0;
        if (data.memberInfos != null) {
            for (MemberInfo info : data.memberInfos) {
                if (info.isShowVip()) {
                    members++;
                }
            }
        }
        holder.members.setText(members > 0 ? "VIP×" + members : "");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView members;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.profile_me_avatar);
            nickname = itemView.findViewById(R.id.profile_me_nickname);
            members = itemView.findViewById(R.id.profile_me_members);
        }
    }
}
