/*
 * Shows a dialog that lets the user pick an installed app store to open this app's store page, and
 * offers a static shortcut that opens the store mapped to the build's channel directly. Both paths
 * start from queryMarketApps, which asks the package manager for activities that handle a market
 * details link for this package and keeps only those whose package is a value in marketPackages.
 * On each show, buildMarketList orders those results, or uses two placeholder entries with no
 * activityInfo when none are found, and showMarketItems lays them out in rows of four. A tap
 * launches the chosen store app or, for a placeholder, opens a web page, then dismisses the
 * dialog.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.vallenix.android.common.FbAppConfig;
import unnamed.CollectionUtils;
import unnamed.Dimens;
import unnamed.ExerciseLauncher;
import unnamed.DisplayUtils;

public class RateDialogFragment extends FbDialogFragment {

    private static final int horizontalPadding = Dimens.horizontalPadding;
    private static final int verticalPadding = Dimens.verticalPadding;
    /**
     * Icon edge in pixels, converted from 48dp once when the class loads and shared by every cell.
     */
    private static final int iconSize = DisplayUtils.dp2px(48);

    /**
     * Vertical container that receives one horizontal row for each group of four store entries.
     */
    @ViewId(2131297002)
    private ViewGroup activityContainer;

    /**
     * Maps a channel name to a store package name and is filled by the static block at the end of
     * the class; its keys drive openMarketForChannel and its values filter queryMarketApps.
     */
    private static final Map<String, String> marketPackages = new HashMap<String, String>();

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), 2131755281);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(2131493164, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A tap on the content root dismisses the dialog; store cells have their own click
        // listener, so taps on them are handled by itemClickListener instead.
        dialog.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onShow(Dialog dialog) {
        super.onShow(dialog);
        // The list is rebuilt on every show, so stores installed or removed since the last show
        // are reflected.
        showMarketItems(buildMarketList());
    }

    /**
     * Returns true only after launching the store, which requires the current channel to have a
     * mapped package and that package to be among the filtered handlers; otherwise it returns
     * false with no side effect so the caller can fall back to the dialog. Example: a channel with
     * no entry in the map returns false without querying the package manager.
     */
    public static boolean openMarketForChannel(Context context) {
        String channel = FbAppConfig.getInstance().getChannel();
        if (marketPackages.containsKey(channel)) {
            String packageName = marketPackages.get(channel);
            for (ResolveInfo info : queryMarketApps(context)) {
                if (info.activityInfo.packageName.equals(packageName)) {
                    openMarketApp(context, info);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<ResolveInfo> queryMarketApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link names this app's own package, so each resolved activity is a store able to show
        // this app's page.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
        // Removes handlers whose package is not a known store value, so other apps that also
        // handle the scheme never appear; removal goes through the iterator so the list can be
        // changed while walking it.
        Iterator<ResolveInfo> it = apps.iterator();
        while (it.hasNext()) {
            if (!marketPackages.containsValue(it.next().activityInfo.packageName)) {
                it.remove();
            }
        }
        return apps;
    }

    private static void openMarketApp(Context context, ResolveInfo marketApp) {
        // Rebuilds the same details link and hands it, with the chosen store, to the launcher.
        ExerciseLauncher.openMarketIntent(context, Uri.parse("market://details?id=" + context.getPackageName()),
                marketApp);
    }

    private List<ResolveInfo> buildMarketList() {
        List<ResolveInfo> marketList = new ArrayList<ResolveInfo>();
        // Moves the first handler for one specific store package to the front and appends the rest
        // in package manager order; the break stops after that single match. Example: handlers [A,
        // P, B], where P is that package, become [P, A, B].
        List<ResolveInfo> marketApps = queryMarketApps(getActivity());
        Iterator<ResolveInfo> it = marketApps.iterator();
        while (it.hasNext()) {
            ResolveInfo info = it.next();
            if (info.activityInfo.packageName.equals("com.tencent.android.qqdownloader")) {
                marketList.add(info);
                it.remove();
                break;
            }
        }
        marketList.addAll(marketApps);
        // With no known store installed, two placeholder entries with only resolvePackageName set
        // stand in; their null activityInfo is what createItemView and itemClickListener test to
        // pick a bundled icon and a web page.
        if (CollectionUtils.isEmpty(marketList)) {
            ResolveInfo info = new ResolveInfo();
            info.resolvePackageName = "tencent";
            marketList.add(info);
            info = new ResolveInfo();
            info.resolvePackageName = "wandoujia";
            marketList.add(info);
        }
        return marketList;
    }

    private void showMarketItems(List<ResolveInfo> marketList) {
        activityContainer.removeAllViews();
        // Rounds the count up to a multiple of four so the last row is padded with empty views and
        // every cell keeps the same width. Example: 5 stores give ceil(1.25) * 4 = 8 cells, three
        // of them blank.
        int totalCount = (int) (Math.ceil(marketList.size() / 4.0) * 4);
        LinearLayout lineLayout = null;
        for (int i = 0; i < totalCount; i++) {
            View itemView;
            if (i < marketList.size()) {
                ResolveInfo marketApp = marketList.get(i);
                itemView = createItemView(marketApp);
                itemView.setTag(marketApp);
                itemView.setOnClickListener(itemClickListener);
            } else {
                itemView = new View(getActivity());
            }
            // A new row starts at every fourth cell, after the previous row is attached; the final
            // row is attached after the loop.
            if (i % 4 == 0) {
                if (lineLayout != null) {
                    activityContainer.addView(lineLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                lineLayout = new LinearLayout(getActivity());
            }
            // Zero width with weight 1 splits each row evenly between its four cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            lineLayout.addView(itemView, params);
        }
        if (lineLayout != null) {
            activityContainer.addView(lineLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ResolveInfo comes from the tag set in showMarketItems; placeholders open a web
            // page chosen by resolvePackageName, while real handlers launch the store app.
            ResolveInfo info = (ResolveInfo) v.getTag();
            if (info.activityInfo == null) {
                String url;
                if ("wandoujia".equals(info.resolvePackageName)) {
                    url = "http://www.wandoujia.com/apps/" + getActivity().getPackageName();
                } else {
                    url = "http://a.myapp.com/o/simple.jsp?pkgname=" + getActivity().getPackageName();
                }
                ExerciseLauncher.openUrl((Context) getActivity(), url);
            } else {
                openMarketApp(getActivity(), info);
            }
            dismiss();
        }
    };

    private View createItemView(ResolveInfo marketApp) {
        PackageManager pm = getActivity().getPackageManager();
        // Placeholders get a bundled label and drawable chosen by resolvePackageName; real
        // handlers use the label and icon loaded from the package manager.
        if (marketApp.activityInfo == null) {
            if ("wandoujia".equals(marketApp.resolvePackageName)) {
                return createLabeledIcon("豌豆荚", getResources().getDrawable(2131234341));
            } else {
                return createLabeledIcon("应用宝", getResources().getDrawable(2131233784));
            }
        }
        return createLabeledIcon(marketApp.loadLabel(pm).toString(), marketApp.loadIcon(pm));
    }

    private View createLabeledIcon(String title, Drawable icon) {
        // Builds a vertical cell with a fixed-size icon over a centered caption, padded on all
        // sides with the shared padding.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView iconView = new ImageView(getActivity());
        iconView.setImageDrawable(icon);
        layout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView textView = new TextView(getActivity());
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, 2131165602);
        textView.setTextColor(getResources().getColor(2131100359));
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, Dimens.verticalPadding, 0, 0);
        layout.addView(textView, textParams);

        layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        return layout;
    }

    static {
        // Each channel key maps to one store package; together the values form the list of stores
        // queryMarketApps will show.
        marketPackages.put("tencent", "com.tencent.android.qqdownloader");
        marketPackages.put("baidu", "com.baidu.appsearch");
        marketPackages.put("sj360", "com.qihoo.appstore");
        marketPackages.put("xiao_mi", "com.xiaomi.market");
        marketPackages.put("wandoujia", "com.wandoujia.phoenix2");
        marketPackages.put("an_zhi", "cn.goapk.market");
        marketPackages.put("huawei", "com.huawei.appmarket");
        marketPackages.put("hiapk", "com.hiapk.marketpho");
        marketPackages.put("app_china", "com.yingyonghui.market");
        marketPackages.put("oppo", "com.oppo.market");
        marketPackages.put("lenovo", "com.lenovo.leos.appstore");
    }
}
