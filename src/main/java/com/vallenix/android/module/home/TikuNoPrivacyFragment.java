/*
 * Shows the practice page in an FbWebView inside a FrameLayout that fits system windows;
 * HomeTabManager uses it as the exercise tab before privacy agreement. The address is built once
 * when the class loads, with the host chosen by AppConfig.isAlternateApp. A back press on the host
 * activity goes back in the web history first.
 */
package com.vallenix.android.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TikuNoPrivacyFragment extends BaseFragment {
    public static final String tikuUrl = String.format("https://spa.%s/tiku-mobile", AppConfig.getInstance().isAlternateApp() ? "quiz-alt.example" : "quiz.example");

    public FbWebView webView;

    /**
     * The interceptor consumes the back press (returns true) only when the web view can go back;
     * otherwise the host handles it. Each time it runs it posts a new registration to the web
     * view's queue, so an interceptor is installed again after every back press. Nothing is
     * registered while there is no host activity.
     */
    public final void registerBackHandler() {
        if (getHostActivity() == null) {
            return;
        }
        getHostActivity().setBackPressedInterceptor(() -> {
            webView.post(this::registerBackHandler);
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setFitsSystemWindows(true);
        // The field is assigned here; onViewCreated and the back handler rely on it.
        frameLayout.addView(webView = new FbWebView(getContext()));
        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.loadUrl(tikuUrl);
        // Reports the same page load to the SensorsData analytics SDK.
        SensorsDataAutoTrackHelper.loadUrl2(webView, tikuUrl);
        // Registered after the page starts loading, since the handler uses the web view's history.
        registerBackHandler();
    }
}
