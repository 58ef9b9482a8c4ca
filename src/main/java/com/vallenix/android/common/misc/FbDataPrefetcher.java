/*
 * Keeps an ordered list of item ids with a parallel array of loaded items, and fills the gaps
 * around the current position, first from a local database and then from the server. prefetch and
 * tryToGet fill a window without waiting on the network, using getFromDb and getFromServerAsync.
 * get fills the window synchronously through getFromDb and getFromServer, then returns the item.
 * Ids sent to the server are stamped in a sentry map so that overlapping windows skip them for
 * NETWORK_TIMEOUT; onQuestionFetched clears the stamps, stores the items and writes them to the
 * database. All shared state is guarded by one reentrant read-write lock.
 */
package com.vallenix.android.common.misc;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class FbDataPrefetcher<T extends IJsonable> {

    /**
     * Keys under which onSaveInstance stores ids and datas as JSON strings in the Bundle.
     */
    public static final String BUNDLE_IDS = "DataPrefetcher.ids";
    public final String BUNDLE_DATAS = "DataPrefetcher.datas";

    /**
     * Half-width of the fetch window: selectFetchId scans getStep() slots before and after the
     * index.
     */
    protected static final int PREFETCH_STEP = 20;
    /**
     * Milliseconds during which a sentry stamp keeps an id out of new fetch selections.
     */
    private static final long NETWORK_TIMEOUT = 20 * 1000;// 20s

    /**
     * Slots on each side of the index that must already be loaded for prefetch to do nothing.
     */
    private static final int PREFETCH_MARGIN = 3;

    protected int courseId;
    private int[] ids;
    /**
     * datas[i] holds the item for ids[i] and is null until loaded, so both arrays must keep the
     * same length and order.
     */
    private T[] datas;
    /**
     * Maps an id to its position in ids and is rebuilt after every change to ids; for a duplicate
     * id the last position wins, since put overwrites.
     */
    private Map<Integer, Integer> id2pos;
    /**
     * Id to the time in milliseconds at which it was last sent to the server.
     */
    private Map<Integer, Long> sentries = new HashMap<Integer, Long>();

    /**
     * Reentrant, so a thread holding the write lock can also take the read lock and take the write
     * lock again, which the nested helper calls rely on; a read-lock holder cannot take the write
     * lock.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock rLock = lock.readLock();
    private Lock wLock = lock.writeLock();

    /**
     * Keeps the given arrays as they are, without copying them, so datas must match ids in length.
     */
    public FbDataPrefetcher(int courseId, int[] ids, T[] datas) {
        this.courseId = courseId;
        this.ids = ids;
        this.datas = datas;
        buildId2PosIndex();
    }

    private void buildId2PosIndex() {
        wLock.lock();
        try {
            id2pos = null;
            id2pos = new HashMap<Integer, Integer>();
            for (int i = 0; i < ids.length; i++) {
                id2pos.put(ids[i], i);
            }
        } finally {
            wLock.unlock();
        }
    }

    public void onSaveInstance(Bundle outState) {
        rLock.lock();
        try {
            outState.putString(BUNDLE_IDS, JsonMapper.writeValue(ids));
            outState.putString(BUNDLE_DATAS, JsonMapper.writeValue(datas));
        } finally {
            rLock.unlock();
        }
    }

    public void onRestoreInstance(Bundle savedInstanceState, Class<T[]> clazz) {
        wLock.lock();
        try {
            // Each key is restored on its own, so a missing key leaves the current array in place.
            if (savedInstanceState.containsKey(BUNDLE_IDS)) {
                ids = JsonMapper.readValue(savedInstanceState.getString(BUNDLE_IDS), int[].class);
                buildId2PosIndex();
            }
            if (savedInstanceState.containsKey(BUNDLE_DATAS)) {
                datas = JsonMapper.readValue(
                        savedInstanceState.getString(BUNDLE_DATAS), clazz);
            }
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Returns the ids at positions arrayIndex-getStep() through arrayIndex+getStep()-1, clipped to
     * the array, that are unloaded and not stamped. With step 20 and 100 ids, index 5 scans 0..24
     * and index 50 scans 30..69.
     */
    private int[] selectFetchId(int arrayIndex) {
        rLock.lock();
        try {
            List<Integer> idList = new LinkedList<Integer>();
            int start = arrayIndex - getStep();
            if (start <= 0) {
                start = 0;
            }
            int end = arrayIndex + getStep();
            if (end >= ids.length) {
                end = ids.length;
            }
            for (int i = start; i < end; i++) {
                if (datas[i] == null && !isWatchedBySentry(ids[i])) {
                    idList.add(ids[i]);
                }
            }
            return CollectionUtils.toIntArray(idList);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * True only while the id's stamp is younger than NETWORK_TIMEOUT; after that the id can be
     * selected again, for example when no response ever arrived.
     */
    private boolean isWatchedBySentry(int id) {
        rLock.lock();
        try {
            Long time = sentries.get(id);
            if (time != null && (System.currentTimeMillis() - time) < NETWORK_TIMEOUT) {
                return true;
            }
            return false;
        } finally {
            rLock.unlock();
        }
    }

    private void setSentry(int[] ids) {
        wLock.lock();
        try {
            for (int id : ids) {
                sentries.put(id, System.currentTimeMillis());
            }
        } finally {
            wLock.unlock();
        }
    }

    private void clearSentry(int[] ids) {
        wLock.lock();
        try {
            for (int id : ids) {
                sentries.remove(id);
            }
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Checks arrayIndex-3 through arrayIndex+3 inclusive, clipped, so index 5 checks 2..8 and
     * index 1 checks 0..4; any unloaded slot means more fetching is needed.
     */
    private boolean isMarginEnough(int arrayIndex) {
        rLock.lock();
        try {
            int start = arrayIndex - PREFETCH_MARGIN;
            if (start <= 0) {
                start = 0;
            }
            int end = arrayIndex + PREFETCH_MARGIN;
            if (end >= ids.length) {
                end = ids.length - 1;
            }
            for (int i = start; i <= end; i++) {
                if (datas[i] == null) {
                    return false;
                }
            }
            return true;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Holds the write lock across selection and dispatch, so two callers cannot select the same
     * ids; isMarginEnough and selectFetchId take the read lock reentrantly while it is held.
     */
    public final void prefetch(int arrayIndex) {
        wLock.lock();
        try {
            if (isMarginEnough(arrayIndex)) {
                return;
            }
            int[] selectedIds = selectFetchId(arrayIndex);
            if (CollectionUtils.isEmpty(selectedIds)) {
                return;
            }
            innerPrefetch(selectedIds);
        } finally {
            wLock.unlock();
        }
    }

    /**
     * getFromDb must return an array aligned with selectedIds, with null for each id it does not
     * have; cacheData throws when the lengths differ.
     */
    private void innerPrefetch(int[] selectedIds) {
        if (ArrayUtils.isEmpty(selectedIds)) {
            return;
        }
        T[] cached = getFromDb(courseId, selectedIds);
        List<Integer> missedIdList = new LinkedList<Integer>();
        for (int i = 0; i < selectedIds.length; i++) {
            if (cached[i] == null) {
                missedIdList.add(Integer.valueOf(selectedIds[i]));
            }
        }
        if (missedIdList.size() < selectedIds.length) {
            // 有题目在缓存中
            cacheData(selectedIds, cached);
        }

        // The misses are stamped before the async request, so later prefetch calls skip them while
        // it is in flight.
        if (missedIdList.size() > 0) {
            int[] ints = CollectionUtils.toIntArray(missedIdList);
            setSentry(ints);
            getFromServerAsync(courseId, ints);
        }
    }

    /**
     * Writes each non-null object into the slot of its id; a null entry leaves its slot unchanged.
     */
    private void cacheData(int[] ids, T[] objs) {
        if (CollectionUtils.isEmpty(ids) && CollectionUtils.isEmpty(objs)) {
            return;
        }
        // An id no longer in id2pos gives index -1 and is skipped.
        if (ids.length != objs.length) {
            throw new IllegalArgumentException(
                    "id and object array size doesn't match");
        }
        wLock.lock();
        try {
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                T o = objs[i];
                if (o != null) {
                    int index = getIndexById(id);
                    if (index >= 0) {
                        datas[index] = o;
                    }
                }
            }
        } finally {
            wLock.unlock();
        }
    }

    /**
     * 缓存数量
     */
    public final int size() {
        rLock.lock();
        try {
            return ids.length;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * 移除缓存
     */
    public void remove(int arrayIndex, Class<T> clazz) {
        wLock.lock();
        try {
            // Removes one slot from both arrays at arrayIndex; later items shift down a place, so
            // the id index must be rebuilt.
            ids = CollectionUtils.remove(ids, arrayIndex, 1);
            datas = CollectionUtils.remove(datas, arrayIndex, 1, clazz);
            buildId2PosIndex();
        } finally {
            wLock.unlock();
        }
    }

    /**
     * 根据顺序下标获取id
     */
    public int getId(int arrayIndex) {
        rLock.lock();
        try {
            // An out-of-range index yields 0 instead of throwing.
            if (arrayIndex < 0 || arrayIndex >= ids.length) {
                return 0;
            } else {
                return ids[arrayIndex];
            }
        } finally {
            rLock.unlock();
        }
    }

    public int[] getAllId() {
        rLock.lock();
        try {
            // Returns a copy, so callers cannot change the internal order.
            int[] ret = new int[ids.length];
            System.arraycopy(ids, 0, ret, 0, ids.length);
            return ret;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * 根据id获取顺序下标
     */
    public int getIndexById(int id) {
        rLock.lock();
        try {
            Integer index = id2pos.get(id);
            return index == null ? -1 : index;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * 根据顺序获取实体
     */
    public T get(int arrayIndex) throws ApiException, RequestAbortedException {
        // This fast path runs under the read lock, which is released before the write lock is
        // taken, because a read-lock holder cannot acquire the write lock of the same
        // ReentrantReadWriteLock.
        rLock.lock();
        try {
            if (datas[arrayIndex] != null) {
                return datas[arrayIndex];
            }
        } finally {
            rLock.unlock();
        }
        wLock.lock();
        try {
            // 从缓存中获取
            int[] selectFetchId = selectFetchId(arrayIndex);
            if (!CollectionUtils.isEmpty(selectFetchId)) {
                T[] fromDb = getFromDb(courseId, selectFetchId);
                for (int i = 0; i < selectFetchId.length; i++) {
                    int id = selectFetchId[i];
                    T data = fromDb[i];
                    if (data != null) {
                        int index = getIndexById(id);
                        datas[index] = data;
                    }
                }
            }
            // 从网络中获取
            selectFetchId = selectFetchId(arrayIndex);
            // This second selection returns only the ids still empty after the database pass, so
            // only those go to the server.
            if (!CollectionUtils.isEmpty(selectFetchId)) {
                setSentry(selectFetchId);
                // Blocks on the server call. If it throws, the finally block releases the lock and
                // the stamps stay until NETWORK_TIMEOUT passes.
                T[] fetched = getFromServer(courseId, selectFetchId);
                onQuestionFetched(selectFetchId, fetched);
            }

            // May still be null if neither the database nor the server returned this item.
            return datas[arrayIndex];
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Starts any needed prefetch, then returns the item, or null if it is not loaded yet.
     */
    public T tryToGet(int arrayIndex) {
        prefetch(arrayIndex);
        rLock.lock();
        try {
            if (datas[arrayIndex] == null) {
                return null;
            }
            return datas[arrayIndex];
        } finally {
            rLock.unlock();
        }
    }

    /**
     * 获得到题目数据后调用
     */
    protected void onQuestionFetched(int[] fetchedIds, T[] fetchedObjs) {
        // Clears the stamps, stores the items into their slots, then persists them; fetchedIds and
        // fetchedObjs must have the same length.
        wLock.lock();
        try {
            clearSentry(fetchedIds);
            cacheData(fetchedIds, fetchedObjs);
            addToDb(courseId, fetchedObjs);
        } finally {
            wLock.unlock();
        }
    }

    /**
     * 预加载的元素数量
     */
    protected int getStep() {
        // Subclasses may override this to widen or narrow the window used by selectFetchId.
        return PREFETCH_STEP;
    }

    /**
     * 将数据加入到数据库
     */
    protected abstract void addToDb(int courseId, T[] fetched);

    /**
     * 从数据库获取
     */
    protected abstract T[] getFromDb(int courseId, int[] selectFetchId);

    /**
     * 从服务器获取
     */
    protected abstract T[] getFromServer(int courseId, int[] selectFetchId)
            throws RequestAbortedException, ApiException;

    /**
     * Starts a server fetch without waiting for it; innerPrefetch calls it after stamping the ids.
     */
    protected abstract void getFromServerAsync(int courseId, int[] selectFetchId);
}
