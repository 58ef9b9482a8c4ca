package com.vallenix.android.uni.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import unnamed.StringUtils;
import com.easemob.helpdeskdemo.R;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.data.ShareInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import unnamed.ApiException;
import unnamed.AppUtils;
import unnamed.FileManager;
import unnamed.ImageLoader;
import unnamed.ImageManager;
import unnamed.NetworkException;
import com.vallenix.android.module.share.utils.ShareHelper;
import unnamed.ShareInfoRequest;
import unnamed.ToastUtils;
import unnamed.WechatShare;

/**
 * Subclasses supply the request and the share URL. The loaded ShareInfo is cached and reused by
 * every share until setShareInfo replaces it.
 */
public abstract class ShareAgent
{
    Set<String> sharedUrls = new HashSet<String>();

    public final void shareToWechatSession(FbActivity activity){
        new ShareTask(activity){
            @Override
            public final void onShareInfoLoaded(ShareInfo shareInfo)
            {
                // An empty title means an image share: the locally cached file for shareUrl plus
                // plain text. Otherwise a web page card is sent.
                if (TextUtils.isEmpty(shareInfo.getTitle())){
                    File file =
                            FileManager.getInstance().getFile(shareInfo.getShareUrl());
                    WechatShare.shareFileToSession(Uri.fromFile(file), shareInfo.getText());
                }else{
                    Bitmap bitmap = null;
                    // The thumbnail is optional, and a null bitmap is passed when there is none.
                    if (!TextUtils.isEmpty(shareInfo.getThumbUrl())){
                        bitmap = ImageManager.getInstance().getBitmap(shareInfo.getThumbUrl());
                    }
                    WechatShare.shareWebToSession(shareInfo.getJumpUrl(), bitmap, shareInfo.getTitle(), shareInfo.getDescription());
                }
            }
        }.execute(ShareAgent.ShareMode.WECHAT_SESSION);
    }

    public final void shareToWechatTimeline(FbActivity activity){
        new ShareTask(activity){
            @Override
            public final void onShareInfoLoaded(ShareInfo shareInfo)
            {
                if (TextUtils.isEmpty(shareInfo.getTitle())){
                    File file = FileManager.getInstance().getFile(shareInfo.getShareUrl());
                    WechatShare.shareFileToTimeline(Uri.fromFile(file), shareInfo.getText());
                }else{
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(shareInfo.getThumbUrl())){
                        bitmap = ImageManager.getInstance().getBitmap(shareInfo.getThumbUrl());
                    }
                    WechatShare.shareWebToTimeline(shareInfo.getJumpUrl(), bitmap, shareInfo.getTitle(), shareInfo.getDescription());
                }
            }
        }.execute(ShareAgent.ShareMode.WECHAT_TIMELINE);
    }

    public final void shareOther(final FbActivity activity, final String title, final String msgTitle){
        new ShareTask(activity){
			@Override
			public final void onShareInfoLoaded(ShareInfo shareInfo) {
				// With no share URL, this falls back to a text-only share.
				if (shareInfo.getShareUrl() == null){
					shareText(activity, shareInfo.getText(), title, msgTitle);
				}else{
					// Recorded so clearSharedImages can later drop the cached image.
					sharedUrls.add(shareInfo.getShareUrl());
					ShareHelper.shareIntent(activity, "image/*",
							shareInfo.getText(),
							Uri.fromFile(FileManager.getInstance().getFile(shareInfo.getShareUrl())), title, msgTitle);
				}
			}
		}.execute(ShareAgent.ShareMode.OTHER);
    }
    
    public final void shareOtherByTitle(final FbActivity activity, final String title, final String msgTitle){
        new ShareTask(activity){
			@Override
			public final void onShareInfoLoaded(ShareInfo shareInfo) {
				if (shareInfo.getShareUrl() == null){
					shareText(activity, shareInfo.getText(), title, msgTitle);
				}else{
					sharedUrls.add(shareInfo.getShareUrl());
					// Same as shareOther, except the title is used as the message text.
					ShareHelper.shareIntent(activity, "image/*",
							shareInfo.getTitle(),
							Uri.fromFile(FileManager.getInstance().getFile(shareInfo.getShareUrl())), title, msgTitle);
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

    /**
     * Each URL is handled under the loader's per-URL lock. The finally block releases it even if a
     * cache call throws.
     */
    public final void clearSharedImages(){
        for (String url : sharedUrls){
            ImageLoader loader = ImageManager.getInstance();
            if (!StringUtils.isBlank(url)){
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
    /**
     * Loads lazily and blocks the calling thread, which is why it is called from doInBackground.
     * On failure the error is logged and the field stays null, so the next call retries. If
     * buildShareUrl throws after syncCall succeeds, the info stays cached without a share URL.
     */
    public ShareInfo getShareInfo(FbActivity activity){
    	if (shareInfo == null){
    		try {
				shareInfo = createShareRequest().syncCall(activity);
				shareInfo.setShareUrl(buildShareUrl(shareInfo));
			} catch (Exception e) {
				AppUtils.error(this, "getShareInfo failed");
			}
        }
        return shareInfo;
    }

    public abstract ShareInfoRequest createShareRequest();
    public abstract String buildShareUrl(ShareInfo shareInfo);

    /**
     * The loading dialog is shown on the UI thread before the load and dismissed after it. A null
     * result shows a toast instead of calling onShareInfoLoaded.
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
            activity.getDialogManager().showDialog(LoadingShareDialog.class, null);
        }
        
        @Override
		protected ShareInfo doInBackground(ShareMode... params) {
			return loadShareInfo(params);
		}

		@Override
        protected void onPostExecute(ShareInfo shareInfo)
        {
            activity.getDialogManager().dismissDialog(LoadingShareDialog.class);
            if(shareInfo == null){
            	ToastUtils.show(R.string.tip_load_failed_server_error);
            }else{
                onShareInfoLoaded(shareInfo);
            }
        }

        public abstract void onShareInfoLoaded(ShareInfo shareInfo);
        
        private ShareInfo loadShareInfo(ShareMode... params)
        {
        	ShareInfo shareInfo = null;
        	// Only the first mode is read. Every execute call passes exactly one.
        	ShareMode mode = params[0];
        	try {
    			getShareInfo(activity);
    			if (ShareAgent.this.shareInfo != null){
    				// Loads the image the UI-thread callback will read: the shared image for OTHER
    				// or untitled shares, otherwise the thumbnail, if any.
    				if (mode == ShareMode.OTHER || TextUtils.isEmpty(ShareAgent.this.shareInfo.getTitle())){
    					ImageManager.getInstance().loadImage(ShareAgent.this.shareInfo.getShareUrl(), false);
    				}else{
    					if (!TextUtils.isEmpty(ShareAgent.this.shareInfo.getThumbUrl())){
    						ImageManager.getInstance().loadImage(ShareAgent.this.shareInfo.getThumbUrl(), false);
    					}
    				}
    				// Returns the cached object. It stays null if loading failed, which leads to
    				// the toast.
    				shareInfo = ShareAgent.this.shareInfo;
    			}
    		} catch (ApiException e) {
    			AppUtils.error(this, e);
    		} catch (NetworkException e) {
    			AppUtils.error(this, e);
    		}
        	return shareInfo;
        }
    }

    public static class LoadingShareDialog extends ProgressDialogFragment
    {
        @Override
        protected final String getMessage()
        {
            return "";
        }
    }
    public final void setShareInfo(ShareInfo shareInfo){
    	this.shareInfo = shareInfo;
    }
}
