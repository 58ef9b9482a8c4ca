/*
 * Models one step of a training task as the user sees it: its id, the owning user task, the user's
 * status and a raw JSON payload whose shape depends on the step kind. getStepInfo turns that
 * payload into one of the nested payload classes by reading its integer "type" member and looking
 * the class up in TYPE_CLASS_MAP, then keeps the result in stepInfo. Status checks compare
 * userStatus with the three STATUS constants, and ExercisePayload adds a nested summary whose
 * review type and status have their own constants.
 */
package com.vallenix.android.module.article_training.home.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import unnamed.JsonUtils;

public class TrainingStep extends BaseData {
    /**
     * The three status values are matched exactly; a userStatus other than 1, 5 or 10 makes
     * isOngoing, isLocked and isFinished all return false.
     */
    public static final int STATUS_FINISHED = 10;
    public static final int STATUS_ONGOING = 5;
    public static final int STATUS_LOCKED = 1;
    /**
     * Type codes are what the payload's "type" member holds; getStepInfo only maps codes that have
     * an entry in TYPE_CLASS_MAP.
     */
    public static final int TYPE_INTRODUCTION = 1;
    public static final int TYPE_THEORY = 10;
    public static final int TYPE_EXERCISE = 20;
    public static final int TYPE_AMIDE_GUIDE = 30;
    public static final int TYPE_MATERIAL = 50;
    public static final int TYPE_TEACHER_COMMENT = 60;
    public static final int TYPE_VALLENIX_REWARD = 70;
    public static final int TYPE_STUDY_SUMMARY = 80;
    /**
     * Keys are written as literal numbers equal to the TYPE_ constants, so a new step kind needs
     * both a constant and an entry here; a code with no entry makes get return null, and that null
     * is what reaches JsonUtils.fromJson as the target class.
     */
    public static final HashMap<Integer, Class<? extends BasePayload>> TYPE_CLASS_MAP = new HashMap<Integer, Class<? extends BasePayload>>() {
        {
            put(1, IntroductionPayload.class);
            put(20, ExercisePayload.class);
            put(10, TheoryPayload.class);
            put(30, AmideGuidePayload.class);
            put(50, MaterialPayload.class);
            put(60, TeacherCommentPayload.class);
            put(70, VallenixRewardPayload.class);
            put(80, StudySummaryPayload.class);
        }
    };

    public long id;
    public int userTaskId;
    public int userStatus;
    public String title;
    /**
     * Raw step content; it is only read by getStepInfo when it is a JsonObject.
     */
    public JsonElement payload;

    /**
     * Parsed form of payload, filled by the first getStepInfo call that parses and returned as is
     * afterwards.
     */
    public BasePayload stepInfo;

    public long getId() {
        return id;
    }

    public int getUserTaskId() {
        return userTaskId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOngoing() {
        return userStatus == STATUS_ONGOING;
    }

    public boolean isLocked() {
        return userStatus == STATUS_LOCKED;
    }

    public boolean isFinished() {
        return userStatus == STATUS_FINISHED;
    }


    public BasePayload getStepInfo() {
        // Parsing runs only while nothing is cached and the payload is an object; for a null
        // payload, a JSON null or an array the method returns whatever stepInfo already holds. The
        // object must carry a "type" member readable as an int. For example a payload of
        // {"type":50,"url":...} selects MaterialPayload.class and the whole payload text is parsed
        // into it. Because a non-null stepInfo is never rebuilt, replacing payload later leaves
        // the old result in place.
        if (stepInfo == null && payload instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) payload;
            JsonElement element = jsonObject.get("type");
            int type = element.getAsInt();
            stepInfo = JsonUtils.fromJson(payload.toString(), TYPE_CLASS_MAP.get(type));
        }
        return stepInfo;
    }

    // payload实体类，用于解析不同类型的step内容
    public static class BasePayload extends BaseData {
        /**
         * Both hint texts have getters that turn null into an empty string, so callers get a
         * non-null value even when the payload omitted them.
         */
        public String highlightHint;
        public String hint;
        public int type;

        public int getType() {
            return type;
        }

