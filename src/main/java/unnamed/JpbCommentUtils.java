/*
 * Helpers for a rating form built from a JpbComment. One group builds the prompt texts: the
 * wording, then the award amount in a highlight color, then the "粉币" unit. The other group looks
 * up entries in the comment's nested lists by id, star count or the overall flag. The lookups
 * return the first match, or null when the list is null or empty. The text builders fall back to
 * plain strings when there is no award.
 */
package unnamed;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.jingpinban.comment.JpbComment;

import java.util.List;

public class JpbCommentUtils {

    /**
     * A missing config, or an award of zero or less, gives the plain default prompt. Otherwise,
     * with a minimum length of 20 and an award of 5, the result reads "...20字以上评论可获赠", then a
     * highlighted "5", then "粉币".
     */
    public static CharSequence buildTextAwardText(JpbComment.AwardConfig awardConfig) {
        if (awardConfig == null || awardConfig.getTextAwardAmount() <= 0) {
            return "说说你的感受吧~";
        }
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(String.format("说说你的想法吧，%s字以上评论可获赠", awardConfig.getMinTextLength()))
                .setForegroundColor(0xffAEB6C2)
                .append(String.valueOf(awardConfig.getTextAwardAmount()))
                .setForegroundColor(0xff3C7CFC)
                .append("粉币")
                .setForegroundColor(0xffAEB6C2);
        return spanUtils.create();
    }

    public static CharSequence buildPictureAwardText(JpbComment.AwardConfig awardConfig) {
        // Returns an empty string rather than null when there is no picture award.
        if (awardConfig == null || awardConfig.getPictureAwardAmount() <= 0) {
            return "";
        }
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("上传图片可获赠")
                .setForegroundColor(0xffAEB6C2)
                .append(String.valueOf(awardConfig.getPictureAwardAmount()))
                .setForegroundColor(0xff3C7CFC)
                .append("粉币")
                .setForegroundColor(0xffAEB6C2);
        return spanUtils.create();
    }

    /**
     * 找到总体评价
     */
    public static JpbComment.ServiceComment findOverallComment(JpbComment comment) {
        // The comment itself must not be null; only its module list is checked.
        if (ListHelper.isEmpty(comment.getServiceCommentModules())) {
            return null;
        }
        for (JpbComment.ServiceComment module : comment.getServiceCommentModules()) {
            if (module.isOverall()) {
                return module;
            }
        }
        return null;
    }

    /**
     * 找到指定星星数的配置规则。
     *
     * @param item 服务评价项
     * @param star 几星
     * @return 星星的配置
     */
    public static JpbComment.StarConfig findStarConfig(JpbComment.ServiceCommentItem item, int star) {
        // A star count outside 1 to 5 returns null before the item is looked at.
        if (star <= 0 || star > 5) {
            return null;
        }
        if (item == null || ListHelper.isEmpty(item.getStarConfigs())) {
            return null;
        }
        for (JpbComment.StarConfig starConfig : item.getStarConfigs()) {
            if (starConfig.getStar() == star) {
                return starConfig;
            }
        }
        return null;
    }

    /**
     * 找到用户对某个评价模块的评价。
     */
    public static JpbComment.UserComment findUserComment(JpbComment comment, long moduleId) {
        if (ListHelper.isEmpty(comment.getUserServiceCommentModules())) {
            return null;
        }
        for (JpbComment.UserComment userComment : comment.getUserServiceCommentModules()) {
            if (userComment.getCommentModuleId() == moduleId) {
                return userComment;
            }
        }
        return null;
    }

    /**
     * 找到用户对某个小模块的小项评价。
     */
    public static JpbComment.UserCommentItem findUserCommentItem(JpbComment.UserComment userComment, long itemId) {
        // Accepts null so the result of findUserComment can be passed straight in.
        if (userComment == null) {
            return null;
        }
        if (ListHelper.isEmpty(userComment.getUserServiceCommentItems())) {
            return null;
        }
        for (JpbComment.UserCommentItem userCommentItem : userComment.getUserServiceCommentItems()) {
            if (userCommentItem.getCommentItemId() == itemId) {
                return userCommentItem;
            }
        }
        return null;
    }

    /**
     * 构造分享文案。
     */
    public static CharSequence buildShareText(JpbComment comment) {
        // The cases are checked in order. No sharing gives "". An existing comment gives the
        // synced notice only if it was shared, otherwise "". With no comment yet, the first module
        // with a positive share award gives the award text, and the plain notice is used when no
        // module has one.
        if (!comment.isNeedShare()) {
            return "";
        }
        if (comment.isHasComment()) {
            return comment.isShared() ? "评分已同步圈子" : "";
        }
        // 还未评过价
        for (JpbComment.ServiceComment serviceComment : comment.getServiceCommentModules()) {
            if (serviceComment.getAwardConfig() != null && serviceComment.getAwardConfig().getSharedAwardAmount() > 0) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("评分将同步到圈子，并获赠")
                        .setForegroundColor(0xffAEB6C2)
                        .append(String.valueOf(serviceComment.getAwardConfig().getSharedAwardAmount()))
                        .setForegroundColor(0xff3C7CFC)
                        .append("粉币")
                        .setForegroundColor(0xffAEB6C2);
                return spanUtils.create();
            }
        }
        return "评分将同步到圈子";
    }

    /**
     * Matches by id rather than by object, so a different StarTag instance with the same id counts
     * as contained. A null list or model gives false.
     */
    public static boolean containsStarTag(List<JpbComment.StarTag> starTagList, JpbComment.StarTag model) {
        if (starTagList == null || model == null) {
            return false;
        }

        for (JpbComment.StarTag tag : starTagList) {
            if (tag.getId() == model.getId()) {
                return true;
            }
        }
        return false;
    }
}
