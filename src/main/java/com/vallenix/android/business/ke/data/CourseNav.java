package com.vallenix.android.business.ke.data;

import java.util.List;

/** A lecture course's navigation over its goods list: its banners, each opening its path. */
public class CourseNav {
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public static class Banner {
        private String jumpPath;

        public String getJumpPath() {
            return jumpPath;
        }
    }
}
