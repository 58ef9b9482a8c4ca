package com.vallenix.android.ke.api;

import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.util.HashMap;
import java.util.Map;

import unnamed.SearchHintApi;

/**
 * The user's lecture courses by id ({@link KeApis#getCourseConfig()}), asked for synchronously (off the
 * main thread): a found lecture opens under its course's prefix.
 */
public class CourseConfigApi {

    public ApiResult syncCall(Object caller) throws ApiException, RequestAbortedException {
        Map<Integer, LectureCourse> courses = SearchHintApi.blockingData(KeApis.create().getCourseConfig());
        return new ApiResult(courses == null ? new HashMap<>() : new HashMap<>(courses));
    }

    public static class ApiResult {
        private final HashMap<Integer, LectureCourse> data;

        public ApiResult(HashMap<Integer, LectureCourse> data) {
            this.data = data;
        }

        public HashMap<Integer, LectureCourse> getData() {
            return data;
        }
    }
}
