package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.auth.AuthType;
import com.vallenix.android.moment.data.UserInfo;

/** The user's certifications (AuthType descriptions) in a row next to the name; hidden without any. */
public final class AuthListHelper {
    private AuthListHelper() {
    }

    public static void bind(UserInfo userInfo, RecyclerView list) {
        AuthType[] types = userInfo == null ? null : userInfo.getAuthTypes();
        if (types == null || types.length == 0) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView label = new TextView(parent.getContext());
                label.setTextSize(11);
                label.setPadding(6, 0, 6, 0);
                return new RecyclerView.ViewHolder(label) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(types[position].getAuthDesc());
            }

            @Override
            public int getItemCount() {
                return types.length;
            }
        });
    }
}
