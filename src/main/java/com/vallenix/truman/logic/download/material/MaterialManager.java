package com.vallenix.truman.logic.download.material;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.NoSdcardException;

import java.io.File;
import java.util.HashMap;

/**
 * Where the downloaded handouts of episodes are kept: one folder an episode under the app's
 * store dir, holding the handout as {@code <materialId>.pdf}.
 */
public class MaterialManager {

    private static final String DIR = "truman/material";

    private static MaterialManager instance;

    public static synchronized MaterialManager getInstance() {
        if (instance == null) {
            instance = new MaterialManager();
        }
        return instance;
    }

    private File root() {
        return new File(DeviceConfig.getInstance().getStoreDir(), DIR);
    }

    public String getEpisodePath(int episodeId) throws NoSdcardException {
        if (!DeviceConfig.getInstance().hasSdCard()) {
            throw new NoSdcardException();
        }
        return new File(root(), String.valueOf(episodeId)).getAbsolutePath();
    }

    public String getMaterialPath(int episodeId, String materialId) throws NoSdcardException {
        return new File(getEpisodePath(episodeId), materialId + ".pdf").getAbsolutePath();
    }

    /** The episodes that hold a downloaded handout, each with the handout's size in bytes. */
    public HashMap<Integer, Integer> scan() {
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        File[] episodeDirs = root().listFiles();
        if (episodeDirs == null) {
            return result;
        }
        for (File dir : episodeDirs) {
            int episodeId;
            try {
                episodeId = Integer.parseInt(dir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            long size = 0;
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".pdf")) {
                    size += file.length();
                }
            }
            if (size > 0) {
                result.put(episodeId, (int) size);
            }
        }
        return result;
    }
}
