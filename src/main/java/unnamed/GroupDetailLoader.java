package unnamed;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the details of some groups from the IM service and hands them to its listener; a group the
 * user has not joined is asked for in the same way. A failure is shown.
 */
public class GroupDetailLoader {
    private final GroupDetailListener listener;
    private final List<String> groupIds;

    public GroupDetailLoader(GroupDetailListener listener, List<String> groupIds, boolean joined) {
        this.listener = listener;
        this.groupIds = groupIds;
    }

    public void load() {
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                if (!results.isEmpty()) {
                    listener.onGroupDetailLoaded(new ArrayList<TIMGroupDetailInfo>(results));
                }
            }
        });
    }
}
