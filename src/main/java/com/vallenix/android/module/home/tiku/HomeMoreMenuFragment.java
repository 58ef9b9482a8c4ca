/*
 * Shows a dialog with a card's user menu items in a four-column grid. onCreate reads the Card from
 * the arguments, and createDialog inflates the layout, binds the grid through ButterKnife and
 * fills it. Each item click goes through MenuRouter, with a toast when the router cannot handle
 * the item's type. Tapping the root container closes the dialog.
 */
package com.vallenix.android.module.home.tiku;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.module.home.R;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.ui.TiHomeMenuView;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ToastUtils;

public class HomeMoreMenuFragment extends FbDialogFragment {

    @BindView
    RecyclerView recyclerView;
    private Card card;
    private MenuRouter menuRouter = new MenuRouter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the Card class name, so the arguments must be set before the fragment is
        // created; a missing card makes createDialog dismiss.
        card = getArguments().getParcelable(Card.class.getName());
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.Fb_Dialog);
        View root = LayoutInflater.from(requireActivity()).inflate(com.vallenix.android.uni.R.layout.home_more_menu_dialog, null);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.container_root).setOnClickListener(v -> {
            dismissOnClick(dialog, v);
        });
        // Must come before setupMenuGrid, which uses the injected recyclerView.
        ButterKnife.bind(this, root);
        // With no card, no menu info or no users, the fragment dismisses at once, though the
        // dialog is still returned.
        if (card == null || card.menuInfo == null || CollectionUtils.isEmpty(card.menuInfo.users)) {
            dismiss();
        } else {
            setupMenuGrid(card.menuInfo.users);
        }
        return dialog;
    }

    private static void dismissOnClick(Dialog dialog, View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setupMenuGrid(List<MenuInfo.MenuItem> menus) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(com.vallenix.android.uni.R.layout.ti_home_menu_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MenuInfo.MenuItem menuItem = menus.get(position);
                ImageView imageView = holder.itemView.findViewById(com.vallenix.android.uni.R.id.ti_home_menu_item_icon);
                // Types without a mapped icon clear the image, so a recycled cell does not keep
                // the previous item's icon.
                if (TiHomeMenuView.exerciseMenuIcons.containsKey(menuItem.type)) {
                    imageView.setImageResource(TiHomeMenuView.exerciseMenuIcons.get(menuItem.type));
                } else {
                    imageView.setImageDrawable(null);
                }
                TextView textView = holder.itemView.findViewById(com.vallenix.android.uni.R.id.ti_home_menu_item_text);
                textView.setText(menuItem.name);
                holder.itemView.setOnClickListener(v -> {
                    onMenuItemClick(menuItem, v);
                });
                // Runs after the map lookup, so the report type always gets this icon whatever the
                // map holds.
                if (TextUtils.equals("u_report", menuItem.type)) {
                    imageView.setImageResource(com.vallenix.android.uni.R.drawable.home_menu_report_unknown_more);
                }
            }

            private void onMenuItemClick(MenuInfo.MenuItem item, View v) {
                // A false result means the router could not handle this type, so the user is asked
                // to update the client.
                if (!handleMenuItem(item, card)) {
                    ToastUtils.show("不支持的类型，请升级客户端版本");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public int getItemCount() {
                return menus.size();
            }
        });
    }

    /**
     * Logs the click with the same flag whether or not routing succeeded, then returns the
     * router's result.
     */
    private boolean handleMenuItem(MenuInfo.MenuItem item, Card card) {
        if (menuRouter.handleToolMenuItem(getHostActivity(), item, card)) {
            menuRouter.logMenuClick(card, item, true);
            return true;
        }
        menuRouter.logMenuClick(card, item, true);
        return false;
    }
}
