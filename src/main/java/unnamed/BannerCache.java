package unnamed;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** The home's banners as last loaded, and the loader still fetching newer ones. */
public class BannerCache {

    /** Where a banner leads: an article of the course, the mock-exam enrolment or entry, or a web page. */
    public static class Banner extends BaseData {
        public static final String TYPE_CONTENT = "content";
        public static final String TYPE_ENROLL = "enroll";
        public static final String TYPE_MKDS = "mkds";

        private String type;
        private long contentId;
        private String url;
        private String imageUrl;

        public String getType() {
            return type;
        }

        public long getContentId() {
            return contentId;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    private static final BannerCache INSTANCE = new BannerCache();

    public BannerLoader loader;
    private List<Banner> banners = new ArrayList<>();

    public static BannerCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<Banner> getBanners() {
        return new ArrayList<>(banners);
    }

    public synchronized void setBanners(List<Banner> banners) {
        this.banners = banners == null ? new ArrayList<>() : new ArrayList<>(banners);
    }
}
