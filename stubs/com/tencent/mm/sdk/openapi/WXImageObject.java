// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): a shared image file.
package com.tencent.mm.sdk.openapi;

/** An image file to share. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    @Override
    public boolean checkArgs() {
        return imagePath != null && new java.io.File(imagePath).isFile();
    }
}
