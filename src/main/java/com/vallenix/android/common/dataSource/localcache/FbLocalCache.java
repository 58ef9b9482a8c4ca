package com.vallenix.android.common.dataSource.localcache;

import java.io.File;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;

/**
 * A folder of cached files under the app's files directory. A subclass names its folder; when its
 * files belong to the logged-in user, they go in a folder of that user, so users don't share them.
 */
public abstract class FbLocalCache {

    private static final String ROOT_DIR = "localcache";
    private static final String ANONYMOUS_USER = "anonymous";

    protected abstract String subDirName();

    protected abstract boolean isUserRelated();

    /** The cache's folder, made when missing. */
    public File getSubDir() {
        File dir = new File(FbApplication.getInstance().getFilesDir(), ROOT_DIR);
        if (isUserRelated()) {
            FbRuntime runtime = FbRuntime.getInstance();
            String user = runtime.isUserLogin() ? runtime.getLoginUserIdentity() : ANONYMOUS_USER;
            dir = new File(dir, user);
        }
        dir = new File(dir, subDirName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getUserFile(String fileName) {
        return new File(getSubDir(), fileName);
    }

    public boolean isUserFileExist(String fileName) {
        return getUserFile(fileName).isFile();
    }
}