        @NonNull
        public String getHighlightHint() {
            return highlightHint == null ? "" : highlightHint;
        }

        @NonNull
        public String getHint() {
            return hint == null ? "" : hint;
        }
    }

    public static class IntroductionPayload extends BasePayload {
        public String textIntroduction;
        public String videoIntroduction;

        public String getTextIntroduction() {
            return textIntroduction;
        }

        public String getVideoIntroduction() {
            return videoIntroduction;
        }
    }

    public static class TheoryPayload extends BasePayload {
        public PrefixEpisode episode;
        public String textExplanation;

        @Nullable
        public PrefixEpisode getEpisode() {
            return episode;
        }

        @Nullable
        public String getTextExplanation() {
            return textExplanation;
        }
    }

    public static class ExercisePayload extends BasePayload {
        /**
         * Review status codes compared against ExerciseSummary.reviewStatus; isReviewed checks
         * only for 5.
         */
        public static final int REVIEW_STATUS_ONGOING = 4;
        public static final int REVIEW_STATUS_REVIEWED  = 5;

        /**
         * Review type codes compared against ExerciseSummary.reviewType; isManual is true only for
         * 1.
         */
        public static final int REVIEW_TYPE_MANUAL = 1;
        public static final int REVIEW_TYPE_NORMAL = 2;

        public long lastFinishTime;
        public long suggestTime;
        public ExerciseSummary exercise;

        /**
         * Creates an empty summary on first call when the payload had no exercise and stores it,
         * so repeated calls return the same object and never null; in that empty summary
         * reviewType and reviewStatus are 0, so isManual and isReviewed are both false.
         */
        public ExerciseSummary getExercise() {
            if (exercise == null) {
                exercise = new ExerciseSummary();
            }
            return exercise;
        }

        public long getLastFinishTime() {
            return lastFinishTime;
        }

        public long getSuggestTime() {
            return suggestTime;
        }

        public static class ExerciseSummary extends BaseData {
            public int id;
            // tiku exercise id
            public long tikuExerciseId;
            public int questionCount;
            public String tikuPrefix;
            public float qualifiedScore;
            public float score;
            public int reviewType;
            public int reviewStatus;

            public int getId() {
                return id;
            }

            public long getTikuExerciseId() {
                return tikuExerciseId;
            }

            public int getQuestionCount() {
                return questionCount;
            }

            public String getTikuPrefix() {
                return tikuPrefix;
            }

            public float getQualifiedScore() {
                return qualifiedScore;
            }

            public float getScore() {
                return score;
            }

            public int getReviewType() {
                return reviewType;
            }

            public int getReviewStatus() {
                return reviewStatus;
            }

            public boolean isManual() {
                return reviewType == REVIEW_TYPE_MANUAL;
            }

            public boolean isReviewed() {
                return getReviewStatus() == REVIEW_STATUS_REVIEWED;
            }
        }
    }

    public static class AmideGuidePayload extends BasePayload {
        public PrefixEpisode episode;
        public String userHint;

        public PrefixEpisode getEpisode() {
            return episode;
        }

        @Nullable
        public String getUserHint() {
            return userHint;
        }
    }

    public static class MaterialPayload extends BasePayload {
        public String brief;
        public String url;

        @Nullable
        public String getBrief() {
            return brief;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class TeacherCommentPayload extends BasePayload {
        public Teacher teacher;
        public String comment;
        public long commentTime;

        public String getComment() {
            return comment;
        }

        public Teacher getTeacher() {
            return teacher;
        }

        public long getCommentTime() {
            return commentTime;
        }
    }

    public static class VallenixRewardPayload extends BasePayload {
        public int level;
        public String levelName;
        public int amount;

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getAmount() {
            return amount;
        }
    }

    public static class StudySummaryPayload extends BasePayload {
        public String brief;
        public String textIntroduction;
        public String videoIntroduction;

        public String getBrief() {
            return brief;
        }

        public String getTextIntroduction() {
            return textIntroduction;
        }

        public String getVideoIntroduction() {
            return videoIntroduction;
        }
    }

}
