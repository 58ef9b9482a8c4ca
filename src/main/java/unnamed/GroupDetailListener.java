package unnamed;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.List;

/** Told the details of the groups a {@link GroupDetailLoader} was asked for, in the order asked. */
public interface GroupDetailListener {
    void onGroupDetailLoaded(List<TIMGroupDetailInfo> list);
}
