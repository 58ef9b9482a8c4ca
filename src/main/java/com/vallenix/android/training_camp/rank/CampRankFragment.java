/*
 * Shows the rank web page whose address arrives under "key_url" in the fragment arguments. A
 * loading dialog covers the WebView until the page finishes. The title bar's right button opens
 * the share dialog for that same address. All setup happens in onActivityCreated, when the bound
 * views already exist.
 */
package com.vallenix.android.training_camp.rank;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.module.training_camp.databinding.CampChallengeTicketsBinding;
import com.vallenix.android.module.training_camp.databinding.CampRankFragmentBinding;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.LinkWebViewClient;

@Deprecated
public class CampRankFragment extends BaseFragment {

    @ViewBinding
    public CampRankFragmentBinding binding;

    @ViewBinding(mainBinding = false)
    public CampChallengeTicketsBinding ticketsBinding;

    /**
     * Static wrapper used by the title-bar callback; it only forwards to openShare.
     */
    public static void startShare(CampRankFragment campRankFragment, String url) {
        campRankFragment.openShare(url);
    }

    /**
     * Opens the share dialog for the given rank page url.
     */
    public final void openShare(String url) {
        // Only the jump url varies; text, title and description are fixed. The ShareInfo travels
        // to ShareFragment serialized in a Bundle, keyed by the ShareInfo class name.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setJumpUrl(url);
        shareInfo.setText("我在特训题刷新了新排名，快来围观");
        shareInfo.setTitle("我在特训题刷新了新排名，快来围观");
        String description = "示例突破70分新手特训营，魔鬼训练，针对性提分";
        shareInfo.setDescription(description);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ShareInfo.class.getName(), shareInfo);
        getBaseActivity().getDialogManager().showDialog(ShareFragment.class, bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs arguments carrying "key_url", as CampRankActivity sets them before adding the
        // fragment.
        String url = getArguments().getString("key_url");
        binding.titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                startShare(CampRankFragment.this, url);
            }
        });
        // Shown before loading starts and dismissed only in onPageFinished below, so the dialog
        // spans the whole page load.
        getProgressDialog().show(getActivity(), getString(R.string.progress_loading));
        binding.webView.setWebViewClient(new LinkWebViewClient(getActivity()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                CampRankFragment.this.getProgressDialog().dismiss();
            }

        });

        // Mixed-content mode exists only from API 21. Compatibility mode lets some http resources
        // load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebView webView = binding.webView;
        webView.loadUrl(url);
        // Hands the same WebView and url to the Sensors Data auto-track helper after loading
        // starts.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }
}
