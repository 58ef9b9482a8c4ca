/*
 * A share sheet built from the installed apps that accept an ACTION_SEND image intent. onShow
 * keeps only activities from a fixed package list, drops those on an exclusion list, sorts them by
 * list order, and lays them out four per row. A tap is passed to the ShareDialogDelegate set by
 * the host: WeChat chat, WeChat Moments, Weibo, or a generic callback. Each tap logs an event and
 * closes the dialog. createDialog can give the background container a fixed size taken from the
 * "dialog_width" and "dialog_height" arguments.
 */
package com.vallenix.android.uni.fragment.dialog;
import unnamed.DisplayUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.EventLogger;
import unnamed.UiDimens;
import unnamed.UiUtils;

public class ShareDialogFragment extends FbDialogFragment {

    /**
     * Only one method is called per tap, chosen by package name; for WeChat the choice depends on
     * whether the activity name contains "timeline".
     */
    public static interface ShareDialogDelegate {
        void onOtherShareClick(String packageName, String activityName);
        void onWeiboShareClick(String packageName, String activityName);
        void onWeChatSessionClick();
        void onWeChatTimelineClick();
    }

    /**
     * Serves both as the allow-list and as the display order: a package's index decides its place
     * after sorting.
     */
    static final List<String> sharePackages = new ArrayList<String>();

    static {
        sharePackages.add("com.tencent.mm");
        sharePackages.add("com.sina.weibo");
        sharePackages.add("com.tencent.mobileqq");
        sharePackages.add("com.qzone");
        sharePackages.add("com.tencent.WBlog");
        sharePackages.add("com.renren.mobile.android");

        sharePackages.add("com.alibaba.android.babylon");

        // sms
        sharePackages.add("com.android.mms");
        // email
        sharePackages.add("com.android.email");
    }

    /**
     * Activity class names hidden even when their package is on the allow-list.
     */
    private static final Set<String> excludedActivities = new HashSet<String>();

    static {
        excludedActivities.add("com.tencent.mobileqq.activity.qfileJumpActivity");
    }

    private static final int itemPaddingHorizontal = UiDimens.PADDING_HORIZONTAL;
    private static final int itemPaddingVertical = UiDimens.PADDING_VERTICAL;
    private static final int iconSize = DisplayUtils.dp2px(48);

    @ViewId(R.id.container_bg)
    private View bgContainer;
    @ViewId(R.id.container_activities)
    private ViewGroup activityContainer;
    @ViewId(com.live.puzzle.R.id.divider)
    private View divider;
    @ViewId(com.easemob.helpdeskdemo.R.id.text_title)
    private TextView titleView;
    /**
     * Must be set before any item is tapped; the click handler calls it without a null check.
     */
    private ShareDialogDelegate delegate;

