package unnamed;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.vallenix.android.im.utils.FileUtils;

/**
 * The chat picture being looked at in full (ImageViewActivity): the message's image, which the
 * chat hands over before opening the viewer, and fetching its file to where the viewer shows it
 * from (FileUtils.getImagePath of the image's uuid).
 */
public final class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();

    private TIMImage image;

    private ImageManager() {
    }

    public static ImageManager get() {
        return INSTANCE;
    }

    public TIMImage getImage() {
        return image;
    }

    public void setImage(TIMImage image) {
        this.image = image;
    }

    /** Downloads the image's file; the callback hears how it went (an error when there is no image). */
    public void fetchImage(TIMCallBack callBack) {
        if (image == null) {
            callBack.onError(6017, "no image");
            return;
        }
        image.getImage(FileUtils.getImagePath(image.getUuid()), callBack);
    }
}
