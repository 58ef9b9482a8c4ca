/*
 * Reads and writes browse progress in the database store's browse progress table, keyed by course,
 * type and keypoint. Access goes through a lazily created singleton.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.uni.logic.BaseLogic;

public class BrowseLogic extends BaseLogic {
    private static BrowseLogic instance;

    /**
     * The instance is created on first call under a class lock; the private constructor keeps this
     * the only way to get one.
     */
    public static BrowseLogic getInstance() {
        if (instance == null) {
            synchronized (BrowseLogic.class) {
                if (instance == null) {
                    instance = new BrowseLogic();
                }
            }
        }
        return instance;
    }

    private BrowseLogic() {
    }

    public int getProgress(int courseId, String type, int keypointId) {
        return getDbStore().getBrowseProgressTable().getProgress(courseId, type, keypointId);
    }

    public void setProgress(int courseId, String type, int keypointId, int progress) {
        getDbStore().getBrowseProgressTable().setProgress(courseId, type, keypointId, progress);
    }

}
