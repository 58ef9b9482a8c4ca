/*
 * Hosts a web page whose script drives a native share bar through a JavaScript bridge. onCreate
 * hides the share button, exposes a WebAppApi object to the page as "WebView" and registers a
 * handler under "GeneralShareWebApp". That handler switches on message codes to set the title,
 * toggle the share button, trigger a share, show a toast or load a URL. Sharing runs through a
 * lazily built ShareAgent whose share-info request reads the shareInfoUrl field, so the URL a
 * message stored last is the one used. The share bar's button and message 13 both reach the agent
 * through the same dialog delegate.
 */
package com.vallenix.android.uni.activity.webapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.addon.GetShareInfoApi;
import com.vallenix.android.uni.data.ShareInfo;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.ui.bar.ShareBar;
import com.vallenix.android.uni.util.ShareAgent;
import com.vallenix.android.uni.webapp.WebAppApi;
import com.vallenix.android.uni.webapp.WebMessageHandler;

public class GeneralShareWebAppActivity extends BaseWebAppActivity {
    @ViewId(R.id.share_bar)
    private ShareBar shareBar;

    /**
     * Mirrors the share button's visibility. Message 13 is ignored entirely while this is false.
     */
    private boolean isShareButtonShow;
    /**
     * Written by messages 12 and 13 and read when the agent builds its share-info request.
     */
    private String shareInfoUrl;
    private ShareAgent shareAgent;

    private ShareBar.ShareBarDelegate shareBarDelegate = new ShareBar.ShareBarDelegate() {
        @Override
        public void onShareClick() {
            // Opens the share dialog and routes its choices to the same delegate that message 13
            // calls directly.
            mContextDelegate.showFragment(ShareDialogFragment.class)
                    .setDelegate(shareDialogDelegate);
        }
    };

    private ShareDialogFragment.ShareDialogDelegate shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {
        @Override
        public void onWeChatSessionClick() {
            getShareAgent().shareWithWeChatSession(getActivity());
        }

        @Override
        public void onWeChatTimelineClick() {
            getShareAgent().shareWithWeChatTimeline(getActivity());
        }

        @Override
        public void onWeiboShareClick(String packageName, String activityName) {
            getShareAgent().shareWithWeibo(getActivity(), packageName, activityName);
        }

        @Override
        public void onOtherShareClick(String packageName, String activityName) {
            getShareAgent().shareWithOther(getActivity(), packageName, activityName);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button starts hidden until the page sends message 12 with hidden set to false.
        isShareButtonShow = false;
        shareBar.showShareButton(isShareButtonShow);
        shareBar.setDelegate(shareBarDelegate);

        WebAppApi webApi = new WebAppApi(this, webView);
        registerMessageHandlers(webApi);
        // The page script calls the bridge under the name "WebView".
        webView.addJavascriptInterface(webApi, "WebView");
    }

    @Override
    protected String getUrl() {
        // Taken from the launching intent's "url" extra.
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void registerMessageHandlers(WebAppApi webApi) {
        webApi.addEventHandler("GeneralShareWebApp", new GeneralShareWebAppHandler(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_share_web_app;
    }

    private String getShareInfoUrl() {
        return shareInfoUrl;
    }

    private void setShareInfoUrl(String url) {
        shareInfoUrl = url;
    }

    private ShareAgent getShareAgent() {
        // Created on the first share and reused after that.
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
                @Override
                protected GetShareInfoApi buildGetShareInfoApi() {
                    // Reads the field at call time rather than capturing it when the agent is
                    // created, so later messages can change the URL.
                    return GetShareInfoApi.newGeneralShareInfoApi(getShareInfoUrl());
                }

                @Override
                protected String getShareImageUrl(ShareInfo shareInfo) {
                    return shareInfo.getImageUrl();
                }
            };
        }
        return shareAgent;
    }

    private class GeneralShareWebAppHandler extends WebMessageHandler {
        private Activity mContext;

        private GeneralShareWebAppHandler(Activity context) {
            mContext = context;
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void handleMessage(Message message) {
            // Each branch reads its values from the message bundle, and most end by loading the
            // bundle's "url" in the web view.
            if (message.what == 11) {
                shareBar.setTitle(message.getData().getString("title"));
                webView.loadUrl(message.getData().getString("url"));
            } else if (message.what == 12) {
                // The bundle carries a hidden flag, so the button shows when the flag is false.
                // The share-info URL is stored only when the button becomes visible; otherwise the
                // previous value stays.
                isShareButtonShow = !message.getData().getBoolean("hidden");
                shareBar.showShareButton(isShareButtonShow);
                if (isShareButtonShow) {
                    setShareInfoUrl(message.getData().getString("shareInfoUrl"));
                }
                webView.loadUrl(message.getData().getString("url"));
            } else if (message.what == 13) {
                // While the button is hidden, the whole message is dropped, including its url
                // load.
                if (isShareButtonShow) {
                    setShareInfoUrl(message.getData().getString("shareInfoUrl"));
                    String type = message.getData().getString("type");
                    String packageName = message.getData().getString("pkgName");
                    String activityName = message.getData().getString("activityName");
                    // For example, type "SinaWeibo" passes pkgName and activityName to the Weibo
                    // share. Any type string not matched here goes to the generic share with the
                    // same two names.
                    if (type.equals("WeChat")) {
                        shareDialogDelegate.onWeChatSessionClick();
                    } else if (type.equals("WeChatTimeline")) {
                        shareDialogDelegate.onWeChatTimelineClick();
                    } else if (type.equals("SinaWeibo")) {
                        shareDialogDelegate.onWeiboShareClick(packageName, activityName);
                    } else {
                        shareDialogDelegate.onOtherShareClick(packageName, activityName);
                    }
                    webView.loadUrl(message.getData().getString("url"));
                }
            } else if (message.what == 14) {
                // Shows the bundle's "message" as a toast before loading its url.
                UIUtils.toast(message.getData().getString("message"));
                webView.loadUrl(message.getData().getString("url"));
            } else if (message.what == 10) {
                // Code 10 only loads the url, with no change to the bar.
                webView.loadUrl(message.getData().getString("url"));
            }
        }
    }
}