    public void setDelegate(ShareDialogDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        final LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());
        View contentView = inflater.inflate(R.layout.dialog_share, null);
        // A custom size is applied only when "dialog_height" is non-zero; getArguments() must be
        // non-null here, since it is read without a check.
        if(0 != getArguments().getInt("dialog_height", 0)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getArguments().getInt("dialog_width", 0), getArguments().getInt("dialog_height", 0));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.findViewById(R.id.container_bg).setLayoutParams(params);
        }
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    protected void onShow(Dialog dialog) {
        super.onShow(dialog);

        // 探测可用于分享的项目
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Every activity that can receive an image share; one package may return several, for
        // example separate WeChat chat and Moments targets.
        List<ResolveInfo> shareItems = ((FbActivity)getActivity()).getPackageManager().queryIntentActivities(shareIntent, 0);

        final List<ResolveInfo> validItems = new ArrayList<ResolveInfo>();
        // Keeps an activity only if its package matches an allow-list entry and its class name is
        // not excluded.
        for (ResolveInfo resolveInfo : shareItems) {
            boolean shouldInclude = false;
            for (String packageName : sharePackages) {
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    shouldInclude = true;
                    break;
                }
            }
            if (shouldInclude && !excludedActivities.contains(resolveInfo.activityInfo.name)) {
                validItems.add(resolveInfo);
            }
        }

        // 排序
        Collections.sort(validItems, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                // Every kept item's package is on the list, so both indices are between 0 and 8
                // and the subtraction cannot overflow. For example, Weibo (1) against SMS (7)
                // gives -6, so Weibo comes first. Collections.sort is stable, so activities from
                // the same package keep the PackageManager's order.
                int lhsIndex = sharePackages.indexOf(lhs.activityInfo.packageName);
                int rhsIndex = sharePackages.indexOf(rhs.activityInfo.packageName);
                return lhsIndex - rhsIndex;
            }
        });

        populateShareItems(validItems);
    }

    /**
     * Rebuilds the grid from the sorted items, each shown as an icon above its label, four cells
     * to a row.
     */
    private void populateShareItems(List<ResolveInfo> items) {
        final PackageManager packageManager = ((FbActivity) getActivity()).getPackageManager();
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set to the item's ResolveInfo when its cell was built.
                ResolveInfo item = (ResolveInfo) v.getTag();
                ActivityInfo activityInfo = item.activityInfo;
                if (activityInfo.packageName.equals("com.tencent.mm")) {
                    // 微信分享需要区分朋友圈
                    if (activityInfo.name.toLowerCase().contains("timeline")) {
                        // 朋友圈分享
                        EventLogger.getInstance().logContextEvent(getActivity(), "fb_share_app_wechat_timeline");
                        delegate.onWeChatTimelineClick();
                    } else {
                        // 微信分享
                        EventLogger.getInstance().logContextEvent(getActivity(), "fb_share_app_wechat");
                        delegate.onWeChatSessionClick();
                    }
                } else if (activityInfo.packageName.equals("com.sina.weibo")) {
                    EventLogger.getInstance().logContextEvent(getActivity(), "fb_share_app_weibo");
                    delegate.onWeiboShareClick(activityInfo.packageName, activityInfo.name);
                } else {
                    if (activityInfo.packageName.equals("com.tencent.mobileqq")) {
                        // QQ is logged through logSimpleEvent with no context, unlike the other
                        // branches.
                        EventLogger.getInstance().logSimpleEvent("fb_share_app_qq");
                    } else {
                        EventLogger.getInstance().logContextEvent(getActivity(), "fb_share_app_other");
                    }
                    delegate.onOtherShareClick(activityInfo.packageName, activityInfo.name);
                }

                // Closes the dialog after the delegate call, then runs onCancel as well.
                dismiss();
                onCancel();
            }
        };

        // Clears the previous grid, so showing the dialog again does not add duplicate rows.
        activityContainer.removeAllViews();
        LinearLayout rowContainer = null;
        int rowItemCount = 4;
        // 每一行分成rowItemCount份，不足的份数用空白项填充
        int totalCount = (int)(Math.ceil((double) items.size() / (double)rowItemCount) * rowItemCount);

        for (int index = 0; index < totalCount; index++) {
            View item;
            if (index < items.size()) {
                ResolveInfo info = items.get(index);
                String label = info.loadLabel(packageManager).toString();
                Drawable icon = info.loadIcon(packageManager);
                LinearLayout container = new LinearLayout((FbActivity)getActivity());
                container.setOrientation(LinearLayout.VERTICAL);

                ImageView iconView = new ImageView((FbActivity)getActivity());
                iconView.setImageDrawable(icon);
                container.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

                TextView textView = new TextView((FbActivity)getActivity());
                UiUtils.setTextSize(textView, com.easemob.helpdeskdemo.R.dimen.text_normal);
                ThemePlugin.getInstance().applyTextColor(textView, R.color.text_share_dialog);
                textView.setText(label);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, itemPaddingVertical, 0, 0);

                container.addView(textView, lp);

                container.setPadding(itemPaddingHorizontal, itemPaddingVertical,
                        itemPaddingHorizontal, itemPaddingVertical);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                container.setTag(info);
                container.setOnClickListener(clickListener);
                item = container;
            } else {
                // The blank filler takes the same weight as a real cell, so items in a short last
                // row keep the same width as the rows above.
                item = new View((FbActivity)getActivity());
            }

            // At every fourth cell the finished row is attached, and a new row is started for the
            // cells that follow.
            if (index % rowItemCount == 0) {
                if (rowContainer != null) {
                    activityContainer.addView(rowContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                rowContainer = new LinearLayout((FbActivity)getActivity());
            }

            // Zero width with weight 1 splits each row's width equally among its four cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            rowContainer.addView(item, lp);
        }

        // The last row is never attached inside the loop, so it is added here; it stays null only
        // when there are no items.
        if (rowContainer != null) {
            activityContainer.addView(rowContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Applies themed colours and backgrounds to the dialog's background, divider and title.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(bgContainer, R.drawable.shape_share_dialog_bg);
        ThemePlugin.getInstance().applyBackgroundColor(divider, R.color.line_share_dialog);
        ThemePlugin.getInstance().applyTextColor(titleView, R.color.text_share_dialog);
    }
}
