/*
 * Tracks a follow or unfollow request in one observable state holder. `toggleFollow` picks the
 * endpoint from the relation's current follow flag and posts the target id as `ownerId`. The state
 * moves to 0 first, and the outcome is then delivered through a `StateObserver` keyed by the
 * relation.
 */
package unnamed;

import com.vallenix.android.business.moment.bean.UserRelation;

public class UserRelationViewModel extends BaseViewModel {
    public ObservableResult<RequestState> relationLiveData = new ObservableResult<>();

    /**
     * This only sets state -1 when asked and returns the holder; it starts no request.
     */
    public ObservableResult<RequestState> fetchRelation(boolean showLoading) {
        if (showLoading) {
            relationLiveData.setData(new RequestState(-1));
        }
        return relationLiveData;
    }

    public void toggleFollow(UserRelation relation) {
        if (relation.isFollow()) {
            requestRelationChange(relation, relationLiveData, "/user/unfollow");
        } else {
            requestRelationChange(relation, relationLiveData, "/user/follow");
        }
    }

    public final void requestRelationChange(UserRelation relation, ObservableResult<RequestState> liveData, String url) {
        FormParams params = new FormParams();
        params.addParam("ownerId", relation.getTargetId());
        postRelationRequest(relation, liveData, params, url);
    }

    public final void postRelationRequest(Object key, ObservableResult<RequestState> result, FormParams formData, String url) {
        // State 0 is posted before the request is built, so observers see it ahead of any result.
        result.postData(new RequestState(0));
        RequestHelper.fromCallable(() -> (Boolean) RequestHelper.postForm(MomentUrls.build(url), formData, "{}", Boolean.class))
                .subscribe(new StateObserver<Boolean>(result, key));
    }
}
