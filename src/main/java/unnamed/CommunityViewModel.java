package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.list.CommunityInfo;

/**
 * The user's community for a feed page: looked up as soon as the page makes it (the first of the
 * user's communities) and joined on request. The join's outcome is state 1 with the joined
 * CommunityInfo as data, or state 2 with the message to show.
 */
public class CommunityViewModel extends CommunityJoinHelper {

    public CommunityViewModel() {
        load();
    }

    /** The community once found, else null. */
    public CommunityInfo getCommunityInfo() {
        return communityInfo().getValue();
    }

    public androidx.lifecycle.LiveData<CommunityInfo> getCommunityInfoLiveData() {
        return communityInfo();
    }

    public MutableLiveData<OperationResult> getJoinResultLiveData() {
        return joinResult();
    }

    public void joinCommunity() {
        join();
    }
}
