/*
 * Builds per-course server URLs. Each address starts from one of two prefixes, the API root or the
 * CDN root, followed by "/android/" and the course's prefix, which CourseLogic looks up from the
 * course id on every call rather than being cached here. Images, trends, formulas and share images
 * use the CDN prefix; the rest use the API prefix. Several methods return identical paths for
 * different operations, and the image and trend helpers add width and height query parameters.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.uni.logic.CourseLogic;

public class CourseUrl {
    /**
     * Looks up the course prefix on each call with no cached copy, so for a courseId that
     * CourseLogic maps to "xyz" the result is root + "/android/xyz".
     */
    private static String getPrefix(int courseId) {
        return ApeUrl.getRootUrl() + "/android/"
                + CourseLogic.getInstance().id2prefix(courseId);
    }

    /**
     * Same shape as getPrefix but on the CDN root; used for the image, trend, formula and
     * share-image addresses.
     */
    private static String getCdnPrefix(int courseId) {
        return ApeUrl.getCdnRootUrl() + "/android/"
                + CourseLogic.getInstance().id2prefix(courseId);
    }

    /**
     * Base for per-user addresses; getSimpleUserReportUrl and getCategoryReportUrl extend it.
     */
    public static String getUserUrl(int courseId, int userId) {
        return getPrefix(courseId) + "/users/" + userId;
    }

    /**
     * 通用报告
     */
    public static String getSimpleUserReportUrl(int courseId, int userId) {
        return getUserUrl(courseId, userId) + "/reports/simple";
    }

    /**
     * 通用报告元数据
     */
    public static String getSimpleUserReportMetaUrl(int courseId, int userId) {
        // Chains onto the simple report URL, giving .../users/{userId}/reports/simple/meta.
        return getSimpleUserReportUrl(courseId, userId) + "/meta";
    }

    /**
     * 获取报告分享图片url
     */
    public static String getShareReportImageUrl(int courseId, String url) {
        // The given url goes through UrlUtils.encodeUrl and becomes the part after /shares/ on the
        // CDN prefix.
        return getCdnPrefix(courseId) + "/shares/" +
                UrlUtils.encodeUrl(url);
    }

    /**
     * 获取用户某个分类的报告
     */
    public static String getCategoryReportUrl(int courseId, int userId, int category) {
        // Category sits in the path, so userId 8 and category 2 give
        // .../users/8/categories/2/report.
        return getUserUrl(courseId, userId) + "/categories/" + category + "/report";
    }

    /**
     * 获取收藏题目列表
     *
     * @param courseId
     * @return
     */
    public static String listCollectQuestionIdUrl(int courseId) {
        return getPrefix(courseId) + "/collects";
    }

    /**
     * 获取收藏题目列表及答案(可能为空)
     *
     * @param courseId
     * @return
     */
    public static String listCollectQuestionIdWithAnswerUrl(int courseId) {
        return getPrefix(courseId) + "/collects/answers";
    }

    /**
     * 获取收藏题目的知识点纲要
     *
     * @param courseId
     * @return
     */
    public static String listCollectKeypointExtendUrl(int courseId) {
        return getPrefix(courseId) + "/collects/keypoints";
    }

    /**
     * 收藏题目
     *
     * @param courseId
     * @param questionId
     * @return
     */
    public static String collectQuestionUrl(int courseId, int questionId) {
        return getPrefix(courseId) + "/collects/" + questionId;
    }

    /**
     * 取消收藏题目
     *
     * @param courseId
     * @param questionId
     * @return
     */
    public static String uncollectQuestionUrl(int courseId, int questionId) {
        // Returns exactly the path collectQuestionUrl builds; collect and uncollect share one
        // address.
        return collectQuestionUrl(courseId, questionId);
    }

    /**
     * 获取错题库题目列表及答案
     *
     * @param courseId
     * @return
     */
    public static String listErrorQuestionIdWithAnswerUrl(int courseId) {
        return getPrefix(courseId) + "/errors/answers";
    }

    /**
     * 删除错题库题目
     *
     * @param courseId
     * @param questionId
     * @return
     */
    public static String deleteErrorQuestionUrl(int courseId, int questionId) {
        return getPrefix(courseId) + "/errors/" + questionId;
    }

    /**
     * 获取错题库题目的知识点纲要
     *
     * @param courseId
     * @return
     */
    public static String listErrorKeypointExtendUrl(int courseId) {
        return getPrefix(courseId) + "/errors/keypoints";
    }

    /**
     * 获取每日一题列表
     *
     * @param courseId
     * @return
     */
    public static String listGiantQuestionIdUrl(int courseId) {
        return getPrefix(courseId) + "/giants";
    }

    /**
     * 创建一套练习卷的url
     *
     * @param courseId
     * @return
     */
    public static String createExerciseUrl(int courseId) {
        // Same path as listExerciseUrl(int); creating and listing share the address.
        return getPrefix(courseId) + "/exercises";
    }

    /**
     * 获取所有练习卷列表的url
     *
     * @param courseId
     * @return
     */
    public static String listExerciseUrl(int courseId) {
        return getPrefix(courseId) + "/exercises";
    }

    /**
     * 获取用户在categoryId分类下的exercise列表.
     *
     * @param courseId
     * @param categoryId
     * @return
     */
    public static String listExerciseUrl(int courseId, int categoryId) {
        // Overload that scopes exercises to one category, /categories/{categoryId}/exercises
        // rather than /exercises.
        return getPrefix(courseId) + "/categories/" + categoryId + "/exercises";
    }

    /** 获取一套练习卷的url
     *
     * @param courseId
     * @param id 练习卷id
     * @return
     */
    public static String getOneExerciseUrl(int courseId, int id) {
        return getPrefix(courseId) + "/exercises/" + id;
    }

    /**
     * 前端更新练习卷状态
     *
     * @param courseId
     * @param id
     * @return
     */
    public static String incrUpdateExerciseUrl(int courseId, int id) {
        // Extends the single-exercise URL, so id 7 gives .../exercises/7/incr.
        return getOneExerciseUrl(courseId, id) + "/incr";
    }

    /**
     * 精简提交
     * @param courseId
     * @param id
     * @return
     */
    public static String incrSubmitExerciseUrl(int courseId, int id) {
        // Carries a fixed fullStatus=1 query, so any further parameter appended to this result
        // must start with & rather than ?.
        return getOneExerciseUrl(courseId, id) + "/submit/incr?fullStatus=1";
    }

    /**
     * 获取一套exercise的题型信息的url
     *
     * @param courseId
     * @return
     */
    public static String getExerciseQuestionTypeUrl(int courseId, int id) {
        return getOneExerciseUrl(courseId,id) + "/question-types";
    }

    /**
     * 获取一套exercise的题目个数等信息的url
     *
     * @param courseId
     * @param id
     * @return
     */
    public static String getExerciseQuestionCountUrl(int courseId, int id) {
        return getOneExerciseUrl(courseId,id) + "/options";
    }

    /**
     * 获取exercise的得分情况的url
     *
     * @param courseId
     * @param id
     * @return
     */
    public static String getExerciseReportUrl(int courseId, int id) {
        return getOneExerciseUrl(courseId, id) + "/report";
    }

    /**
     * 获取一套exercise的相关知识点纲要url
     *
     * @param courseId
     * @param id
     * @return
     */
    public static String listExerciseKeypointExtendUrl(int courseId, int id) {
        return getOneExerciseUrl(courseId,id) + "/keypoints";
    }

    /**
     * 获取题目列表
     *
     * @param courseId
     * @return
     */
    public static String listQuestionUrl(int courseId) {
        return getPrefix(courseId) + "/questions";
    }

    /**
     * 获取题目元数据
     *
     * @param courseId
     * @return
     */
    public static String listQuestionMetaUrl(int courseId) {
        // Uses the singular /question/meta, unlike the plural /questions in listQuestionUrl.
        return getPrefix(courseId) + "/question/meta";
    }

    /**
     * 获取多个问题答案信息的url
     *
     * @param courseId
     * @return
     */
    public static String listSolutionUrl(int courseId) {
        return getPrefix(courseId) + "/solutions";
    }

    /**
     * 获取所有真题列表的url
     *
     * @param courseId
     * @return
     */
    public static String listPaperUrl(int courseId) {
        return getPrefix(courseId) + "/papers";
    }

    /**
     * 获取一套真题的url
     *
     * @param courseId
     * @param id 真题id
     * @return
     */
    public static String getPaperUrl(int courseId, int id) {
        return getPrefix(courseId) + "/papers/" + id;
    }

    /**
     * 获取所有真题每种类别的题目数量
     *
     * @param courseId
     * @return
     */
    public static String getPaperCountUrl(int courseId) {
        return getPrefix(courseId) + "/papers/counts";
    }

    /**
     * 获取分类类别地址
     *
     * @param courseId
     * @return
     */
    public static String listCategoryUrl(int courseId) {
        return getPrefix(courseId) + "/categories";
    }

    public static String listCategoryUrl(int courseId, int category) {
        // Lists keypoints of one category at /categories/{category}/keypoints, while the
        // one-argument overload returns the bare /categories list.
        return getPrefix(courseId) + "/categories/" + category + "/keypoints";
    }

    /**
     * 获取知识点纲要信息拓展
     *
     * @param courseId
     * @return
     */
    public static String listExtensionKeypointUrl(int courseId) {
        return getPrefix(courseId) + "/keypoints";
    }

    /**
     * 获取某个知识点的详细信息
     * @param courseId
     * @param keypointId
     * @return
     */
    public static String getKeypointDetailUrl(int courseId, int keypointId) {
        return getPrefix(courseId) + "/keypoints/" + keypointId;
    }

    /**
     * 获取tag信息
     * @param courseId
     * @param id
     * @return
     */
    public static String getTagUrl(int courseId, int id) {
        return getPrefix(courseId) + "/tags/" + id;
    }

    public static String listLabelUrl(int courseId){
        return getPrefix(courseId)  + "/labels";
    }

    /**
     * 获取图片地址
     *
     * @param courseId
     * @param imageName
     *            由url中获取的图片名称
     * @return
     */
    public static String getImageUrl(int courseId, String imageName) {
        // imageName is appended without encoding, so it must already be a valid path segment;
        // getTrendUrl, by contrast, encodes its name.
        return getCdnPrefix(courseId)  + "/images/" + imageName;
    }

    /**
     * 通过传入的url地址获得加上宽高的图片
     */
    public static String getImageUrl(String baseUrl, int width, int height, boolean strict) {

        // Leaves query building to HttpUtils.generateGetUrl with a GetImageForm holding width,
        // height and strict; baseUrl can be any full image URL, such as one from getImageUrl.
        return HttpUtils.generateGetUrl(baseUrl,
                new GetImageForm(width, height, strict));
    }

    private static String getTrendUrl(int courseId, String imageName) {
        // Private base for the sized overload; the name is URL-encoded before it joins the CDN
        // trends path.
        return getCdnPrefix(courseId)  + "/trends/" + UrlUtils.encodeUrl(imageName);
    }

    /**
     * @param courseId
     * @param imageName
     * @param width 宽度
     * @param height 高度
     * @return
     */
    public static String getTrendUrl(int courseId, String imageName, int width, int height) {
        // Adds the size as a query, so width 300 and height 200 give <trend
        // url>?width=300&height=200.
        return String.format("%s?width=%d&height=%d",
                getTrendUrl(courseId, imageName), width, height);
    }

    public static String getFormulaUrl(int courseId) {
        // Single-formula address; getFormulasUrl below adds /batch to the same path.
        return getCdnPrefix(courseId) + "/accessories/formulas";
    }

    public static String getFormulasUrl(int courseId) {
        return getCdnPrefix(courseId) + "/accessories/formulas/batch";
    }

    /**
     * Shared /notes base for the note list, add, edit, delete and image addresses.
     */
    private static String baseNoteUrl(int courseId) {
        return getPrefix(courseId) + "/notes";
    }

    /**
     * 获取知识点纲要
     */
    public static String listNoteKeypointExtendUrl(int courseId) {
        return baseNoteUrl(courseId) + "/keypoints";
    }

    /**
     * 获取笔记列表
     */
    public static String listNoteUrl(int courseId) {
        // List and add share the bare /notes path, just as edit and delete share /notes/{id}.
        return baseNoteUrl(courseId);
    }

    /**
     * 添加笔记
     */
    public static String addNoteUrl(int courseId) {
        return baseNoteUrl(courseId);
    }

    /**
     * 编辑笔记
     */
    public static String editNoteUrl(int courseId, int id) {
        return baseNoteUrl(courseId) + "/" + id;
    }

    /**
     * 删除笔记
     */
    public static String deleteNoteUrl(int courseId, int id) {
        return baseNoteUrl(courseId) + "/" + id;
    }

    /**
     * 获取笔记图片
     *
     * @param courseId
     * @param url
     *            url的最后一个部分
     * @return
     */
    public static String getNoteImageUrl(int courseId, String url) {
        // Uses the API prefix, not the CDN one getImageUrl uses, and appends url unencoded as the
        // last part of the address.
        return baseNoteUrl(courseId) + "/images/" + url;
    }

    /**
     * 上传笔记图片
     */
    public static String uploadNoteImageUrl(int courseId) {
        return baseNoteUrl(courseId) + "/images";
    }

    /**
     * 获取做题记录地址
     * @param courseId
     * @return
     */
    public static String getHistoryUrl(int courseId) {
        return getPrefix(courseId) + "/history";
    }

    /**
     * 获取指定类别列表的历史地址
     */
    public static String getHistoryUrl(int courseId, int category) {
        // Category overload, /categories/{category}/history, versus /history for the whole course.
        return getPrefix(courseId) + "/categories/" + category + "/history";
    }

    /**
     * 获取历史记录面板所需要的知识点纲要　地址
     * @param courseId
     * @return
     */
    public static String getOptionalKeypointsUrl(int courseId) {
        // Same path as updateOptionalKeypointsUrl, placed under /users with no user id in it.
        return getPrefix(courseId) + "/users/optional_keypoints";
    }

    /**
     * 更新历史记录所需要的知识点纲要
     * @param courseId
     * @return
     */
    public static String updateOptionalKeypointsUrl(int courseId) {
        return getPrefix(courseId) + "/users/optional_keypoints";
    }

    /**
     * 知识点纲要 地址
     * @param courseId
     * @return
     */
    public static String getCourseKeypointTreesUrl(int courseId) {
        // Reads the course-level tree at /keypoint-trees, while updateCourseKeypointTreeUrl writes
        // under /users/keypoint-trees.
        return getPrefix(courseId) + "/keypoint-trees";
    }

    /**
     * 更新知识点地址
     * @param courseId
     * @return
     */
    public static String updateCourseKeypointTreeUrl(int courseId) {
        return getPrefix(courseId) + "/users/keypoint-trees";
    }

    /**
     * 获取首页菜单地址
     * @param courseId
     * @return
     */
    public static String getHomeMenuUrl(int courseId) {
        return getPrefix(courseId) + "/menu";
    }

    public static String listOutRangeQuestionUrl(int courseId) {
        return getPrefix(courseId) + "/outrange";
    }

    /**
     * 获取笔记列表所对应的所有问题id
     * @param courseId
     * @return
     */
    public static String listNoteQuestionIdWithAnswerUrl(int courseId) {
        // Answers for note questions sit under /questions/note/answers, not under the /notes base
        // the other note methods use.
        return getPrefix(courseId) + "/questions/note/answers";
    }

    /**
     * 获取法律库内容
     *
     * @param courseId
     * @return
     */
    public static String listLawUrl(int courseId) {
        return getPrefix(courseId)  + "/laws";
    }

    /**
     * 获取缓存同步信息
     * @param courseId
     * @return
     */
    public static String cacheSyncUrl(int courseId) {
        return getPrefix(courseId) + "/sync";
    }

    /**
     * 获取笔记表中被更新、删除的内容
     * @param courseId
     * @return
     */
    public static String syncNoteUrl(int courseId) {
        // Built from getPrefix directly, yet equal to baseNoteUrl plus /changes.
        return getPrefix(courseId) + "/notes/changes";
    }

    /**
     * 获取分享信息
     * @param courseId
     * @return
     */
    public static String getShareInfoUrl(int courseId) {
        // Same path tail as CourseSetUrl.rankShareUrl, but under the course prefix rather than the
        // course-set prefix.
        return getPrefix(courseId) + "/report/share/info";
    }
}
