/*
 * Builds course endpoint URLs from the root URL that TrumanUrl computes on each call, so a host
 * change takes effect for the next URL built. Methods taking cono resolve the path segment after
 * /android/ through CourseLogic.id2prefix, while the others use the fixed TrumanUrl.COURSE_PREFIX.
 * The same kind of endpoint can therefore land under different segments depending on which form of
 * method is used.
 */
package com.vallenix.truman.constant;

import unnamed.StringUtils;
import com.vallenix.android.uni.logic.CourseLogic;

import java.util.List;

public class CourseUrl {

    /**
     * The segment comes from CourseLogic for this lecture, e.g. episodeListUrl(cono) yields root +
     * /android/ + id2prefix(cono) + /episodes/list.
     */
    private static String getPrefix(int lectureId) {
        return TrumanUrl.getRootUrl() + "/android/" + CourseLogic.getInstance().id2prefix(lectureId);
    }

    private static String getPrefix() {
        return TrumanUrl.getRootUrl() + "/android/" + TrumanUrl.COURSE_PREFIX;
    }

    private static String getCdnPrefix(int lectureId) {
        return TrumanUrl.getCdnRootUrl() + "/api/" + CourseLogic.getInstance().id2prefix(lectureId);
    }

    /**
     * 获取课程百科
     */
    public static String episodeUrl(int cono, int episodeId, int from) {
        // The %s conversions print the int arguments in decimal, so the result matches plain
        // concatenation.
        return String.format("%s/episodes/%s?source_type=%s", getPrefix(cono), episodeId, from);
    }

    public static String episodeListUrl(int cono) {
        return getPrefix(cono) + "/episodes/list";
    }

    public static String episodeMetaUrl(int cono, int episodeId, int sourceType) {
        return getPrefix(cono) + "/episodes/" + episodeId + "/downloads/metapath?source_type=" + sourceType;
    }

    public static String myLectureListUrl(int cono) {
        return getPrefix(cono) + "/lectures/my";
    }

    public static String keynoteUrl(int cono, int keynoteId) {
        return getPrefix(cono) + "/keynotes/" + keynoteId + "/filepath";
    }

    public static String strokeUrl(int cono) {
        return getPrefix(cono) + "/strokes";
    }

    public static String messageUrl(int cono) {
        return getPrefix(cono) + "/messages/latest";
    }

    public static String watchProgressUrl(int cono, int episodeId) {
        return getPrefix(cono) + "/episodes/" + episodeId + "/watch";
    }

    public static String episodeCommentUrl(int cono, int episodeId) {
        return getPrefix(cono) + "/episodes/" + episodeId + "/comments";
    }

    public static String episodeChunkUrl(int episodeId, List<Integer> ids, String type, int sourceType) {
        // The type value goes into the query as given, without URL encoding, so it must contain no
        // characters that need escaping.
        return String.format("%s/episodes/%s/downloads/mediapath?type=%s&chunkIds=%s&source_type=%s", getPrefix(),
                episodeId, type, StringUtils.join(ids, ','), sourceType);
    }

    public static String commentMineUrl(int episodeId) {
        return String.format("%s/episodes/%d/comments/my", getPrefix(), episodeId);
    }

    public static String commentListUrl(int episodeId) {
        return String.format("%s/episodes/%d/comments", getPrefix(), episodeId);
    }

    public static String lectureSummariesUrl() {
        return String.format("%s/student/lecture_summaries", getPrefix());
    }

    public static String joinQQGroupUrl(int lectureId) {
        // The lecture ID lands in the path under the fixed course prefix; no prefix is resolved
        // from it, unlike the cono methods.
        return String.format("%s/lectures/my/%s/summary", getPrefix(), lectureId);
    }

}
