/*
 * Extends the new-friend id request to compare the returned ids against a set the caller supplies.
 * After the base success handling, it tells CommonLogic whether any id is new and then passes
 * notEmpty and changed to the subclass.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.uni.logic.CommonLogic;

import java.util.List;
import java.util.Set;

public abstract class ListFriendNewIdsAndSaveApi extends
        ListFriendNewIdsApi {

    private Set<Integer> latestIds;

    public ListFriendNewIdsAndSaveApi(final Set<Integer> latestIds) {
        this.latestIds = latestIds;
    }

    @Override
    protected void onSuccess(List<Integer> data) {
        super.onSuccess(data);

        boolean notEmpty = data.size() > 0;
        boolean changed = false;
        // changed becomes true at the first returned id that is not in latestIds. With latestIds
        // {1, 2} and data [2, 3], the loop stops at 3. An empty list leaves both flags false.
        for (final Integer id : data) {
            if (!latestIds.contains(id)) {
                changed = true;
                break;
            }
        }
        CommonLogic.getInstance().checkNotifyFriendNewIdsChanged(changed);
        afterSuccess(notEmpty, changed);
    }

    public abstract void afterSuccess(final boolean notEmpty, final boolean changed);
}
