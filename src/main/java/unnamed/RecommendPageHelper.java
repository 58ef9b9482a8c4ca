package unnamed;

import java.util.List;

/** The name of the page an article was recommended on, from the type of what it came with. */
public class RecommendPageHelper {
    public static String getPageName(int relatedType, List<?> relatedAds) {
        if (relatedAds != null && !relatedAds.isEmpty()) {
            return "广告推荐";
        }
        return relatedType == 0 ? "无" : "相关推荐";
    }
}
