package unnamed;

/** Full links of the images the server names (avatars and others), as {@link ImageUrls} makes them. */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String getAvatarUrl(String avatar) {
        return ImageUrls.resolve(avatar);
    }

    public static String toFullUrl(String url) {
        return ImageUrls.resolve(url);
    }

    public static String resolve(String url) {
        return ImageUrls.resolve(url);
    }

    /** Where a course's note pictures are uploaded. */
    public static String getUploadUrl(String tiCourse) {
        return ApiHost.getBaseUrl() + "/android/" + tiCourse + "/images";
    }

    /** The picture of a shared report of the course, by the id the share was given. */
    public static String getShareUrl(String tiCourse, String sharedId) {
        return ApiHost.getBaseUrl() + "/android/" + tiCourse + "/share/images/" + sharedId;
    }

    /** The link of an uploaded picture of the course. */
    public static String getImageUrl(String tiCourse, String imageId) {
        return getUploadUrl(tiCourse) + "/" + imageId;
    }
}
