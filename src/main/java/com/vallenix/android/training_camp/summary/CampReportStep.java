/*
 * Models one step of a camp summary report as it arrives in JSON. The raw payload is kept as a
 * JsonElement and parsed lazily into a typed BaseStepItem subclass chosen by the type string, then
 * cached. Video, feed and study-summary items load extra data in complete(CampSummary) through
 * blocking network calls. Those calls use the course prefix, product, exercise and extreme ids
 * held by the CampSummary, and they block the calling thread. Static helpers give each type's
 * display title and the default ordered list of steps.
 */
package com.vallenix.android.training_camp.summary;

import android.text.TextUtils;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.services.CampHeraApis;
import com.vallenix.android.training_camp.services.CampTikuApis;
import com.vallenix.android.training_camp.summary.note.CampNote;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CampApi;
import unnamed.JsonUtils;
import unnamed.MediaApis;
import unnamed.MediaQualityUtils;
import unnamed.RetrofitFactory;
import unnamed.TikuApi;

public class CampReportStep extends BaseData {

    /**
     * Values of the type field; getItem and getTitleByType switch on these exact strings.
     */
    public static final String TYPE_WARMUP = "warm";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_EXTEND = "extend";
    public static final String TYPE_CARD_EXERCISE = "cardExercise";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_TEACHER = "teacher";
    public static final String TYPE_REPORT = "report";
    public static final String TYPE_STUDY_SUMMARY = "summary";

    /**
     * Values of BaseStepItem.status, compared in isUnLocked.
     */
    public static final int STEP_STATUS_LOCK = 0;
    public static final int STEP_STATUS_UNLOCK = 1;
    public static final int STEP_STATUS_FINISH = 2;

    /**
     * Raw step payload, parsed on the first getItem call into the item subclass that matches type.
     */
    @SerializedName("extremeExerciseStepVO")
    public JsonElement content;
    public String type;
    public int stepIndex;
    public int showIndex;


    public CampSummary campSummary;
    /**
     * Parsed payload cache; once set, getItem returns it without re-parsing content.
     */
    public BaseStepItem item;

    public static class BaseStepItem extends BaseData {

        public int status;
        public String type;

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        /**
         * Card exercise steps count as unlocked for any status other than LOCK, so both UNLOCK and
         * FINISH qualify. Every other type needs exactly UNLOCK. Example: status 2 on a card step
         * gives true, but on a video step gives false.
         */
        public boolean isUnLocked() {
            if (type.equals(TYPE_CARD_EXERCISE)) {
                return status != STEP_STATUS_LOCK;
            }
            return status == STEP_STATUS_UNLOCK;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Does nothing by default; subclasses that need extra data override it with blocking
         * requests.
         */
        public void complete(CampSummary campSummary) throws RequestAbortedException, ApiException {

        }
    }

    public static class ReportStepItem extends BaseStepItem {
        public long totalTime;
        public int questionCount;


        public int getQuestionCount() {
            return questionCount;
        }

        public long getTotalTime() {
            return totalTime;
        }
    }

    public static class VideoStepItem extends BaseStepItem {

        public String prefix;

        public PrefixEpisode episode;
        public MediaMeta mediaMeta;

        /**
         * Preference order handed as is to MediaQualityUtils.pickMediaMeta, filled once by the
         * static block below.
         */
        public static List<Integer> QUALITY_ORDER_LIST = new ArrayList<>();

        static {
            QUALITY_ORDER_LIST.add(2);
            QUALITY_ORDER_LIST.add(1);
            QUALITY_ORDER_LIST.add(3);
            QUALITY_ORDER_LIST.add(0);
        }

        @Override
        public void complete(CampSummary campSummary) throws RequestAbortedException, ApiException {
            // The summary's extremeId is both the id sent with the episode request and the key
            // read from the returned map.
            int episodeId = campSummary.getExtremeId();
            Map<Integer, Map<Integer, PrefixEpisode>> episodeMap = RetrofitFactory
                    .get(1)
                    .create(CampTikuApis.getTikuBaseUrl(), TikuApi.class)
                    .getTikuEpisodes(getPrefix(), campSummary.getCoursePrefix(), String.valueOf(episodeId), campSummary.getCampSummarySpec().getTikuType())
                    .execute()
                    .getData();
            // The result is nested: the outer key is extremeId, and inner key 0 picks the episode.
            // A missing level at any point leaves episode null.
            Map<Integer, PrefixEpisode> episodes = episodeMap != null ? episodeMap.get(episodeId) : null;
            setEpisode(episodes != null ? episodes.get(0) : null);
            // Any media type other than 1 or 2, or no episode, stops here without a media lookup,
            // leaving mediaMeta as it was.
            if (null == episode
                    || (2 != episode.getMediaType()
                    && 1 != episode.getMediaType())) {
                return;
            }

            // Second blocking request, which lists media metadata for the episode. One entry is
            // then picked in QUALITY_ORDER_LIST order.
            List<MediaMeta> mediaMetaList = MediaApis.getInstance().getMediaMeta(getPrefix(),
                    episode.getId(), 0L,
                    episode.getBizType(), episode.getBizId())
                    .execute()
                    .getData();
            setMediaMeta(MediaQualityUtils.pickMediaMeta(mediaMetaList, QUALITY_ORDER_LIST));
        }

