package unnamed;

import com.vallenix.android.uni.api.ListCategoriesApi;

/** The keypoint list page of a filter: wrong questions, favourites or notes. */
public final class KeypointPageFactory {

    private KeypointPageFactory() {
    }

    public static KeypointPage create(ListCategoriesApi.Filter filter) {
        switch (filter) {
            case ERROR:
                return new KeypointPage(filter, "错题", "question/wrong/practice", 4);
            case NOTES:
                return new KeypointPage(filter, "笔记", "note/solution", 5);
            case COLLECT:
            default:
                return new KeypointPage(filter, "收藏", "question/favorite/practice", 5);
        }
    }
}
