package com.vallenix.android.common.constant;

import com.vallenix.android.common.FbApplication;

import java.io.File;

/**
 * Where the app keeps the files it makes on the device.
 */
public class StoreConstant {

    /** The folder the camera writes the photos taken for notes to (made when missing). */
    public static File getPhotoDirectory() {
        File dir = new File(FbApplication.getInstance().getExternalFilesDir(null), "photo");
        dir.mkdirs();
        return dir;
    }
}
