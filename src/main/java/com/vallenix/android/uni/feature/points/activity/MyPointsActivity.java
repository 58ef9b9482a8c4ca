/*
 * Shows the points page in a web view under a title bar that fades from transparent to white as
 * the page scrolls. onCreate wires the title bar's right button to a more-menu dialog and shows a
 * loading dialog from page start to page finish. It also routes URL navigation through
 * shouldOverrideUrl and feeds each scroll offset into updateTitleBarAlpha, which recolours the
 * bar's children through the recursive tintViewColor. initStatusBar starts the window in the same
 * state that updateTitleBarAlpha gives a page scrolled to the top: transparent colour with light
 * icons.
 */
package com.vallenix.android.uni.feature.points.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.points.dialog.PointsMoreMenuDialog;
import com.vallenix.android.webview.FbWebView;
import androidx.core.graphics.drawable.DrawableCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActivityHelper;
import unnamed.ApiHost;
import unnamed.DisplayUtils;
import unnamed.PageLoadWebViewClient;
import unnamed.PointsNavigator;
import unnamed.WindowUtils;
import unnamed.Router;
import unnamed.UserSession;

public class MyPointsActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;

    @BindView
    FbWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                // Runs the interface's default handler first, then opens the menu dialog.
                TitleBar.TitleBarListener.super.onRightClick();
                dialogManager.show(PointsMoreMenuDialog.class);
            }
        });

        final PageLoadWebViewClient webViewClient = new PageLoadWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        webViewClient.setPageLoadListener(new PageLoadWebViewClient.PageLoadListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
                // Paired with the dismiss in onPageFinished, so the loading dialog covers each
                // page load, including later navigations inside the web view.
                dialogManager.show(LoadingDataDialog.class);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dialogManager.dismiss(LoadingDataDialog.class);
            }
        });

        // The router gets the first chance at every URL, and any URL starting with "http" (which
        // includes "https") also yields true even when the router declines it; any other scheme
        // yields false.
        webViewClient.setUrlOverrider(MyPointsActivity.this::shouldOverrideUrl);
        webView.setOnScrollChangeListener(new FbWebView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleBarAlpha(scrollY);
            }
        });

        ActivityHelper.prepareWebPage(this);
        // The page address is built from the site URL and the current session token.
        String url = PointsNavigator.buildUrl(ApiHost.getSiteUrl(), UserSession.getInstance().getToken());
        webView.loadUrl(url);
        // Reports the same URL to Sensors analytics after the load has started.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    private Boolean shouldOverrideUrl(String url) {
        if (Router.getInstance().open(getActivity(), url)) {
            return true;
        }
        if (url.startsWith("http")) {
            return true;
        }
        return false;
    }


    // Fades the title bar and status bar from transparent to white while the page scrolls.
    private void updateTitleBarAlpha(int siteY) {
        // The fade runs over the difference between 174dp and 69dp, which is 105dp of scroll. At a
        // density of 1 that is 105px.
        final int minHeight = DisplayUtils.dp2px(69);
        final int maxHeight = DisplayUtils.dp2px(20 + 132 + 22);
        final int scrollHeight = maxHeight - minHeight;
        if ((scrollHeight) == 0) return;
        if (siteY <= 0) {
            titleBar.setBackgroundColor(0);
            WindowUtils.setColor(getWindow(), Color.TRANSPARENT);
            tintViewColor(titleBar, Color.WHITE);
            WindowUtils.setLightIcons(getActivity().getWindow());
            return;
        }
        if (siteY >= scrollHeight) {
            titleBar.setBackgroundColor(Color.WHITE);
            WindowUtils.setColor(getWindow(), Color.WHITE);
            tintViewColor(titleBar, Color.BLACK);
            WindowUtils.setDarkIcons(getActivity().getWindow());
            return;
        }
        // Multiplying before dividing keeps integer precision. With a 105px range, scrollY 42
        // gives 42*255/105 = 102.
        int alpha = (siteY - 0) * 255 / (scrollHeight - 0);
        titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        WindowUtils.setColor(getWindow(), Color.argb(alpha, 255, 255, 255));
        // The threshold is 76.5, so alpha 102 tints the children black at alpha 102. At scrollY
        // 30, alpha is 72 and they stay white.
        if (alpha < 255 * 0.3) tintViewColor(titleBar, Color.WHITE);
        else tintViewColor(titleBar, Color.argb(alpha, 0, 0, 0));

        // Dark status icons are used as soon as any white shows behind them.
        WindowUtils.setDarkIcons(getActivity().getWindow());
    }

    /**
     * Walks the view tree depth first. Text views get a text colour, image views get a tinted copy
     * of their drawable, and view groups pass the colour on to each child. Other views are left
     * unchanged.
     */
    private void tintViewColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ImageView icon = (ImageView) view;
            // The drawable is wrapped so that the tint can be applied through DrawableCompat.
            Drawable imageDrawable = DrawableCompat.wrap(icon.getDrawable());
            DrawableCompat.setTint(imageDrawable, color);
            icon.setImageDrawable(imageDrawable);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tintViewColor(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }

    @Override
    public void initStatusBar() {
        // Matches the state that updateTitleBarAlpha sets for a page at the top, so the first
        // frame agrees with the later scroll handling.
        WindowUtils.setTransparent(getWindow());
        WindowUtils.setColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightIcons(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.points_activity;
    }
}
