/*
 * Loads pages of a topic's detail feed as one flat list of BaseData made of section markers and
 * RecommendInfo items. The first page starts with the page header, then the filter header only
 * when filterType is 0, then the list header. Each displayable hot item is preceded by its own
 * hotHeaderMarker, followed by a single objectHeaderMarker and the displayable objects.
 */
package unnamed;
import io.reactivex.Observable;

import com.vallenix.android.business.moment.bean.RecommendInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.topic.Topic;
import com.vallenix.android.moment.topic.TopicDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailDataSource extends TopicListDataSource {
    /**
     * These are static, so the same marker objects appear in every page of every instance.
     */
    public static final BaseData hotHeaderMarker = new BaseData();
    public static final BaseData objectHeaderMarker = new BaseData();
    public final int filterType;

    public final long topicId;

    public TopicDetailDataSource(long topicId, int filterType) {
        this.topicId = topicId;
        this.filterType = filterType;
    }

    @Override
    public Observable<List<BaseData>> loadItems(final Long cursor, final int size) {
        return TopicRepository.getInstance().getTopicDetail(topicId, size, cursor).flatMap(listBaseRsp -> {
            TopicDetail data = listBaseRsp.getData();
            // A raw list, so marker objects and RecommendInfo can be mixed and still be returned
            // as List<BaseData>.
            List items = new ArrayList<>();

            // Headers are added only when the cursor equals getFirstCursor(); a null cursor gets
            // none.
            if (cursor != null && cursor.equals(getFirstCursor())) {
                items.add(PAGE_HEADER);
                if (filterType == 0) {
                    items.add(FILTER_HEADER);
                }
                items.add(LIST_HEADER);
            }

            if (data.hotList != null && data.hotList.size() > 0) {
                for (RecommendInfo info : data.hotList) {
                    if (isDisplayable(info)) {
                        // The marker is added before each hot item, so 3 displayable hot items
                        // give 6 entries.
                        items.add(hotHeaderMarker);
                        items.add(info);
                    }
                }
            }

            if (data.objectList != null && data.objectList.size() > 0) {
                // Added whenever objectList is non-empty, even if none of its items passes
                // isDisplayable.
                items.add(objectHeaderMarker);
                for (RecommendInfo info : data.objectList) {
                    if (isDisplayable(info)) {
                        items.add(info);
                    }
                }
            }
            return Observable.just(items);
        });
    }

    @Override
    public Observable<BaseRsp<Topic>> loadTopicInfo() {
        return TopicRepository.getInstance().getTopic(topicId);
    }
}
