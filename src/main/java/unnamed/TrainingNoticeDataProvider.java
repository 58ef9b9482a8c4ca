package unnamed;

import com.vallenix.android.module.article_training.home.notice.TrainingNoticeRealApi;
import com.vallenix.android.module.jingpinban.notification.detail.NoticeDetail;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import com.vallenix.android.module.notification_center.list.DayNotice;
import com.vallenix.android.module.notification_center.list.Notice;
import com.vallenix.android.module.notification_center.list.NoticeCat;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The notice list's repository for the article training: the list, detail, read and unread calls go
 * to the training notice API; the calls that API lacks go to the notice centre's.
 */
public class TrainingNoticeDataProvider implements NoticeRealApi {

    private final TrainingNoticeRealApi api = TrainingNoticeRealApi.create();

    @Override
    public Observable<DayNotice<List<Notice>>> getNoticeList(Map<String, Object> map) {
        return api.getNoticeList(map);
    }

    @Override
    public Observable<BaseRsp<NoticeDetail>> getNotice(long id) {
        return api.getNotice(id);
    }

    @Override
    public Observable<BaseRsp<String>> getAttachmentDownloadUrl(long id, String resourceId) {
        return NoticeRealApi.getInstance().getAttachmentDownloadUrl(id, resourceId);
    }

    @Override
    public Observable<BaseRsp<Integer>> getNoticeUnreadCount(int location, String locId) {
        return api.getNoticeUnreadCount(location, locId);
    }

    @Override
    public Observable<BaseRsp<List<NoticeCat>>> getNoticeClassification(int location) {
        return NoticeRealApi.getInstance().getNoticeClassification(location);
    }

    @Override
    public Observable<BaseRsp<Boolean>> feedback(long id, String string) {
        return NoticeRealApi.getInstance().feedback(id, string);
    }

    @Override
    public Observable<BaseRsp<Boolean>> readNotice(long id) {
        return api.readNotice(id);
    }
}
