/*
 * Gets share content from an API that a subclass builds, caches it, preloads the needed image and
 * passes it to WeChat, a generic share intent or an explicitly chosen app. Every share method runs
 * a ShareTask: it shows a loading dialog, fetches the cached or new ShareInfo and the image in the
 * background, then on the UI thread dismisses the dialog and either shows a failure toast or calls
 * the channel's onShareInfoLoaded. Subclasses supply the API and the image URL. Image URLs sent
 * through the generic and explicit-app paths are recorded in sharedUrls so clearImages can evict
 * them from the loader's caches.
 */
package com.vallenix.android.uni.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import unnamed.StringUtils;
import com.easemob.helpdeskdemo.R;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.util.WeChatUtils;
import com.vallenix.android.uni.api.addon.GetShareInfoApi;
import com.vallenix.android.uni.data.ShareInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import com.vallenix.android.common.util.L;
import com.vallenix.android.network.exception.ApiException;
import unnamed.ImageLoader;
import com.vallenix.android.module.share.utils.ShareHelper;
import unnamed.ToastUtils;

public abstract class ShareAgent
{
    /**
     * Filled by shareOther, shareOtherByTitle and sendImage; the WeChat paths do not record URLs.
     * Being a set, repeated shares of one URL keep a single entry.
     */
    Set<String> sharedUrls = new HashSet<String>();

