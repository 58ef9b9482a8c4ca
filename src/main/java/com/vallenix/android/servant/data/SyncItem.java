package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * What changed in one kind of cached data since the last sync: either discard all of it, or the
 * ids that changed.
 */
public class SyncItem extends BaseData {
    private boolean discard;
    private int[] diff;

    public boolean isDiscard() {
        return discard;
    }

    public int[] getDiff() {
        return diff;
    }
}
