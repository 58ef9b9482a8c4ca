package unnamed;

import java.io.File;

/** Paths of new picture files in the app's cache ("images/<time>.jpg"), the folder made when missing. */
public final class ImagePathProvider {

    private ImagePathProvider() {
    }

    public static String newImagePath() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
