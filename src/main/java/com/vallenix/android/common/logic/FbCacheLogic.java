package com.vallenix.android.common.logic;

import com.vallenix.android.common.network.api.AbstractApi;

import okhttp3.Response;

/**
 *
 * 本抽象类集合所在app中的缓存逻辑实现
 */
public abstract class FbCacheLogic extends FbLogic{

    /**
     * 提供在执行完api之后进行缓存判断的逻辑
     */
    public abstract void checkCourseCacheAfterApi(int courseId, AbstractApi api,
                                                  Response rawResponse, Object response);

}
