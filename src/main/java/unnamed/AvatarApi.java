/*
 * Declares one request to the avatar URLs path, emitting PicUrls wrapped in BaseRsp through an
 * RxJava Observable.
 */
package unnamed;
import io.reactivex.Observable;

import com.vallenix.android.business.common.model.PicUrls;
import com.vallenix.android.retrofit.data.BaseRsp;

public interface AvatarApi {
    @hbf("/android/userinfo/avatar/urls")
    Observable<BaseRsp<PicUrls>> getAvatarUrls();
}
