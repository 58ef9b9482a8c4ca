/*
 * Displays one product: its logo, name, tagline and description, with a share button and an
 * enter-or-download button. fromProduct stores the product both in the fields and in an argument
 * Bundle under matching keys. onActivityCreated reads that Bundle back into the fields, so a
 * fragment recreated from its arguments shows the same product. It then builds the share delegate
 * and fills the views. initViews wires the buttons: share logs an event and opens
 * ShareDialogFragment with that delegate, and enter either launches the installed app or opens
 * downloadUrl.
 */
package com.vallenix.android.uni.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.util.DefaultShareAgent;

import unnamed.EventLogger;
import unnamed.ExerciseLauncher;
import unnamed.Product;

public class MoreProductFragment extends BaseFragment {

    @ViewId(R.id.app_icon) private ImageView appIcon;
    @ViewId(R.id.app_name) private TextView appName;
    @ViewId(R.id.app_short_info) private TextView appShortInfo;
    @ViewId(R.id.app_desc) private TextView appDesc;
    @ViewId(R.id.share_btn) private ViewGroup shareBtn;
    @ViewId(R.id.enter_app_btn) private ViewGroup enterAppBtn;

    private int logoResId;
    String productName = "";
    String productShortInfo = "";
    String productDesc = "";
    String downloadUrl = "";
    String packageName = "";
    /**
     * Unlike the strings above, statName has no default and stays null until a product or the
     * arguments set it. A null statName goes into the event names as the text "null".
     */
    String statName;
    ShareDialogFragment.ShareDialogDelegate shareListener;


    /**
     * The Bundle keys written here must match the keys read in onActivityCreated, or the reread
     * values come back as 0 or null.
     */
    public static MoreProductFragment fromProduct(Product product) {
        MoreProductFragment fragment = new MoreProductFragment();
        fragment.logoResId = product.logoResId;
        fragment.productName = product.name;
        fragment.productShortInfo = product.shortInfo;
        fragment.productDesc = product.description;
        fragment.downloadUrl = product.downloadUrl;
        fragment.packageName = product.packageName;
        fragment.statName = product.statName;
        Bundle args = new Bundle();
        args.putInt("logoResId", product.logoResId);
        args.putString("productName", product.name);
        args.putString("productShortInfo", product.shortInfo);
        args.putString("productDesc", product.description);
        args.putString("downloadUrl", product.downloadUrl);
        args.putString("packageName", product.packageName);
        args.putString("statName", product.statName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the fields keep whatever was assigned directly or their empty-string
        // defaults.
        if (args != null) {
            logoResId = args.getInt("logoResId");
            productName = args.getString("productName");
            productShortInfo = args.getString("productShortInfo");
            productDesc = args.getString("productDesc");
            downloadUrl = args.getString("downloadUrl");
            packageName = args.getString("packageName");
            statName = args.getString("statName");
        }
        final DefaultShareAgent shareHelper = new DefaultShareAgent();
        // The delegate reads the fields when a share target is tapped, not when it is built, so it
        // uses the values loaded just above. A session share's title is the name and tagline
        // joined by "——"; for a product "A" with tagline "B" the title is "A——B".
        shareListener = new ShareDialogFragment.ShareDialogDelegate() {
            @Override
            public void onWeChatSessionClick() {
                shareHelper.shareWechatMessage(productName + "——" + productShortInfo, productDesc, downloadUrl);
            }

            @Override
            public void onWeChatTimelineClick() {
                shareHelper.shareWechatTimeline(productDesc, downloadUrl);
            }

            @Override
            public void onWeiboShareClick(String packageName, String activityName) {
                shareHelper.shareWeibo(productDesc, downloadUrl, packageName, activityName);
            }

            @Override
            public void onOtherShareClick(String packageName, String activityName) {
                shareHelper.shareOther(productDesc, downloadUrl, packageName, activityName);
            }
        };
        appIcon.setImageResource(logoResId);
        appName.setText(productName);
        appShortInfo.setText(productShortInfo);
        appDesc.setText(productDesc);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Event names embed statName, e.g. "kuaiji" gives fb_vallenix_others_kuaiji_share;
                // the enter and download events follow the same pattern.
                EventLogger.getInstance().logEvent(getActivity(), String.format("fb_vallenix_others_%s_share", statName));
                // The dialog gets an empty Bundle, so the product text and link reach the share
                // targets only through the delegate attached to the dialog the manager returns.
                dialogManager.showDialog(ShareDialogFragment.class, new Bundle()).setDelegate(shareListener);
            }
        });
        enterAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // An installed product is launched directly; otherwise its download link is opened
                // in the browser.
                if (isAppInstalled(packageName)) {
                    EventLogger.getInstance().logEvent(getActivity(), String.format("fb_vallenix_others_%s_enter", statName));
                    Intent intent = new Intent();
                    PackageManager packageManager = getActivity().getPackageManager();
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity. In that case the download link is opened instead, even though the
                    // app counted as installed.
                    intent = packageManager.getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        ExerciseLauncher.openUrl(getActivity(), downloadUrl);
                        return;
                    }
                    // setFlags replaces any flags the launch intent already carried, leaving
                    // FLAG_ACTIVITY_NEW_TASK alone. The reference extra carries the product's own
                    // package name.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("reference", packageName);
                    startActivity(intent);
                } else {
                    EventLogger.getInstance().logEvent(getActivity(), String.format("fb_vallenix_others_%s_download", statName));
                    ExerciseLauncher.openUrl(getActivity(), downloadUrl);
                }
            }
        });
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_product_fragment, container, false);
    }

    /**
     * Null or empty names count as not installed without querying the package manager.
     * getApplicationInfo throws NameNotFoundException for an unknown package.
     * GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their data kept,
     * and those count as installed here.
     */
    private boolean isAppInstalled(String packageName) {
        boolean hasInstalled = false;
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            hasInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasInstalled = false;
        }
        return hasInstalled;
    }
}
