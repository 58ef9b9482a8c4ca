package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.flag.FlagItem;
import com.vallenix.android.module.home.ui.TiHomeMenuView;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a course's card page: its items ("tops" of the course's MenuInfo) four to a row,
 * each with its icon, name and the red dot the server put on it.
 */
public class MenuPresenter {
    /** Told of a tap on a menu item. */
    public interface OnItemClickListener {
        void onItemClick(View view, MenuInfo.MenuItem item);
    }

    private static final int COLUMNS = 4;
    private final Context context;
    private final LinearLayout menuView;
    private final List<FlagItem> flags = new ArrayList<>();
    private MenuInfo menuInfo;
    private OnItemClickListener listener;

    public MenuPresenter(Context context) {
        this.context = context;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
    }

    public ViewGroup getMenuView() {
        return menuView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMenuInfo(String coursePrefix, MenuInfo menuInfo) {
        this.menuInfo = menuInfo;
        render();
    }

    public void setFlagItems(List<FlagItem> items) {
        flags.clear();
        if (items != null) {
            flags.addAll(items);
        }
        render();
    }

    private void render() {
        menuView.removeAllViews();
        if (menuInfo == null || menuInfo.tops == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < menuInfo.tops.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                menuView.addView(row);
            }
            MenuInfo.MenuItem item = menuInfo.tops.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.ti_home_menu_item, row, false);
            ImageView icon = itemView.findViewById(R.id.ti_home_menu_item_icon);
            Integer iconRes = TiHomeMenuView.exerciseMenuIcons.get(item.type);
            if (iconRes != null) {
                icon.setImageResource(iconRes);
            }
            TextView name = itemView.findViewById(R.id.ti_home_menu_item_text);
            name.setText(isFlagged(item) ? item.name + " •" : item.name);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            });
            row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private boolean isFlagged(MenuInfo.MenuItem item) {
        for (FlagItem flag : flags) {
            if (TextUtils.equals(flag.getType(), item.type)) {
                return true;
            }
        }
        return false;
    }
}
