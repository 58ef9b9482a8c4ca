package unnamed;

/** Which cached episode data is kept when the cache is cleaned: that of downloaded episodes. */
public final class CacheKeeper {

    private CacheKeeper() {
    }

    public static boolean isKept(String kePrefix, long episodeId) {
        return DownloadMetaStore.get(kePrefix, episodeId) != null;
    }
}
