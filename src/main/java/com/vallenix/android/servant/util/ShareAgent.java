/*
 * Fetches share content once from a subclass-supplied API, keeps it in an instance field, and
 * hands it to WeChat or to a named app through an ACTION_SEND intent. Each public share method
 * starts a DownloadAndShareTask. The task shows LoadingShareDialog, then on a background thread
 * loads the share info and prefetches the image that share will need into BitmapCache. Back on the
 * main thread it either toasts a failure or runs the method's own onSuccess. Subclasses provide
 * the API and the rule that turns fetched info into an image URL. Images sent through intents are
 * recorded so clearImages can evict them later.
 */
package com.vallenix.android.servant.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.dialog.ProgressDialogFragment;

import java.util.HashSet;
import java.util.Set;

public abstract class ShareAgent {
    /**
     * Picks which image the background step prefetches: OTHER always warms the full share image,
     * while the WeChat modes warm it only when the share info has no title.
     */
    public enum ShareMode {
        WECHAT_SESSION,
        WECHAT_TIMELINE,
        OTHER,
    }

    /**
     * Background fetch shared by every share method. The dialog is shown before and dismissed
     * after the work, and onSuccess runs on the main thread only when share info is available, so
     * its callers never receive null.
     */
    private abstract class DownloadAndShareTask extends AsyncTask<ShareMode, Void, ShareInfo> {
        private FbActivity activity;

        public DownloadAndShareTask(FbActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            activity.getContextDelegate().showDialog(LoadingShareDialog.class);
        }

        @Override
        protected ShareInfo doInBackground(ShareMode... params) {
            ShareInfo shareInfo = null;
            // Every caller executes with exactly one mode, read here to decide which image to
            // prefetch.
            ShareMode shareMode = params[0];
            try {
                // Fills the outer cached field or leaves it null; that method swallows its own
                // failures, so the outcome is read from the field below rather than from a return
                // value.
                getShareInfo(activity);
                if (ShareAgent.this.shareInfo != null) {
                    // Prefetch mirrors what onSuccess will send: OTHER, or an untitled WeChat
                    // share, sends the full image at shareUrl as a file, while a titled WeChat
                    // share only needs the thumbnail. For example a titled info with an empty
                    // thumbUrl in WECHAT_SESSION mode downloads nothing here and later shares with
                    // a null thumbnail.
                    if (shareMode == ShareMode.OTHER || TextUtils.isEmpty(ShareAgent.this.shareInfo.getTitle())) {
                        BitmapCache.getInstance().getImage(ShareAgent.this.shareInfo.getShareUrl());
                    } else if (!TextUtils.isEmpty(ShareAgent.this.shareInfo.getThumbUrl())){
                        BitmapCache.getInstance().getImage(ShareAgent.this.shareInfo.getThumbUrl());
                    }
                    shareInfo = ShareAgent.this.shareInfo;
                }
            } catch (ApiException e) {
                L.e(this, e);
            } catch (RequestAbortedException e) {
                L.e(this, e);
            }
            return shareInfo;
        }

        @Override
        protected void onPostExecute(ShareInfo shareInfo) {
            activity.getContextDelegate().dismissDialog(LoadingShareDialog.class);
            // Null here means the info could not be loaded; the dialog is already gone, so the
            // toast is the only feedback.
            if (null == shareInfo) {
                UIUtils.toast(R.string.tip_load_failed_server_error);
            } else {
                onSuccess(shareInfo);
            }
        }

        public abstract void onSuccess(ShareInfo shareInfo);
    }

