/*
 * Answers the playback engine's requests for replay data, each identified by a string key. get
 * returns a local file path when the cmd, rtp or video chunk is already on disk. When the chunk is
 * missing, it asks ReplayChunks to download it and returns an empty string. It returns the
 * episode's original metadata for media keys, and OVERLAP_KEY once a key has failed too often.
 * Download failures are counted per key in errorKeyMap under errorKeyLock. Download listeners may
 * raise replayDataVersion, which get reads for later paths; that is why the field is volatile.
 */
package com.vallenix.android.module.video.engine;

import android.util.Log;

import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.DebugLogger;
import unnamed.Loggable;
import unnamed.Logger;
import unnamed.ReplayChunks;

/**
 * 回放缓存回调
 */
public class StorageCallback implements Loggable {

    public static final String TAG = "StorageCallback";
    public static final String OVERLAP_KEY = "overlap";
    public static final String SPLIT_TYPE_CHAR = "_";
    public static final String SPLIT_NUM_CHAR = ":";

    /**
     * The check is strictly greater than, so a key still gets requests after 3 failures and is cut
     * off after the 4th: count 4 > 3.
     */
    public static final int MAX_ERROR_COUNT = 3;
    public String kePrefix;
    public long lectureId;
    public long episodeId;
    public volatile int replayDataVersion;
    public int bizType;
    public long bizId;

    /**
     * Maps each key to its number of failed downloads; a HashMap is not thread-safe, so every
     * access holds errorKeyLock.
     */
    public HashMap<String, Integer> errorKeyMap = new HashMap<>();
    public ReentrantLock errorKeyLock = new ReentrantLock();
    public EpisodeMeta episodeMeta;

    public StorageCallback(String kePrefix,
                           long lectureId,
                           long episodeId,
                           int replayDataVersion,
                           int bizType,
                           long bizId,
                           EpisodeMeta episodeMeta) {
        super();
        this.kePrefix = kePrefix;
        this.lectureId = lectureId;
        this.episodeId = episodeId;
        this.replayDataVersion = replayDataVersion;
        this.bizType = bizType;
        this.bizId = bizId;
        this.episodeMeta = episodeMeta;
    }

    /**
     * The first failure stores 1, and each later one adds 1 to the stored count.
     */
    private void onDownloadFail(String key) {
        errorKeyLock.lock();
        if (!errorKeyMap.containsKey(key)) {
            errorKeyMap.put(key, 1);
        } else {
            int errCount = errorKeyMap.get(key);
            errCount ++;
            errorKeyMap.put(key, errCount);
        }
        errorKeyLock.unlock();
    }

