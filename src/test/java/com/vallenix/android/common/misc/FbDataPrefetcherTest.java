package com.vallenix.android.common.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.vallenix.android.common.data.BaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prefetcher of a question list: items asked of the server land at their ids' positions. */
@RunWith(RobolectricTestRunner.class)
public class FbDataPrefetcherTest {

    static class Item extends BaseData {
    }

    @Test
    public void itemRemovedWhileItsFetchRuns_theOthersStillLandInPlace() {
        final int[][] asked = new int[1][];
        FbDataPrefetcher<Item> prefetcher = new FbDataPrefetcher<Item>(1, new int[]{11, 12, 13}, new Item[3]) {
            @Override
            protected void addToDb(int courseId, Item[] fetched) {
            }

            @Override
            protected Item[] getFromDb(int courseId, int[] ids) {
                return new Item[ids.length];
            }

            @Override
            protected Item[] getFromServer(int courseId, int[] ids) {
                return new Item[ids.length];
            }

            @Override
            protected void getFromServerAsync(int courseId, int[] ids) {
                asked[0] = ids;
            }
        };
        prefetcher.prefetch(0);
        // The first question is removed (as the wrong-question list does) before the answer comes.
        prefetcher.remove(0, Item.class);
        Item second = new Item();
        Item third = new Item();
        prefetcher.onQuestionFetched(asked[0], new Item[]{new Item(), second, third});

        assertEquals(2, prefetcher.size());
        assertSame(second, prefetcher.tryToGet(0));
        assertSame(third, prefetcher.tryToGet(1));
    }
}