    public static class LoadingShareDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "";
        }
    }

    /**
     * Loaded at most once per instance: getShareInfo only calls the API while this is null, and
     * nothing in this class resets it, so later shares reuse the same object and its derived
     * shareUrl.
     */
    private ShareInfo shareInfo;
    /**
     * URLs of full images handed to other apps by intent, kept so clearImages can evict them;
     * duplicates collapse.
     */
    private Set<String> imageUrlCache = new HashSet<String>();

    public void shareWithWeChatSession(final FbActivity context) {
        new DownloadAndShareTask(context) {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                // Without a title the share is image only, addressed through the local cache file
                // of the image prefetched from shareUrl; with a title a link card pointing at
                // jumpUrl is sent instead.
                if (TextUtils.isEmpty(shareInfo.getTitle())) {
                    Uri path = Uri.fromFile(DataSource.getInstance().imageLocalCache().urlToFile(
                            shareInfo.getShareUrl()));
                    WeChatUtils.shareWithWeChatSession(path, shareInfo.getText());
                } else {
                    Bitmap thumbBitmap = null;
                    if (!TextUtils.isEmpty(shareInfo.getThumbUrl())) {
                        // Only reads what is already cached; the background step downloaded this
                        // thumbnail, so a failed download leaves thumbBitmap null.
                        thumbBitmap = BitmapCache.getInstance().getBitmapIfExist(
                                shareInfo.getThumbUrl());
                    }
                    WeChatUtils.shareWithWeChatSession(shareInfo.getJumpUrl(), thumbBitmap,
                            shareInfo.getTitle(), shareInfo.getDescription());
                }
            }
        }.execute(ShareMode.WECHAT_SESSION);
    }

    /**
     * Same two cases as the session share, sent to the timeline instead.
     */
    public void shareWithWeChatTimeline(final FbActivity context) {
        new DownloadAndShareTask(context) {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                if (TextUtils.isEmpty(shareInfo.getTitle())) {
                    Uri path = Uri.fromFile(DataSource.getInstance().imageLocalCache().urlToFile(
                            shareInfo.getShareUrl()));
                    WeChatUtils.shareWithWeChatTimeline(path, shareInfo.getText());
                } else {
                    Bitmap thumbBitmap = null;
                    if (!TextUtils.isEmpty(shareInfo.getThumbUrl())) {
                        thumbBitmap = BitmapCache.getInstance().getBitmapIfExist(
                                shareInfo.getThumbUrl());
                    }
                    WeChatUtils.shareWithWeChatTimeline(shareInfo.getJumpUrl(), thumbBitmap,
                            shareInfo.getTitle(), shareInfo.getDescription());
                }
            }
        }.execute(ShareMode.WECHAT_TIMELINE);
    }

    /**
     * pkg and activity name the exact component to start; the info's text, not its title, goes
     * with the image.
     */
    public void shareWithWeibo(final FbActivity context, final String pkg, final String activity) {
        new DownloadAndShareTask(context) {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                imageUrlCache.add(shareInfo.getShareUrl());
                shareWithOther(context, shareInfo.getText(), shareInfo.getShareUrl(), pkg, activity);
            }
        }.execute(ShareMode.OTHER);
    }

    /**
     * Unlike the Weibo variant, the title is used as the accompanying text.
     */
    public void shareWithOther(final FbActivity context, final String pkg, final String activity) {
        new DownloadAndShareTask(context) {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                imageUrlCache.add(shareInfo.getShareUrl());
                shareWithOther(context, shareInfo.getTitle(), shareInfo.getShareUrl(), pkg,
                        activity);
            }
        }.execute(ShareMode.OTHER);
    }

    private static void shareWithOther(final Context context, final String text,
            final String imageUrl, final String pkg, final String activity) {
        // Resolves the local cache file for the image the task prefetched; the stream extra
        // carries a file Uri to that copy.
        Uri path = Uri.fromFile(DataSource.getInstance().imageLocalCache().urlToFile(imageUrl));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, path);
        // An explicit component means startActivity throws ActivityNotFoundException when that app
        // or activity is absent, rather than showing a chooser.
        intent.setClassName(pkg, activity);
        context.startActivity(intent);
    }

    /**
     * Text-only variant that needs no share info and no image.
     */
    public static void shareWithOther(final Context context, final String text, final String pkg,
            final String activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setClassName(pkg, activity);
        context.startActivity(intent);
    }

    public void getShareInfoAsync(final FbActivity activity) {
        // Loads share info without the loading dialog and passes it to onGetShareInfo on the main
        // thread, as null when loading failed.
        new AsyncTask<Void, Void, ShareInfo>() {
            @Override
            protected ShareInfo doInBackground(Void... params) {
                getShareInfo(activity);
                return shareInfo;
            }

            @Override
            protected void onPostExecute(ShareInfo shareInfo) {
                onGetShareInfo(shareInfo);
            }

        }.execute();
    }

    public void clearImages() {
        // Each recorded URL is passed to BitmapCache.remove; the set keeps its entries afterwards,
        // so a later call removes them again.
        for (String imageUrl : imageUrlCache) {
            BitmapCache.getInstance().remove(imageUrl);
        }
    }

    private ShareInfo getShareInfo(FbActivity activity) {
        // A failed fetch leaves the field null, so the next call tries the API again.
        if (shareInfo == null) {
            try {
                ShareInfo info = buildGetShareInfoApi().syncCall(activity);
                // The subclass derives the image URL from the freshly fetched info before it is
                // stored, so every reader of the field sees shareUrl already set.
                info.setShareUrl(getShareImageUrl(info));
                shareInfo = info;
            } catch (Exception e) {
                // Any exception, including the one raised when syncCall yields null and
                // setShareUrl is called on it, ends here with the field still null.
                L.e(this, "getShareInfo failed");
            }
        }
        return shareInfo;
    }

    /**
     * Returns the cached info without loading it; null before a successful fetch.
     */
    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Called on a background thread each time a fetch is attempted.
     */
    protected abstract GetShareInfoApi buildGetShareInfoApi();
    /**
     * The result replaces the info's shareUrl and becomes both the image prefetched and the key
     * into the local image cache.
     */
    protected abstract String getShareImageUrl(ShareInfo shareInfo);
    /**
     * Hook for getShareInfoAsync, run on the main thread; does nothing unless overridden.
     */
    protected void onGetShareInfo(ShareInfo shareInfo) {
    }
}
