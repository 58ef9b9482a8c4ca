package unnamed;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/** An IM group's detail, the user's own place in it and one member, as observables of the IM SDK's calls. */
public final class GroupInfoApi {
    private GroupInfoApi() {
    }

    public static Observable<TIMGroupDetailInfo> getDetail(String groupId) {
        return Observable.create(emitter -> TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId),
                callback(emitter, (List<TIMGroupDetailInfoResult> groups) -> groups.isEmpty() ? null : groups.get(0))));
    }

    public static Observable<TIMGroupSelfInfo> getSelf(String groupId) {
        return Observable.create(emitter -> TIMGroupManager.getInstance().getSelfInfo(groupId,
                callback(emitter, (TIMGroupSelfInfo self) -> self)));
    }

    public static Observable<TIMGroupMemberInfo> getMember(String groupId, String userId) {
        return Observable.create(emitter -> TIMGroupManager.getInstance().getGroupMembers(groupId,
                callback(emitter, (List<TIMGroupMemberInfo> members) -> {
                    for (TIMGroupMemberInfo member : members) {
                        if (member.getUser().equals(userId)) {
                            return member;
                        }
                    }
                    return null;
                })));
    }

    private interface Pick<R, T> {
        T pick(R result);
    }

    /** Emits what pick takes from the SDK's answer; an error, or nothing found, fails the observable. */
    private static <R, T> TIMValueCallBack<R> callback(ObservableEmitter<T> emitter, Pick<R, T> pick) {
        return new TIMValueCallBack<R>() {
            @Override
            public void onError(int code, String desc) {
                emitter.onError(new ApiException(code, desc));
            }

            @Override
            public void onSuccess(R result) {
                T picked = pick.pick(result);
                if (picked == null) {
                    emitter.onError(new ApiException(404, "not found"));
                } else {
                    emitter.onNext(picked);
                    emitter.onComplete();
                }
            }
        };
    }
}
