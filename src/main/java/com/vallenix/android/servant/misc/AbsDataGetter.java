/*
 * Resolves a list of items for integer ids by looking each id up locally first. Any ids that miss
 * are fetched from the server in one batch, and those server results are cached on a background
 * thread. Subclasses supply the three hooks: local lookup, server fetch and caching. The result
 * follows the order of the input ids, and ids that resolve to nothing are dropped.
 */
package com.vallenix.android.servant.misc;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbsDataGetter<T> {
    /**
     * Each occurrence of a duplicate id is looked up separately, so a duplicate id that misses
     * locally is requested from the server more than once.
     */
    public List<T> exec(int[] dataIds, boolean fetchFromServer) throws RequestAbortedException, ApiException {
        Map<Integer, T> dataMap = new HashMap<Integer, T>();
        List<Integer> missedDataIds = new LinkedList<Integer>();
        for (int id : dataIds) {
            T t = getFromLocal(id);
            if (t == null) {
                missedDataIds.add(id);
            } else {
                dataMap.put(id, t);
            }
        }
        List<T> data;
        if (fetchFromServer && !missedDataIds.isEmpty()) {
            final List<T> serverData = getFromServer(CollectionUtils.toIntArray(missedDataIds));
            // Caching runs on a new thread so exec does not wait for it, which means cacheData
            // runs off the caller's thread and concurrently with the rest of exec.
            new Thread() {
                @Override
                public void run() {
                    for (T t : serverData) {
                        cacheData(t);
                    }
                }
            }.start();
            // Server items are matched to ids by position: missed ids [5, 9] and server items [a,
            // b] map 5 to a and 9 to b. If the counts differ, that pairing cannot be trusted, so
            // the server items are appended after the local ones in server order.
            if (serverData.size() != missedDataIds.size()) {
                L.e(this, "serverData.size() != missedIds.size()");
                data = mapToList(dataMap, dataIds);
                data.addAll(serverData);
            } else {
                for (int i = 0; i < missedDataIds.size(); i++) {
                    dataMap.put(missedDataIds.get(i), serverData.get(i));
                }
                data = mapToList(dataMap, dataIds);
            }
        } else {
            data = mapToList(dataMap, dataIds);
        }
        return data;
    }

    /**
     * Walks dataIds rather than the map so the output keeps request order; ids with no entry are
     * skipped.
     */
    private List<T> mapToList(Map<Integer, T> dataMap, int[] dataIds) {
        List<T> data = new LinkedList<T>();
        for (int id : dataIds) {
            T t = dataMap.get(id);
            if (t != null) {
                data.add(t);
            }
        }
        return data;
    }

    protected abstract T getFromLocal(int dataId);

    protected abstract void cacheData(T data);

    protected abstract List<T> getFromServer(int[] missedDataIds) throws RequestAbortedException, ApiException;
}
