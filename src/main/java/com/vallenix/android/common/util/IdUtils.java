package com.vallenix.android.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Helpers for items read by id: putting them in the order asked for and finding those missing. */
public class IdUtils {

    /** The id of an item. */
    public interface IdStripper<T> {
        int strip(T item);
    }

    /**
     * Puts each item into out at the index of its id in ids, so out follows the order of ids; an id
     * that no item has leaves its slot null.
     */
    public static <T> void permute(List<T> items, int[] ids, T[] out, IdStripper<T> stripper) {
        Map<Integer, T> byId = new HashMap<Integer, T>();
        for (T item : items) {
            if (item != null) {
                byId.put(stripper.strip(item), item);
            }
        }
        for (int i = 0; i < ids.length; i++) {
            out[i] = byId.get(ids[i]);
        }
    }

    /** (id, value) pairs into values at the index of each id in ids; an id with no pair leaves 0. */
    public static void permute(List<android.util.Pair<Integer, Integer>> pairs, int[] ids, int[] values) {
        Map<Integer, Integer> byId = new HashMap<Integer, Integer>();
        for (android.util.Pair<Integer, Integer> pair : pairs) {
            byId.put(pair.first, pair.second);
        }
        for (int i = 0; i < ids.length; i++) {
            Integer value = byId.get(ids[i]);
            if (value != null) {
                values[i] = value;
            }
        }
    }

    public static <T> Set<Integer> getIdSet(List<T> items, IdStripper<T> stripper) {
        Set<Integer> set = new HashSet<Integer>();
        for (T item : items) {
            if (item != null) {
                set.add(stripper.strip(item));
            }
        }
        return set;
    }

    /** The ids, in their order, that the set lacks. */
    public static int[] getMissedIds(Set<Integer> have, int[] ids) {
        List<Integer> missed = new ArrayList<Integer>();
        for (int id : ids) {
            if (!have.contains(id)) {
                missed.add(id);
            }
        }
        int[] ret = new int[missed.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = missed.get(i);
        }
        return ret;
    }
}
