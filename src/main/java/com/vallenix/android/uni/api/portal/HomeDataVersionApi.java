/*
 * An API client that requests a home data version record from a URL built from a host URL, sending
 * an empty form. The response JSON is parsed with Gson into a HomeDataVersion holding a banner
 * version, a week report version string and a list of latest weeks. The current version it reports
 * is the course id held by the AppEnv singleton.
 */
package com.vallenix.android.uni.api.portal;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import unnamed.AppEnv;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.EmptyForm;
import unnamed.DataVersionApi;
import unnamed.JsonUtils;

public class HomeDataVersionApi extends BaseApi implements DataVersionApi {
    /**
     * Uses the host URL currently held by the AppEnv singleton, so the URL is fixed when the
     * object is built.
     */
    public HomeDataVersionApi() {
        this(AppEnv.getInstance().getHostUrl());
    }

    public HomeDataVersionApi(String hostUrl) {
        super(ApiUrls.getHomeDataVersionUrl(hostUrl), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    /**
     * Gson leaves fields that are absent from the JSON at their defaults, so bannerVersion becomes
     * 0 and the string and list become null.
     */
    protected HomeDataVersion parseHomeDataVersion(String jsonData) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(jsonData, HomeDataVersion.class);
    }

    @Override
    public Object parseResponse(String jsonData) throws DecodeResponseException {
        // Called through the DataVersionApi contract, so the result is returned as Object and
        // callers must cast it to HomeDataVersion.
        return parseHomeDataVersion(jsonData);
    }

    @Override
    public int getCurrentVersion() {
        return AppEnv.getInstance().getCourseId();
    }

    @Override
    public int getRequestMethod() {
        return 3;
    }

    /**
     * Plain data object filled by Gson, so each field name must match its JSON key.
     */
    public static class HomeDataVersion extends BaseData {
        private int bannerVersion;
        private String weekReportVersion;
        private List<String> latestWeek;

        public int getBannerVersion() {
            return bannerVersion;
        }

        public void setBannerVersion(int bannerVersion) {
            this.bannerVersion = bannerVersion;
        }

        public String getWeekReportVersion() {
            return weekReportVersion;
        }

        public void setWeekReportVersion(String weekReportVersion) {
            this.weekReportVersion = weekReportVersion;
        }

        public List<String> getLatestWeek() {
            return latestWeek;
        }

        public void setLatestWeek(List<String> latestWeek) {
            this.latestWeek = latestWeek;
        }
    }
}
