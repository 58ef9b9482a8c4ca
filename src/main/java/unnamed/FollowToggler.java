/*
 * Toggles whether a UserRelation is followed through a UserRelationViewModel and reports the
 * outcome to an optional callback. toggleFollow subscribes a result observer for the host before
 * asking the view model to toggle. On status 1 it flips the local flag and reports true; on status
 * 2 it shows a toast and reports false. Both of these paths end by calling attach again with the
 * host.
 */
package unnamed;
import java.util.function.Function;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.business.moment.bean.UserRelation;

public class FollowToggler {
    public UserRelationViewModel dispatcher = new UserRelationViewModel();

    public void toggleFollow(LifecycleOwner host, UserRelation relation, final Function<Boolean, Boolean> callback) {
        // A null relation does nothing: no observer, no request, no callback.
        if (relation != null) {
            this.dispatcher.fetchRelation(true).attach(host);
            // The observer is registered before dispatcher.toggleFollow is called below, so it is
            // in place for that request's result.
            this.dispatcher.fetchRelation(false).subscribe(host, result -> {
                switch (result.getStatus()) {
                    // Status 1: the local flag is flipped only when the result carries this same
                    // relation object (identity, not equality), then the callback gets true.
                    case 1:
                        if (relation == result.getData()) {
                            relation.setIsFollow(!relation.isFollow());
                        }
                        if (callback != null) {
                            callback.apply(true);
                        }
                        this.dispatcher.fetchRelation(true).attach(host);
                        return;
                    // Status 2: the fallback text is chosen from the unflipped flag, so a relation
                    // that was followed gets the unfollow-failed message, then the callback gets
                    // false.
                    case 2:
                        String msg = result.getMessage();
                        if (StringUtils.isEmpty(msg)) {
                            msg = relation.isFollow() ? "取消关注失败" : "关注失败";
                        }
                        ToastUtils.showShort(msg);
                        if (callback != null) {
                            callback.apply(false);
                        }
                        this.dispatcher.fetchRelation(true).attach(host);
                        return;
                    // Any other status is ignored, leaving the callback uncalled until a status 1
                    // or 2 arrives.
                    default:
                        return;
                }
            });
            this.dispatcher.toggleFollow(relation);
        }
    }
}
