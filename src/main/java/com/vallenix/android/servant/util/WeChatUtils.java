/*
 * Sends local images and web links to WeChat through the WeChat SDK, either to a chat session or
 * to the timeline. Each public method builds a fresh API client with createWeChatApi and does
 * nothing unless the WeChat app is installed. It then wraps its payload in an image or webpage
 * object and uses buildMediaMessage to add the title, description and a thumbnail scaled to at
 * most MAX_IMAGE_SIZE. Each request gets a transaction id made of the package name followed by the
 * current time in milliseconds. The timeline methods send only when the installed app reports an
 * API level of at least SUPPORT_TIMELINE_VERSION, while the session methods send in any case and
 * only set the scene under that condition.
 */
package com.vallenix.android.servant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.vallenix.android.common.util.ImageUtils;
import unnamed.StringUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.FileNotFoundException;

public class WeChatUtils {

    /**
     * Thumbnail edge length in pixels, used both when decoding a local image and again when
     * compressing any thumbnail in buildMediaMessage.
     */
    private static final int MAX_IMAGE_SIZE = 152;

    /**
     * Lowest value of getWXAppSupportAPI() at which a timeline share is sent and at which the
     * session methods set their scene explicitly.
     */
    private static final int SUPPORT_TIMELINE_VERSION = 0x21020001;

    /**
     * Prefix of every transaction id; the millisecond timestamp appended to it keeps successive
     * requests apart.
     */
    private static final String TRAN_ID;

    private static final String WECHAT_APP_ID;

    static {
        // Both ids are read once, when the class loads, so a later change to AppConfig has no
        // effect on them.
        TRAN_ID = AppConfig.getInstance().getPackageName();
        // Debug builds use a fixed placeholder id instead of the configured WeChat app id.
        WECHAT_APP_ID = !AppConfig.getInstance().isDebug() ? AppConfig
                .getInstance().getConfig().getWeChatAppId()
                : "wxThisIsADebugClient";
    }

    /**
     * Creates and registers a new client on every call using the application context; signature
     * checking (the third argument) is on only in non-debug builds.
     */
    private static IWXAPI createWeChatApi() {
        Context context = UniApplication.getInstance();
        IWXAPI api = WXAPIFactory.createWXAPI(context,
                WeChatUtils.WECHAT_APP_ID, !AppConfig.getInstance().isDebug());
        api.registerApp(WECHAT_APP_ID);

        return api;
    }

    /**
     * 分享本地图片到微信好友.
     *
     * @param imageUri      : 本地图片路径
     * @param imageDesc     : 图片描述
     */
    public static void shareWithWeChatSession(Uri imageUri,
                                              String imageDesc) {
        IWXAPI api = createWeChatApi();
        // Without WeChat installed the method returns silently and gives the caller no signal.
        if (api.isWXAppInstalled()) {
            WXImageObject ImageObject = new WXImageObject();
            // Only the path part of the Uri is passed to WeChat, so the Uri must name a local
            // file.
            ImageObject.setImagePath(imageUri.getPath());

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeChatUtils.TRAN_ID
                    + String.valueOf(System.currentTimeMillis());
            Bitmap thumb = null;
            try {
                // If the file is missing the exception is dropped, thumb stays null, and the image
                // is still shared, just without a thumbnail.
                thumb = ImageUtils.decodeBitmap(imageUri,
                        MAX_IMAGE_SIZE,
                        MAX_IMAGE_SIZE, true, true);
            } catch (FileNotFoundException e) {
            }
            req.message = buildMediaMessage(null, imageDesc, thumb, ImageObject);
            // On clients below this level the scene keeps the request's default value.
            if (api.getWXAppSupportAPI() >= WeChatUtils.SUPPORT_TIMELINE_VERSION) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }
    }

    /**
     * 分享网页链接到微信好友.
     *
     * @param url            : 网页链接
     * @param thumb          : 网页缩略图
     * @param title          : 网页标题
     * @param description    : 网页描述
     */
    public static void shareWithWeChatSession(String url, Bitmap thumb,
                                              String title, String description) {
        IWXAPI api = createWeChatApi();
        if (api.isWXAppInstalled()) {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = url;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeChatUtils.TRAN_ID
                    + String.valueOf(System.currentTimeMillis());
            req.message = buildMediaMessage(title,
                    description,
                    thumb == null ? BitmapFactory.decodeResource(
                            UniApplication.getInstance()
                                    .getResources(),
                            R.drawable.about_logo) : thumb,
                    webPageObject);
            if (api.getWXAppSupportAPI() >= WeChatUtils.SUPPORT_TIMELINE_VERSION) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }
    }

    /**
     * 分享本地图片到微信朋友圈.
     *
     * @param imageUri      : 本地图片路径
     * @param imageDesc     : 图片描述
     */
    public static void shareWithWeChatTimeline(Uri imageUri,
                                               String imageDesc) {
        IWXAPI api = createWeChatApi();
        if (api.isWXAppInstalled()) {
            // Older clients are skipped entirely: nothing is sent and the caller is not told.
            if (api.getWXAppSupportAPI() >= WeChatUtils.SUPPORT_TIMELINE_VERSION) {
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(imageUri.getPath());

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WeChatUtils.TRAN_ID
                        + String.valueOf(System.currentTimeMillis());
                Bitmap thumb = null;
                try {
                    thumb = ImageUtils.decodeBitmap(imageUri,
                            MAX_IMAGE_SIZE,
                            MAX_IMAGE_SIZE, true, true);
                } catch (FileNotFoundException e) {
                }
                req.message = buildMediaMessage(null, imageDesc, thumb, imageObject);
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }
    }

    /**
     * 分享网页链接到微信朋友圈.
     *
     * @param url            : 网页链接
     * @param thumb          : 网页缩略图
     * @param title          : 网页标题
     * @param description    : 网页描述
     */
    public static void shareWithWeChatTimeline(String url, Bitmap thumb,
                                               String title, String description) {
        IWXAPI api = createWeChatApi();
        if (api.isWXAppInstalled()) {
            if (api.getWXAppSupportAPI() >= WeChatUtils.SUPPORT_TIMELINE_VERSION) {
                WXWebpageObject webPageObject = new WXWebpageObject();
                webPageObject.webpageUrl = url;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WeChatUtils.TRAN_ID
                        + String.valueOf(System.currentTimeMillis());
                req.message = buildMediaMessage(title,
                        description,
                        thumb == null ? BitmapFactory.decodeResource(
                                UniApplication.getInstance()
                                        .getResources(),
                                R.drawable.about_logo) : thumb,
                        webPageObject);
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }
    }

    /**
     * Blank or null title and description are left unset on the message. A non-null thumbnail is
     * recompressed to fit MAX_IMAGE_SIZE by MAX_IMAGE_SIZE before it is attached, and a null one
     * leaves the message without a thumbnail.
     */
    private static WXMediaMessage buildMediaMessage(String title,
                                                    String desciption,
                                                    Bitmap thumb,
                                                    WXMediaMessage.IMediaObject mediaObject) {
        WXMediaMessage msg = new WXMediaMessage();
        if (StringUtils.isNotBlank(title)) {
            msg.title = title;
        }
        if (StringUtils.isNotBlank(desciption)) {
            msg.description = desciption;
        }
        if (thumb != null) {
            msg.setThumbImage(ImageUtils.compressImage(thumb, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE));
        }
        msg.mediaObject = mediaObject;
        return msg;
    }
}
