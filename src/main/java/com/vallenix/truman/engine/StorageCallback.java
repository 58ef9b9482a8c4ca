/*
 * Maps resource keys to local file paths for offline replay, scoped to the one episode given at
 * construction. get parses a key into type, episode id and chunk index. Media keys return the
 * episode's original meta. Cmd, video and rtp keys return a chunk's path when the file exists;
 * otherwise they queue a download on the shared ChunkDownloader and return "" so the caller asks
 * again later. Download listeners feed back two ways: a newer data version replaces
 * replayDataVersion, and failures are counted per key so that a key failing too often is answered
 * with OVERLAP_KEY.
 */
package com.vallenix.truman.engine;

import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.truman.table.EpisodeDownloadBean;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ChunkCallback;
import unnamed.ChunkDownloadTask;
import unnamed.ChunkDownloader;
import unnamed.CmdCallback;
import unnamed.Utils;

public class StorageCallback {
    private EpisodeDownloadBean episode;
    private long episodeId;
    private String from;
    private EpisodeMeta episodeMeta;
    private String kePrefix;
    private long lectureId;
    /**
     * Volatile because download listeners write it, and later get calls read it to build paths and
     * new tasks.
     */
    private volatile int replayDataVersion;

    private static final String TAG = "StorageCallback";

    private static final String SPLIT_TYPE_CHAR = "_";

    private static final String SPLIT_NUM_CHAR = ":";

    /**
     * Returned by get in place of a path once a key has failed more than MAX_ERROR_COUNT times.
     */
    private static final String OVERLAP_KEY = "overlap";
    public static final String RESOURCE_TYPE_MEDIA = "media";
    public static final String RESOURCE_TYPE_CMD = "cmd";
    public static final String RESOURCE_TYPE_VIDEO = "video";
    public static final String RESOURCE_TYPE_RTP = "rtp";
    public static final String RESOURCE_TYPE_RTP_NEW = "rtp_new";
    public static final String RESOURCE_TYPE_UNKOWN = "";
    private static final int MAX_ERROR_COUNT = 3;

    /**
     * Failure count per key; guarded by errorKeyLock because listener callbacks update it while
     * get reads it.
     */
    private HashMap<String, Integer> errorKeyMap = new HashMap<String, Integer>();
    private ReentrantLock errorKeyLock = new ReentrantLock();


    public StorageCallback(String kePrefix,
                           long lectureId, long episodeId,
                           int replayDataVersion, EpisodeMeta meta, String from){
        this.kePrefix = kePrefix;
        this.lectureId = lectureId;
        this.episodeId = episodeId;
        this.replayDataVersion = replayDataVersion;
        this.episodeMeta = meta;
        this.from = from;
    }


