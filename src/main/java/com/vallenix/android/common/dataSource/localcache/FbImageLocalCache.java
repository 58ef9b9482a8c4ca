/*
 * Caches images as PNG files in a per-user "image" folder. Each file is named after its URL's
 * string hash, so every lookup, save and delete maps the URL to the same file name.
 * clearImageCache keeps the folder under a size limit fixed at class load by deleting the
 * oldest-modified files first; images have no expiry of their own.
 */
package com.vallenix.android.common.dataSource.localcache;

import android.graphics.Bitmap;
import android.net.Uri;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.util.FileUtils;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class FbImageLocalCache extends FbLocalCache {

    public static final String SUB_DIR = "image";

    @Override
    protected String subDirName() {
        return SUB_DIR;
    }

    @Override
    protected boolean isUserRelated() {
        return true;
    }

    public static long MAX_SIZE;

    static {
        if (DeviceConfig.getInstance().hasSdCard()) {
            MAX_SIZE = 1024 * 1024 * 100;
        } else {
            MAX_SIZE = 1024 * 1024 * 20;
        }
    }

    public boolean isImageExist(String url) {
        String fileName = urlToFileName(url);
        return isUserFileExist(fileName);
    }

    public void removeImage(String url) {
        String fileName = urlToFileName(url);
        File file = getUserFile(fileName);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public Bitmap getImage(String url, int maxsize) {
        File file = urlToFile(url);
        return ImageUtils.getBitmapFromUri(Uri.fromFile(file), maxsize);
    }


    public File saveImage(String url, Bitmap bitmap ) throws IOException {
        return innerSaveImage( getSubDir(), url, bitmap);
    }

    public File urlToFile(String url) {
        return new File(getSubDir(), urlToFileName(url));
    }

    private File innerSaveImage(File dir, String url, Bitmap image) throws IOException {
        final String fileName = urlToFileName(url);
        File outFile = new File(dir, fileName);
        // Deleting first means the new file starts empty rather than keeping bytes from an older,
        // longer image. For PNG, which is lossless, Bitmap.compress ignores the quality value 90.
        outFile.delete();
        FileUtils.createNewFile(outFile);
        FileOutputStream fos = new FileOutputStream(outFile);
        image.compress(Bitmap.CompressFormat.PNG, 90, fos);
        fos.close();
        return outFile;
    }

    private String urlToFileName(String url) {
        // String.hashCode is 32-bit, so two URLs with the same hash share one file. A negative
        // hash gives a name such as "-12345.png".
        long hash = url.hashCode();
        return String.valueOf(hash) +".png";
    }


    /**
     * Orders files by last-modified time, oldest first.
     */
    private static Comparator<File> MODIFY_TIME_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            // Never returns 0, so the TreeSet keeps files with equal modification times as
            // separate entries instead of merging them.
            return lhs.lastModified() < rhs.lastModified() ? -1 : 1;
        }
    };

    /**
     * image cache have no expire time limit.
     */
    public void clearImageCache() {
        // Returns early when the folder's total length is within MAX_SIZE. Otherwise it deletes
        // the oldest files until the total is at or below the limit. Example: with 120 MiB stored,
        // the limit 100 MiB and a 30 MiB oldest file, one deletion leaves 90 MiB and stops.
        File dir = getSubDir();
        File[] files = dir.listFiles();
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= MAX_SIZE) {
            return;
        }
        L.d(this, "image cache size = " + size);
        Set<File> set = new TreeSet<File>(MODIFY_TIME_COMPARATOR );
        for (File file : files){
            set.add(file);
        }

        while (set.size() > 0 && size > MAX_SIZE) {
            Iterator<File> iterator = set.iterator();
            if(iterator.hasNext()){
                File file = iterator.next();
                size -= file.length();
                iterator.remove();
                file.delete();
                L.d(this, "delete image : " + file);
            }
        }
    }
}
