/*
 * Declares the Retrofit endpoint that fetches launcher ads for a course set, sized to the caller's
 * screen, and the data classes the reply is read into. getInstance builds the service against
 * CourseConfig's base URL, and getAdLauncher then returns an Observable that emits one ApiResult.
 * That result's datas list holds one DatasEntity per ad entry.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface AdLauncherApi {


    /**
     * Response body: total is the count the server reports and datas the entries. Until they are
     * set or filled, total is 0 and getDatas returns null, so check it before iterating.
     */
    static class ApiResult extends BaseData {

        private int total;

        private List<DatasEntity> datas;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public int getTotal() {
            return total;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        /**
         * One ad entry. As an inner, non-static class, each instance belongs to an enclosing
         * ApiResult, so creating one outside it needs an ApiResult instance.
         */
        public class DatasEntity extends BaseData{
            private String imageUrl;
            private long startTime;
            private long endTime;
            private long createdTime;
            private int id;
            private String content;
            private int courseSetId;
            private int status;

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseSetId(int courseSetId) {
                this.courseSetId = courseSetId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getCourseSetId() {
                return courseSetId;
            }

            public int getStatus() {
                return status;
            }
        }
    }


    /**
     * Retrofit fills {tiCourseSet} from the first argument and appends width and height as query
     * parameters, giving /android/abc/launcher/v2?width=1080&height=1920 for a 1080x1920 request.
     * cacheControl goes out as the Cache-Control request header.
     */
    @GET("/android/{tiCourseSet}/launcher/v2")
    Observable<ApiResult> getAdLauncher(
            @Path("tiCourseSet") String tiCourseSet,
            @Query("width") int width,
            @Query("height") int height,
            @Header("Cache-Control") String cacheControl);


    /**
     * The base URL is read from CourseConfig on every call and is not stored in the interface.
     */
    static AdLauncherApi getInstance() {
        return RetrofitFactory.getInstance(0).createApi(CourseConfig.getBaseUrl(), AdLauncherApi.class);
    }


}
