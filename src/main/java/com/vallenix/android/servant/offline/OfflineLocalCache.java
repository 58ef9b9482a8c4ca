/*
 * Gives the app one shared cache whose subdirectory name is "offline" and which is not tied to any
 * user. Resource files resolve inside a "resource" folder, and the constructor creates that folder
 * when needed.
 */
package com.vallenix.android.servant.offline;

import com.vallenix.android.common.dataSource.localcache.FbLocalCache;
import com.vallenix.android.common.util.FileUtils;

import java.io.File;

public class OfflineLocalCache extends FbLocalCache {

	private static volatile OfflineLocalCache me;

	private OfflineLocalCache() {
		FileUtils.mkdirIfNeed(offlineResourceFileDir());
	}

	public static OfflineLocalCache getInstance() {
		// The field is volatile, so this first check needs no lock. The second check inside the
		// lock stops two threads from each building an instance.
		if (me == null) {

			synchronized (OfflineLocalCache.class) {

				if (me == null) {
					me = new OfflineLocalCache();
				}
			}
		}
		return me;
	}

	@Override
	protected String subDirName() {
		return "offline";
	}

	@Override
	protected boolean isUserRelated() {
		return false;
	}

	public File offlineResourceFile(String fileName) {
		return new File(offlineResourceFileDir(), fileName);
	}

	public File offlineResourceFileDir() {
		return new File(getSubDir(), "resource");
	}

}