    public String get(String key) {
        Logger.debug(TAG, "java get start " + key);

        // A null key yields an empty string before the lock or the parsing is reached.
        if (key == null) {
            return "";
        }

        errorKeyLock.lock();
        try {
            if (errorKeyMap.containsKey(key) && errorKeyMap.get(key) > MAX_ERROR_COUNT) {
                // 下载失败次数超过上限则直接返回
                re("video", String.format("max error count"));
                return OVERLAP_KEY;
            }
        } finally {
            errorKeyLock.unlock();
        }

        // Keys are colon-separated: a type segment, the episode id, and an optional chunk index.
        // For example "x_cmd:123:5" gives index 5, episode 123 and type "cmd", while a two-part
        // key leaves the index at 0.
        String[] splitKeys = key.split(SPLIT_NUM_CHAR);
        int chunkIndex = 0;
        int splitNum = splitKeys.length;
        switch (splitNum) {
            // Case 3 falls through to case 2, so both lengths reach the shared break. Every other
            // part count is logged and answered with an empty string.
            case 3:
                chunkIndex = Integer.valueOf(splitKeys[2]);
            case 2:
                break;
            default:
                Logger.error(TAG, "Illegal key:" + key);
                re("video", String.format("Illegal key: %s", key));
                return "";
        }
        // This local id shadows the field and is read only by the media case; the chunk paths and
        // downloads use this.episodeId.
        long episodeId = Long.valueOf(splitKeys[1]);

        String chunkType;
        // The chunk type is the second underscore-separated part of the first segment, so "a_rtp"
        // gives "rtp". With no underscore the type is empty and falls to the default case.
        String[] keyWithoutId = splitKeys[0].split(SPLIT_TYPE_CHAR);
        if (keyWithoutId.length >= 2) {
            chunkType = keyWithoutId[1];
        } else {
            chunkType = "";
        }

        String result;
        try {
            switch (chunkType) {
                case "cmd": {
                    // The disk is checked first; only a missing file triggers a download.
                    String file = ReplayChunks.cmdPath(this.episodeId, replayDataVersion, this.kePrefix, chunkIndex);
                    File cmdChunk = new File(file);
                    if (!cmdChunk.exists()) {
                        ReplayChunks.getInstance().downloadCmd(this.kePrefix, this.lectureId, this.episodeId, replayDataVersion, bizType, bizId, chunkIndex,
                                new ReplayChunks.Listener() {
                                    @Override
                                    public void onDownloadVersionUpdate(int version) {
                                        // A newer version reported by the download is stored for
                                        // later calls; the path already built in this call keeps
                                        // the old version.
                                        replayDataVersion = version;
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        Logger.error(TAG, String.format("Download %s chunk error.", key));
                                        // Each failure raises this key's count, which the check at
                                        // the top of get compares with MAX_ERROR_COUNT.
                                        onDownloadFail(key);
                                        re("video", String.format("download %s fail: %s", key, Log.getStackTraceString(e)));
                                        ApiObserverNew.handleError(e, false);
                                    }
                                });
                        // The download has only been requested, so this call reports nothing
                        // available yet.
                        result = "";
                    } else {
                        result = file;
                    }
                    break;
                }
                case "rtp":
                case "video": {
                    String type = chunkType;
                    if (type.equals("rtp")) {
                        // rtp chunks are stored as "rtp" when the episode's data version is 0 and
                        // as "rtp_new" for any other version; video keeps its own name.
                        if (this.episodeMeta.getDataVersion() == 0) {
                            type = "rtp";
                        } else {
                            type = "rtp_new";
                        }
                    } else {
                        type = "video";
                    }
                    String file = ReplayChunks.chunkPath(this.episodeId, replayDataVersion, this.kePrefix, chunkIndex, type);
                    File videoChunk = new File(file);
                    if (!videoChunk.exists()) {
                        ReplayChunks.getInstance().downloadChunk(this.kePrefix, this.lectureId, this.episodeId, replayDataVersion, bizType, bizId, chunkIndex, type, new ReplayChunks.Listener() {
                            @Override
                            public void onDownloadVersionUpdate(int version) {
                                replayDataVersion = version;
                            }

                            @Override
                            public void onFail(Exception e) {
                                Logger.error(TAG, String.format("Download %s chunk error.", key));
                                onDownloadFail(key);
                                re("video", String.format("download %s fail: %s", key, Log.getStackTraceString(e)));
                                ApiObserverNew.handleError(e, false);
                            }
                        });

                        result = "";
                    } else {
                        result = file;
                    }
                    break;
                }
                case "media":
                    // Metadata is returned only when the key's episode id matches the one this
                    // callback was built for; any other id gets an empty string.
                    if (this.episodeId == episodeId) {
                        result = this.episodeMeta.getOriginalMeta();
                    } else {
                        result = "";
                    }
                    break;
                default:
                    Logger.error("Error", "StorageCallback illegal chunk type.");
                    re("video", String.format("illegal key:" + key));
                    result = "";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            re("video", String.format("download %s fail: %s", key, Log.getStackTraceString(e)));
            result = "";
        }

        Logger.debug(TAG, "java get return " + result);
        return result;
    }

    /**
     * The logging methods all forward to DebugLogger with this instance.
     */
    @Override
    public void d(String msg) {
        DebugLogger.logDebug(this, msg);
    }

    @Override
    public void d(String tag, String msg) {
        DebugLogger.logDebugTagged(this, tag, msg);
    }

    @Override
    @Deprecated
    public void debugLog(String msg) {
        DebugLogger.debugLog(this, msg);
    }

    @Override
    public void e(String msg) {
        DebugLogger.logError(this, msg);
    }

    @Override
    public void e(String tag, String msg) {
        DebugLogger.logErrorTagged(this, tag, msg);
    }

    @Override
    public String getDebugTag() {
        return DebugLogger.getDebugTag(this);
    }

    @Override
    public void rd(String tag, String msg) {
        DebugLogger.logWarning(this, tag, msg);
    }

    @Override
    public void re(String tag, String msg) {
        // re, which get uses for every error report, goes to DebugLogger.logVerbose, while rd goes
        // to logWarning.
        DebugLogger.logVerbose(this, tag, msg);
    }
}
