package com.vallenix.android.im.timchat.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppContextHolder;

/** Files of the chat: where a photo is taken to, and a local path for what a picker returns. */
public class FileUtil {

    public enum FileType {
        IMG(".jpg");

        private final String suffix;

        FileType(String suffix) {
            this.suffix = suffix;
        }
    }

    /** A new empty file of this type in the app's cache; null when none can be made. */
    public static File createFile(FileType type) {
        File file = new File(AppContextHolder.getContext().getExternalCacheDir(),
                System.currentTimeMillis() + type.suffix);
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The local path of {@code uri}: a file's own path, else a copy of the content in the app's cache. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