        public PrefixEpisode getEpisode() {
            return episode;
        }

        /**
         * Gives 0 when no episode has been loaded; getMediaType below follows the same rule.
         */
        public long getEpisodeId() {
            return episode != null ? episode.getId() : 0;
        }

        public MediaMeta getMediaMeta() {
            return mediaMeta;
        }

        public int getMediaType() {
            return episode != null ? episode.getMediaType() : 0;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setEpisode(PrefixEpisode episode) {
            this.episode = episode;
        }

        public void setMediaMeta(MediaMeta mediaMeta) {
            this.mediaMeta = mediaMeta;
        }
    }

    public static class FeedStepItem extends BaseStepItem {
        @SerializedName("content")
        public String feedId;
        public FeedSummary feedSummary;

        public String getSummary() {
            if (feedSummary != null) {
                return feedSummary.getTitle();
            }
            return null;
        }

        public String getThumbnail() {
            if (feedSummary != null) {
                return feedSummary.getThumbnailUrl();
            }
            return null;
        }

        public long getFeedId() {
            // feedId comes from the JSON "content" string. Empty or non-digit text gives 0.
            // Example: "123" gives 123, and "12a" gives 0.
            if (!TextUtils.isEmpty(feedId) && TextUtils.isDigitsOnly(feedId)) {
                return Long.parseLong(feedId);
            }
            return 0;
        }

        public FeedSummary getFeedSummary() {
            return feedSummary;
        }

        @Override
        public void complete(CampSummary campSummary) {
            // Blocks until the first emission of the feed summary request and keeps its data. An
            // error from the request is rethrown by blockingFirst to the caller.
            feedSummary = (FeedSummary) ((BaseRsp) RetrofitFactory.get(1)
                    .create(CampHeraApis.getBaseUrl(), CampHeraApis.class)
                    .getFeedSummary(getFeedId())
                    .blockingFirst())
                    .getData();
        }
    }

    public static class TeacherStepItem extends BaseStepItem {
        public int teacherId;
        public String content;
        public String teacherInfo;
        public boolean expand;
        public Teacher teacher;

        public String getName() {
            ensure();
            return teacher != null ? teacher.getName() : null;
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            ensure();
            return teacher != null ? teacher.getBrief() : null;
        }

        public String getAvatarUrl() {
            ensure();
            // Requests a 320 by 320 avatar.
            return teacher != null ? teacher.getAvatarUrl(320, 320) : null;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public int getTeacherId() {
            return teacherId;
        }

        /**
         * Parses teacherInfo into teacher on first use by the name, description and avatar
         * getters. While the result is null, each later call parses again.
         */
        private void ensure() {
            if (teacher == null) {
                teacher = JsonUtils.fromJson(teacherInfo, Teacher.class);
            }
        }
    }

    public static class ExtendExerciseStepItem extends BaseStepItem {
        public long exerciseId;
        public int exerciseStatus;

        public long getExerciseId() {
            return exerciseId;
        }

        public boolean isExerciseFinished() {
            // Stored as an int, with 1 meaning finished, so it keeps the payload's numeric form.
            return exerciseStatus == 1;
        }

        public void setExerciseFinished(boolean exerciseStatus) {
            this.exerciseStatus = exerciseStatus ? 1 : 0;
        }
    }

    public static class CardExerciseStepItem extends BaseStepItem {
        public long exerciseId;
        public int cardCount;

        public long getExerciseId() {
            return exerciseId;
        }

        public int getCardCount() {
            return cardCount;
        }
    }

    public static class StudySummaryStepItem extends BaseStepItem {
        public List<String> imageUrls;
        public String summary;
        public boolean expand;
        @SerializedName("keypointName")
        public String keynote;
        public CampNote note;