    public final void shareWithWeChatSession(FbActivity activity){
        new ShareTask(activity){
            @Override
            public final void onShareInfoLoaded(ShareInfo shareInfo)
            {
                // With no title the full share image from the disk cache is sent with the text;
                // with a title a link card to jumpUrl is sent with an optional thumbnail.
                if (TextUtils.isEmpty(shareInfo.getTitle())){
                    // loadShareInfo loads shareUrl for the empty-title case, which is why the file
                    // is read from the disk cache here.
                    File file =
                            ImageLoader.getInstance().diskCache.get(shareInfo.getShareUrl());
                    WeChatUtils.shareWithWeChatSession(Uri.fromFile(file), shareInfo.getText());
                }else{
                    // The thumbnail stays null when no thumbUrl is given, and the link is shared
                    // without it.
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(shareInfo.getThumbUrl())){
                        bitmap = ImageLoader.getInstance().getBitmap(shareInfo.getThumbUrl());
                    }
                    WeChatUtils.shareWithWeChatSession(shareInfo.getJumpUrl(), bitmap, shareInfo.getTitle(), shareInfo.getDescription());
                }
            }
        }.execute(ShareAgent.ShareMode.WECHAT_SESSION);
    }

    public final void shareWithWeChatTimeline(FbActivity activity){
        new ShareTask(activity){
            @Override
            public final void onShareInfoLoaded(ShareInfo shareInfo)
            {
                // Same choice as the session share: image and text without a title, link card with
                // a title.
                if (TextUtils.isEmpty(shareInfo.getTitle())){
                    File file = ImageLoader.getInstance().diskCache.get(shareInfo.getShareUrl());
                    WeChatUtils.shareWithWeChatTimeline(Uri.fromFile(file), shareInfo.getText());
                }else{
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(shareInfo.getThumbUrl())){
                        bitmap = ImageLoader.getInstance().getBitmap(shareInfo.getThumbUrl());
                    }
                    WeChatUtils.shareWithWeChatTimeline(shareInfo.getJumpUrl(), bitmap, shareInfo.getTitle(), shareInfo.getDescription());
                }
            }
        }.execute(ShareAgent.ShareMode.WECHAT_TIMELINE);
    }

    public final void shareOther(final FbActivity activity, final String title, final String msgTitle){
        new ShareTask(activity){
			@Override
			public final void onShareInfoLoaded(ShareInfo shareInfo) {
				if (shareInfo.getShareUrl() == null){
					shareText(activity, shareInfo.getText(), title, msgTitle);
				}else{
					sharedUrls.add(shareInfo.getShareUrl());
					ShareHelper.shareIntent(activity, "image/*",
							shareInfo.getText(),
							Uri.fromFile(ImageLoader.getInstance().diskCache.get(shareInfo.getShareUrl())), title, msgTitle);
				}
			}
		}.execute(ShareAgent.ShareMode.OTHER);
    }
    
    public final void shareOtherByTitle(final FbActivity activity, final String title, final String msgTitle){
        new ShareTask(activity){
			@Override
			public final void onShareInfoLoaded(ShareInfo shareInfo) {
				// Differs from shareOther only in sending the title, not the text, with the image;
				// the text-only fallback still uses getText.
				if (shareInfo.getShareUrl() == null){
					shareText(activity, shareInfo.getText(), title, msgTitle);
				}else{
					sharedUrls.add(shareInfo.getShareUrl());
					ShareHelper.shareIntent(activity, "image/*",
							shareInfo.getTitle(),
							Uri.fromFile(ImageLoader.getInstance().diskCache.get(shareInfo.getShareUrl())), title, msgTitle);
				}
			}
		}.execute(ShareAgent.ShareMode.OTHER);
    }

    public static void shareText(Context context, String msgText, String shareTitle, String title){
        ShareHelper.shareIntent(context, "text/*", msgText, shareTitle, title);
    }

    public enum ShareMode{
        WECHAT_SESSION,
        WECHAT_TIMELINE,
        OTHER
    }

    public final void clearImages(){
        // The set is not emptied afterwards, so a later call visits the same URLs again.
        for (String url : sharedUrls){
            ImageLoader loader = ImageLoader.getInstance();
            if (!StringUtils.isBlank(url)){
                // The finally block releases the per-URL lock even if recycling or a cache removal
                // throws.
                loader.lock(url);
                try {
                    // recycle the cached bitmap and drop it from both caches
                    Bitmap bitmap = loader.memoryCache.get(url);
                    if (bitmap != null && !bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                    loader.memoryCache.remove(url);
                    loader.diskCache.remove(url);
                } finally {
                    loader.unlock(url);
                }
            }
        }
    }

    protected ShareInfo shareInfo;
    public ShareInfo getShareInfo(FbActivity activity){
    	// The API is hit only while no info is cached; a failed call leaves shareInfo null, so the
    	// next call tries again. syncCall runs on the calling thread, and this class calls it from
    	// background tasks.
    	if (shareInfo == null){
    		try {
				shareInfo = buildGetShareInfoApi().syncCall(activity);
				// The subclass decides the image URL, which replaces the one in the API response;
				// a null result sends the OTHER paths to text-only sharing.
				shareInfo.setShareUrl(getShareImageUrl(shareInfo));
			} catch (Exception e) {
				L.e(this, "getShareInfo failed");
			}
        }
        return shareInfo;
    }

    protected abstract GetShareInfoApi buildGetShareInfoApi();
    protected abstract String getShareImageUrl(ShareInfo shareInfo);

    /** Runs on the UI thread with the loaded info, or null when loading failed. */
    protected void onGetShareInfo(ShareInfo shareInfo) {
    }

    /** Loads the share info without a dialog and hands it to onGetShareInfo. */
    public final void getShareInfoAsync(final FbActivity activity) {
        // Fills the same cached field that ShareTask reads, so a share started after this finishes
        // reuses it without another API call.
        new AsyncTask<Void, Void, ShareInfo>() {
            @Override
            protected ShareInfo doInBackground(Void... params) {
                return getShareInfo(activity);
            }

            @Override
            protected void onPostExecute(ShareInfo shareInfo) {
                onGetShareInfo(shareInfo);
            }
        }.execute();
    }

    /** Weibo gets the share text with the image, sent to the chosen app's activity. */
    public final void shareWithWeibo(final FbActivity activity, final String pkg, final String cls) {
        new ShareTask(activity) {
            @Override
            public final void onShareInfoLoaded(ShareInfo shareInfo) {
                sendImage(activity, shareInfo, shareInfo.getText(), pkg, cls);
            }
        }.execute(ShareMode.OTHER);
    }

    /** Other apps get the title with the image, sent to the chosen app's activity. */
    public final void shareWithOther(final FbActivity activity, final String pkg, final String cls) {
        new ShareTask(activity) {
            @Override
            public final void onShareInfoLoaded(ShareInfo shareInfo) {
                sendImage(activity, shareInfo, shareInfo.getTitle(), pkg, cls);
            }
        }.execute(ShareMode.OTHER);
    }

    /**
     * Records the URL even when it is null. setClassName targets one activity with no chooser, so
     * startActivity throws ActivityNotFoundException when that package or class is absent.
     */
    private void sendImage(Context context, ShareInfo shareInfo, String text, String pkg, String cls) {
        sharedUrls.add(shareInfo.getShareUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (shareInfo.getShareUrl() == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageLoader.getInstance().diskCache.get(shareInfo.getShareUrl())));
        }
        intent.setClassName(pkg, cls);
        context.startActivity(intent);
    }

    /**
     * Inner, not static, so it reads and fills the outer shareInfo field through ShareAgent.this.
     */
    abstract class ShareTask extends AsyncTask<ShareAgent.ShareMode, Void, ShareInfo>{

        private FbActivity activity;

        public ShareTask(FbActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        protected void onPreExecute()
        {
            // Shown before the background work; onPostExecute dismisses it whether loading
            // succeeded or not.
            activity.getContextDelegate().showDialog(LoadingShareDialog.class);
        }
        
        @Override
		protected ShareInfo doInBackground(ShareMode... params) {
			return loadShareInfo(params);
		}

		@Override
        protected void onPostExecute(ShareInfo shareInfo)
        {
            activity.getContextDelegate().dismissDialog(LoadingShareDialog.class);
            if(shareInfo == null){
            	ToastUtils.show(R.string.tip_load_failed_server_error);
            }else{
                onShareInfoLoaded(shareInfo);
            }
        }

        public abstract void onShareInfoLoaded(ShareInfo shareInfo);
        
        /**
         * OTHER mode or an empty title loads the full share image; a WeChat link card loads only
         * its thumbnail. For example, WECHAT_SESSION with a title and a thumbUrl loads just the
         * thumbnail. Returns null when no info could be loaded.
         */
        private ShareInfo loadShareInfo(ShareMode... params)
        {
        	ShareInfo shareInfo = null;
        	// Reads only the first argument; every execute call in this class passes exactly one
        	// mode.
        	ShareMode mode = params[0];
        	try {
    			getShareInfo(activity);
    			if (ShareAgent.this.shareInfo != null){
    				if (mode == ShareMode.OTHER || TextUtils.isEmpty(ShareAgent.this.shareInfo.getTitle())){
    					ImageLoader.getInstance().loadImage(ShareAgent.this.shareInfo.getShareUrl());
    				}else{
    					if (!TextUtils.isEmpty(ShareAgent.this.shareInfo.getThumbUrl())){
    						ImageLoader.getInstance().loadImage(ShareAgent.this.shareInfo.getThumbUrl());
    					}
    				}
    				shareInfo = ShareAgent.this.shareInfo;
    			}
    		} catch (ApiException e) {
    			L.e(this, e);
    		}
        	return shareInfo;
        }
    }

    public static class LoadingShareDialog extends ProgressDialogFragment
    {
        @Override
        protected final String getMessage()
        {
            // The loading dialog shows an empty message string.
            return "";
        }
    }
    /**
     * Presetting the info skips the API call in getShareInfo, and getShareImageUrl is not applied
     * to it.
     */
    public final void setShareInfo(ShareInfo shareInfo){
    	this.shareInfo = shareInfo;
    }
}
