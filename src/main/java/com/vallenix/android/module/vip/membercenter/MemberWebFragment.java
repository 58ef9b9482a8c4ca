/*
 * Hosts the member center page in a MemberCenterWebView under a title bar that changes with scroll
 * position and web history. The webView field is filled by MemberWebFragment_ViewBinding.
 * onActivityCreated wires scroll, fullscreen and progress support, then loads the "url" argument.
 * Links the Router takes are started with a request code, and a successful result reloads the
 * first page. The back arrow walks web history before finishing the activity. While history
 * exists, a fixed title bar style applies; at the first page, the scroll offset sets the bar's
 * opacity.
 */
package com.vallenix.android.module.vip.membercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.ke.fragment.BaseFragment;

import unnamed.EventLogger;
import unnamed.DisplayUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.WebViewVideoFullScreenUtil;

public class MemberWebFragment extends BaseFragment {

    @BindView
    MemberCenterWebView webView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatus) {
        View view = inflater.inflate(R.layout.vip_webview_fragment, container, false);
        // Only click handlers are set here; the web view is configured later in onActivityCreated,
        // once binding has filled the field.
        view.findViewById(R.id.faq).setOnClickListener(this::onFaqClick);
        view.findViewById(R.id.back_arrow).setOnClickListener(this::onBackClick);
        return view;
    }

    private void onFaqClick(View v) {
        EventLogger.log(10020403L, new Object[0]);
        String url = getArguments().getString("faqUrl");
        // The Router gets the first try. If it declines, only http and https URLs open through the
        // "/browser" route; other schemes do nothing.
        if (Router.getInstance().route(this, url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Router.getInstance().route(this, new RouteRequest.Builder()
                    .path("/browser")
                    .param("url", url)
                    .build());
        }
    }

    private void onBackClick(View v) {
        // At the first page, back leaves the activity. Otherwise it steps back and restyles: dark
        // if more history remains, light if now at the first page.
        if (!(webView.canGoBack())) {
            getActivity().finish();
        } else {
            webView.goBack();
            setTitleBarStyle(webView.canGoBack());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView.setOnScrollChangeListenerCompat(this::onScrollChanged);

        webView.setWebViewVideoFullScreenUtil(new WebViewVideoFullScreenUtil(
                getActivity(),
                getView().findViewById(R.id.content),
                (ViewGroup) getView().findViewById(R.id.full_screen_view)));
        webView.setProgressView(getView().findViewById(R.id.progress_view));
        //noinspection ConstantConditions
        webView.loadUrl(getArguments().getString("url"));
        webView.setOpenUrlCallback(this::handleOpenUrl);
    }

    private void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
        // Only the vertical offset matters to the title bar.
        updateTitleBarAlpha(t);
    }

    private Boolean handleOpenUrl(String url) {
        // A null or empty URL is left for the WebView to load.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Started with request code 7897, the same code onActivityResult checks before reloading.
        if (Router.getInstance().route(this, url, 7897)) {
            return true;
        }
        // When the Router declines, the WebView navigates deeper, so 300 ms later the bar switches
        // to the dark style used while history exists.
        webView.postDelayed(this::applyDarkTitleBar, 300);
        return false;
    }

    private void applyDarkTitleBar() {
        setTitleBarStyle(true);
    }

    @Override
    public void onDestroy() {
        // The view is paused and its cache cleared, including disk files, before destroy. After
        // destroy it must not be used again.
        webView.onPause();
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a screen started in handleOpenUrl reloads the first page;
        // any other result leaves the page as it is.
        if (requestCode == 7897 && resultCode == Activity.RESULT_OK) {
            webView.loadUrl(getArguments().getString("url"));
        }
    }

    private void updateTitleBarAlpha(int t) {
        if (webView.canGoBack()) {
            // While history exists, the fixed style from setTitleBarStyle stays and scroll is
            // ignored.
            return;
        }
        int start = 0;
        int end = DisplayUtils.dp2px(88.0F);
        // Guards the division below against a zero-length range.
        if (end == 0) {
            return;
        }
        View titleBar = getView().findViewById(R.id.title_bar);
        Activity activity = getActivity();
        // At the top the bar is transparent with white tint. Past the range it is opaque white
        // with black tint. An offset of exactly end falls into the middle branch with alpha 255.
        if (t <= start) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            tintViewColor(titleBar, Color.WHITE);
            if (activity != null) {
                WindowUtils.setStatusBarLightIcons(activity.getWindow());
            }
        } else if (t > end) {
            titleBar.setBackgroundColor(Color.WHITE);
            tintViewColor(titleBar, Color.BLACK);
            if (activity != null) {
                WindowUtils.setStatusBarDarkIcons(activity.getWindow());
            }
        } else {
            // The division is done in int before widening to float. For example, with end = 264
            // and t = 132, 255*132/264 = 127, giving half-white behind white tint; at t = 240 the
            // result is 231, which passes 204 and turns the tint black.
            float alpha = 255 * (t - start) / (end - start);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            if (alpha < 0.8f * 255) {
                tintViewColor(titleBar, Color.WHITE);
            } else {
                tintViewColor(titleBar, Color.BLACK);
            }
            if (activity != null) {
                WindowUtils.setStatusBarDarkIcons(activity.getWindow());
            }
        }
    }

    private void setTitleBarStyle(boolean dark) {
        Activity activity = getActivity();
        // Does nothing once the fragment is detached from its activity.
        if (activity == null) {
            return;
        }
        View titleBar = getView().findViewById(R.id.title_bar);
        if (dark) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            tintViewColor(titleBar, Color.BLACK);
            WindowUtils.setStatusBarDarkIcons(activity.getWindow());
        } else {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            tintViewColor(titleBar, Color.WHITE);
            WindowUtils.setStatusBarLightIcons(activity.getWindow());
        }
    }

    /**
     * Recolors every TextView and ImageView under the view, recursing through groups. Views of
     * other kinds are left unchanged.
     */
    private void tintViewColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // The drawable is wrapped so the tint works on all API levels, and the wrapped copy is
            // set back on the view.
            Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
            DrawableCompat.setTint(drawable, color);
            imageView.setImageDrawable(drawable);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                tintViewColor(viewGroup.getChildAt(i), color);
            }
        }
    }
}
