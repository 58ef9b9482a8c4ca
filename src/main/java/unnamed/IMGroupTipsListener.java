package unnamed;

import com.tencent.imsdk.TIMGroupTipsElem;

/** Told of group tips (joins, leaves, changes) by {@link IMGroupTipsManager}. */
public interface IMGroupTipsListener {
    void onGroupTipsReceived(TIMGroupTipsElem elem);

    void onGroupTipsUpdated(TIMGroupTipsElem elem);
}
