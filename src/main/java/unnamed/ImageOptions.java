package unnamed;

import android.graphics.drawable.Drawable;

/**
 * How an image is shown (callers also knew it as RequestOptions): the drawables while it loads and
 * when it fails, and its shape (circle, rounded corners, center crop). {@link ImageLoader} applies
 * them. The setters return this options object, so they chain.
 */
public class ImageOptions implements Cloneable {

    /** No placeholder, no shape: the image as it is. */
    public static final ImageOptions DEFAULT = new ImageOptions();

    int placeholderId;
    Drawable placeholderDrawable;
    int errorId;
    Drawable errorDrawable;
    boolean circle;
    boolean centerCrop;
    int cornerRadius;
    boolean animate = true;
    int width;
    int height;

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions placeholder(int drawableId) {
        this.placeholderId = drawableId;
        this.placeholderDrawable = null;
        return this;
    }

    public ImageOptions placeholder(Drawable drawable) {
        this.placeholderDrawable = drawable;
        this.placeholderId = 0;
        return this;
    }

    public ImageOptions error(int drawableId) {
        this.errorId = drawableId;
        this.errorDrawable = null;
        return this;
    }

    public ImageOptions error(Drawable drawable) {
        this.errorDrawable = drawable;
        this.errorId = 0;
        return this;
    }

    /** Cut to a circle (avatars). */
    public ImageOptions circleCrop() {
        this.circle = true;
        return this;
    }

    public ImageOptions centerCrop() {
        this.centerCrop = true;
        return this;
    }

    /** Rounded corners of {@code radiusPx} pixels. */
    public ImageOptions roundedCorners(int radiusPx) {
        this.cornerRadius = radiusPx;
        return this;
    }

    /** Decodes the image at about this size (pixels) instead of its own. */
    public ImageOptions resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Shows the image at once, without fading it in. */
    public ImageOptions dontAnimate() {
        this.animate = false;
        return this;
    }

    /** The options as they start: a fresh object, nothing set. */
    public ImageOptions defaults() {
        return new ImageOptions();
    }

    public ImageOptions withDefaults() {
        return defaults();
    }

    public ImageOptions copy() {
        return clone();
    }

    @Override
    public ImageOptions clone() {
        try {
            return (ImageOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
