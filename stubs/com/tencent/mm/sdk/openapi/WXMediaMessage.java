// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): a message to share.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A message to share: title, description, a thumbnail and the shared object. */
public class WXMediaMessage {
    /** What a message carries (a web page, an image, ...). */
    public interface IMediaObject {
        /** True when the object holds what it needs to be sent. */
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** Stores the thumbnail as JPEG bytes. */
    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
