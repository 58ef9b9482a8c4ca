/*
 * Declares Retrofit calls for live-replay episode metadata, media chunks and keynotes, plus a raw
 * GET on a caller-supplied URL. create() and createWithIndex() build the same
 * environment-dependent base URL and differ only in which RetrofitFactory instance they use.
 */
package com.vallenix.android.business.ke.downloader;

import com.vallenix.android.business.ke.data.ChunkData;
import com.vallenix.android.business.ke.data.Urls;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.UrlScheme;
import unnamed.RetrofitFactory;
import io.reactivex.Observable;

public interface LiveApi {

	/**
	 * The {lectureId} placeholder is filled from the tutorId argument; url_type=https is fixed in
	 * the path, and the biz_id and biz_type query values are appended after it.
	 */
	@GET("/android/{keCourse}/v3/livereplay/replay/lectures/{lectureId}/episodes/{episodeId}/metapath?url_type=https")
	Observable<BaseRsp<Urls>> getEpisodeMetas(@Path("keCourse") String keCourse,
										   @Path("lectureId") long tutorId,
										   @Path("episodeId") long episodeId,
										   @Query("biz_id") long bizId,
										   @Query("biz_type") int bizType);

	/**
	 * The full URL is given at call time, and the body is returned unparsed as a ResponseBody.
	 */
	@GET
	Observable<ResponseBody> getEpisodeMeta(@Url String url);

	/**
	 * chunk_ids is sent as one string, exactly as the caller formats it.
	 */
	@GET("/android/{keCourse}/v3/livereplay/replay/lectures/{lectureId}/episodes/{episodeId}/mediapath?url_type=https")
	Observable<BaseRsp<List<ChunkData>>> getEpisodeChunks(@Path("keCourse") String keCourse,
													   @Path("lectureId") long tutorId,
													   @Path("episodeId") long episodeId,
													   @Query("biz_id") long bizId,
													   @Query("biz_type") int bizType,
													   @Query("type") String type,
													   @Query("chunk_ids") String chunkIds);

	@GET("/android/{keCourse}/v3/livereplay/keynotes/{keynoteId}/path?url_type=https")
	Observable<BaseRsp<Urls>> getEpisodeKeynotes(@Path("keCourse") String keCourse,
											  @Path("keynoteId") int keynoteId,
											  @Query("biz_id") long bizId,
											  @Query("biz_type") int bizType);

	/**
	 * The paths above start with '/', so Retrofit resolves them from the host root and the
	 * trailing slash here adds no segment.
	 */
	static LiveApi create() {
		String url = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv()
				? "live.fenbilantian.cn"
				: "live.vallenix.com") + "/";

		return RetrofitFactory.getInstance().create(url, LiveApi.class);
	}

	static LiveApi createWithIndex(int i) {
		String url = UrlScheme.getScheme() + (FbAppConfig.getInstance().isTestEnv()
				? "live.fenbilantian.cn"
				: "live.vallenix.com") + "/";

		return RetrofitFactory.getInstance(i).create(url, LiveApi.class);
	}
}
