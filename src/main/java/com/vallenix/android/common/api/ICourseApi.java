package com.vallenix.android.common.api;

/**
 * A request that belongs to one course; its answers are checked against that course's cache
 * version after decoding.
 */
public interface ICourseApi {
    int getCourseId();
}
