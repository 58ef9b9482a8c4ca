package com.vallenix.android.im.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppContextHolder;

/**
 * Files the app makes for media it takes (photos from the camera) and the IM media it keeps (images
 * and videos by their uuid), in the app's own storage.
 */
public final class FileUtils {
    public static final String IMAGE_DIR = baseDir() + "/image";
    public static final String VIDEO_DIR = baseDir() + "/video";
    public static final String FILE_DIR = baseDir() + "/file";

    /** The kinds of file, each in its own folder. */
    public enum FileType {
        IMG("image", ".jpg");

        final String dir;
        final String suffix;

        FileType(String dir, String suffix) {
            this.dir = dir;
            this.suffix = suffix;
        }
    }

    private FileUtils() {
    }

    /** A new empty file of that kind, named by the time; null when storage cannot be written. */
    public static File createFile(FileType type) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), type.dir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + type.suffix;
        File file = new File(dir, name);
        try {
            return file.createNewFile() || file.isFile() ? file : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static String getImagePath(String uuid) {
        return IMAGE_DIR + "/" + uuid;
    }

    public static String getVideoPath(String uuid) {
        return VIDEO_DIR + "/" + uuid;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    private static String baseDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        File base = context.getExternalFilesDir(null);
        return (base != null ? base : context.getFilesDir()).getAbsolutePath();
    }
}