        @Override
        public void complete(CampSummary campSummary) {
            // Locked steps skip the request and keep whatever note they already hold.
            if (!isUnLocked()) {
                return;
            }
            // Acts as a sentinel: both a null payload and a request error map to it, so
            // blockingFirst returns instead of throwing. The identity check below turns the
            // sentinel back into null.
            CampNote campNote = new CampNote();
            note = CampApi.getInstance()
                    .getCampNote(campSummary.getCoursePrefix(),
                            campSummary.getProductId(), campSummary.getExerciseId())
                    .map(rsp -> rsp.getData() != null ? rsp.getData() : campNote)
                    .onErrorReturnItem(campNote)
                    .blockingFirst();
            // the placeholder note comes back when no note could be loaded
            if (note == campNote) {
                note = null;
            }
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public String getSummary() {
            return summary;
        }

        public void setNote(CampNote note) {
            this.note = note;
        }

        public CampNote getNote() {
            return note;
        }

         public String getKeynote() {
            return keynote;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }

    public static class WarmUpExerciseStepItem extends BaseStepItem {
        public long exerciseId;
        public float correctRatio;
        @SerializedName("time")
        public long elapsedTime;
        public int exerciseStatus;

        public long getExerciseId() {
            return exerciseId;
        }

        public float getCorrectRatio() {
            return correctRatio;
        }

        public long getElapsedTime() {
            return elapsedTime;
        }

        public boolean isExerciseFinished() {
            return exerciseStatus == 1;
        }

        public void setExerciseFinished(boolean exerciseStatus) {
            this.exerciseStatus = exerciseStatus ? 1 : 0;
        }
    }

    /**
     * Report and summary titles come from the summary's spec; the other known types use fixed
     * text. An unknown type gives null.
     */
    public static String getTitleByType(CampSummary summary, String type) {
        switch (type) {
            case CampReportStep.TYPE_REPORT:
                return summary.getCampSummarySpec().getReportTitle();
            case CampReportStep.TYPE_NEWS:
                return "名师推荐 — 考点拓展";
            case CampReportStep.TYPE_VIDEO:
                return "名师推荐 — 考点视频";
            case CampReportStep.TYPE_EXTEND:
                return "巩固练习";
            case CampReportStep.TYPE_TEACHER:
                return "老师点评";
            case CampReportStep.TYPE_STUDY_SUMMARY:
                return summary.getCampSummarySpec().getSummaryTitle();
            case CampReportStep.TYPE_WARMUP:
                return "热身练习";
            case CampReportStep.TYPE_CARD_EXERCISE:
                return "考点背诵";
        }
        return null;
    }

    /**
     * The new step has only its type and no content. Until content is set, getItem returns null
     * and getStatus returns -1.
     */
    public static CampReportStep make(String type) {
        CampReportStep step = new CampReportStep();
        step.type = type;
        return step;
    }

    /**
     * Default step order. TYPE_EXTEND is not in this list.
     */
    public static List<CampReportStep> makeReportSteps() {
        List<CampReportStep> steps = new LinkedList<>();
        steps.add(CampReportStep.make(TYPE_WARMUP));
        steps.add(CampReportStep.make(TYPE_VIDEO));
        steps.add(CampReportStep.make(TYPE_REPORT));
        steps.add(CampReportStep.make(TYPE_TEACHER));
        steps.add(CampReportStep.make(TYPE_NEWS));
        steps.add(CampReportStep.make(TYPE_STUDY_SUMMARY));
        steps.add(CampReportStep.make(TYPE_CARD_EXERCISE));
        return steps;
    }

    public BaseStepItem getItem() {
        // This check comes before the cache check, so a step without a payload never yields an
        // item.
        if (content == null) {
            return null;
        }
        if (item != null) {
            return item;
        }
        // Re-serializes the JsonElement so JsonUtils can parse it into the concrete class. A type
        // outside the switch leaves item null, so parsing is attempted again on every call.
        String json = content.toString();
        switch (type) {
            case TYPE_WARMUP:
                item = JsonUtils.fromJson(json, WarmUpExerciseStepItem.class);
                break;
            case TYPE_VIDEO:
                item = JsonUtils.fromJson(json, VideoStepItem.class);
                break;
            case TYPE_EXTEND:
                item = JsonUtils.fromJson(json, ExtendExerciseStepItem.class);
                break;
            case TYPE_CARD_EXERCISE:
                item = JsonUtils.fromJson(json, CardExerciseStepItem.class);
                break;
            case TYPE_REPORT:
                item = JsonUtils.fromJson(json, ReportStepItem.class);
                break;
            case TYPE_NEWS:
                item = JsonUtils.fromJson(json, FeedStepItem.class);
                break;
            case TYPE_TEACHER:
                item = JsonUtils.fromJson(json, TeacherStepItem.class);
                break;
            case TYPE_STUDY_SUMMARY:
                item = JsonUtils.fromJson(json, StudySummaryStepItem.class);
                break;
        }
        return item;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getStatus() {
        // Returns -1 for a step without an item, distinct from the 0 to 2 status codes.
        return getItem() != null ? getItem().getStatus() : -1;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public String getType() {
        return type;
    }

    public boolean isUnLocked() {
        return getItem() != null && getItem().isUnLocked();
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
}