    // Key: <prefix>_<type>:<episodeId>[:<index>]; returns a local path, or "" while the chunk is being downloaded
    public String get(final String key) {
        if (key == null) {
            return "";
        }

        String path = "";

        errorKeyLock.lock();
        try {
            // The count must exceed 3, so only after the fourth recorded failure does every later
            // lookup of that key return OVERLAP_KEY without starting another download.
            if (errorKeyMap.containsKey(key) && errorKeyMap.get(key) > MAX_ERROR_COUNT) {
                return OVERLAP_KEY;
            }
        } finally {
            errorKeyLock.unlock();
        }

        // For example "ke_cmd:123:4" splits into "ke_cmd", "123" and "4", giving episode 123 and
        // index 4, while two parts leave index 0. Non-numeric parts throw NumberFormatException
        // out of get, because this parsing comes before the try.
        String[] keys = key.split(SPLIT_NUM_CHAR);
        long episodeId = 0;
        int index = 0;
        switch (keys.length) {
            case 2: {
                episodeId = Long.valueOf(keys[1]);
                break;
            }
            case 3: {
                index = Integer.valueOf(keys[2]);
                episodeId = Long.valueOf(keys[1]);
                break;
            }
            default:
                Utils.log(TAG, "Illegal key:" + key);
                return "";
        }

        String typeString = "";
        // The type is the second underscore-separated piece of the first part, so "ke_cmd" yields
        // "cmd"; a first part with no underscore leaves the type empty and ends in the
        // illegal-type branch.
        String []typeKeys = keys[0].split(SPLIT_TYPE_CHAR);
        if (typeKeys.length >= 2) {
            typeString = typeKeys[1];
        }


        try {
            if (typeString.equals(RESOURCE_TYPE_MEDIA)) {
                // Media returns the stored meta string rather than a file, and only for this
                // object's episode; any other episode gets "".
                if ((this.episodeId == episodeId)) {
                    path = episodeMeta.getOriginalMeta();
                } else {
                    path = "";
                }
                return path;
            } else if (typeString.equals(RESOURCE_TYPE_CMD)) {
                // The path is built from this object's episode id and current data version, not
                // from the parsed id.
                path = Utils.cmdPath(this.episodeId, this.replayDataVersion, this.kePrefix, index);

                if (new File(path).exists()) {
                    return path;
                } else {
                    ChunkDownloader downloader = ChunkDownloader.getInstance();
                    ChunkDownloader.Listener listener = new ChunkDownloader.Listener() {
                        @Override
                        public void onFail(Exception e) {
                            Utils.log(TAG, String.format("Download %s chunk error.", key));
                            onDownloadFail(key);
                        }

                        @Override
                        public void onDownloadVersionUpdate(int version) {
                            // A version reported by the downloader replaces replayDataVersion, so
                            // later paths and tasks use it.
                            replayDataVersion = version;
                        }
                    };
                    String taskKey = ChunkDownloader.taskKey(this.episodeId, index, RESOURCE_TYPE_CMD);
                    // A task is queued only when none is registered under the same task key, so
                    // repeated lookups during a download start no duplicates; the caller gets ""
                    // either way.
                    if (downloader.tasks.get(taskKey) == null) {
                        ChunkDownloadTask task = new ChunkDownloadTask(this.kePrefix,
                                this.lectureId, this.episodeId, this.replayDataVersion, index,
                                RESOURCE_TYPE_CMD, new CmdCallback(downloader, listener));
                        downloader.tasks.put(taskKey, task);
                        downloader.executor.execute(task);
                    }
                    path = "";
                }
            } else if(typeString.equals(RESOURCE_TYPE_RTP) ||
                    typeString.equals(RESOURCE_TYPE_VIDEO)){

                String chunkType = RESOURCE_TYPE_VIDEO;
                if (typeString.equals(RESOURCE_TYPE_RTP)) {
                    // rtp keys map to the rtp chunk type when the episode meta's data version is 0
                    // and to rtp_new otherwise; video keys stay video.
                    chunkType = episodeMeta.getDataVersion() == 0 ?  RESOURCE_TYPE_RTP : RESOURCE_TYPE_RTP_NEW;
                }

                path = Utils.chunkPath(this.episodeId, this.replayDataVersion, this.kePrefix, index, chunkType);
                if (new File(path).exists()) {
                    return path;
                } else {
                    ChunkDownloader downloader = ChunkDownloader.getInstance();
                    ChunkDownloader.Listener listener = new ChunkDownloader.Listener() {
                        @Override
                        public void onFail(Exception e) {
                            Utils.log(TAG, String.format("Download %s chunk error.", key));
                            onDownloadFail(key);
                        }

                        @Override
                        public void onDownloadVersionUpdate(int version) {
                            replayDataVersion = version;
                        }
                    };
                    String taskKey = ChunkDownloader.taskKey(this.episodeId, index, chunkType);
                    if (downloader.tasks.get(taskKey) == null) {
                        ChunkDownloadTask task = new ChunkDownloadTask(this.kePrefix,
                                this.lectureId, this.episodeId, this.replayDataVersion, index,
                                chunkType, new ChunkCallback(downloader, listener));
                        downloader.tasks.put(taskKey, task);
                        downloader.executor.execute(task);
                    }
                    path = "";
                }

            } else {
                Utils.log("Error", "StorageCallback illegal chunk type.");
            }
        } catch (Exception e){
            path = "";
            e.printStackTrace();
        }

        return path;
    }

    private void onDownloadFail(String key) {
        errorKeyLock.lock();
        // The first failure stores 1 and later ones add 1: three failures give 3, still under the
        // cutoff, and a fourth gives 4.
        if (!errorKeyMap.containsKey(key)){
            errorKeyMap.put(key, 1);
        }else{
            int count = errorKeyMap.get(key);
            errorKeyMap.put(key, count+1);
        }
        errorKeyLock.unlock();
    }
}
