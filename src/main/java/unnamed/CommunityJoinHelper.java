package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.list.CommunityInfo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the user's community ({@link #load()}: the first of the user's list) and joins it
 * ({@link #join()}). communityInfo() gets the community once loaded; joinResult() gets the join's
 * outcome: state 1 with the joined CommunityInfo as data, or state 2 with the message to show.
 * A failed lookup is reported through joinResult() too (state 2), so the screen can close; a
 * successful join also gives communityInfo() the joined community.
 */
public class CommunityJoinHelper {
    private final MutableLiveData<CommunityInfo> communityInfo = new MutableLiveData<>();
    private final MutableLiveData<OperationResult> joinResult = new MutableLiveData<>();
    private CommunityInfo community;

    public LiveData<CommunityInfo> communityInfo() {
        return communityInfo;
    }

    public MutableLiveData<OperationResult> joinResult() {
        return joinResult;
    }

    public void load() {
        MomentCommunityApi.getApi().getUserCommunityInfoList(1, 0)
                .map(rsp -> rsp.getDataWhenSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommunities, e -> joinResult.setValue(OperationResult.failed("获取圈子信息失败")));
    }

    private void onCommunities(List<CommunityInfo> communities) {
        if (communities == null || communities.isEmpty()) {
            joinResult.setValue(OperationResult.failed("暂无可加入的圈子"));
            return;
        }
        community = communities.get(0);
        communityInfo.setValue(community);
    }

    /** Joins the loaded community; without one, the outcome is a failure. */
    public void join() {
        if (community == null) {
            joinResult.setValue(OperationResult.failed("加入失败"));
            return;
        }
        joinResult.setValue(OperationResult.running());
        MomentCommunityApi.getApi().join(community.getId())
                .map(rsp -> rsp.getDataWhenSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(joined -> {
                    // The joined community is published again (now a member), then the outcome.
                    community = joined;
                    communityInfo.setValue(joined);
                    joinResult.setValue(OperationResult.success(joined));
                }, e -> joinResult.setValue(OperationResult.failed("加入失败")));
    }
}
