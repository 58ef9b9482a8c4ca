package com.vallenix.android.business.question.data.report;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.data.WritingAnalysis;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The report of a submitted exercise: score and counts, the outcome of each question
 * ({@link #getAnswers()}), the keypoint tree, how the user compares with others (paper and, for a
 * mock exam, the jam's statistics and the enrolled position), the time and correct-rate analyses,
 * the marking of written answers and the paper's explanation video. Times are epoch milliseconds
 * except {@link #getElapsedTime()} (seconds); rates are fractions (0.25 = 25 %).
 */
public class ExerciseReport extends BaseData {

    private long exerciseId;
    private long sheetId;
    public long paperId;
    private int courseId;
    private int type;
    private String name;
    private long createdTime;
    private long submitTime;
    private long getReportTime;
    private int elapsedTime;
    private double difficulty;
    private double score;
    private double fullMark;
    private int questionCount;
    private int answerCount;
    private int correctCount;
    private double avgCorrectNum;
    private int highestCorrectNum;
    private double highestScore;
    private double avgScore;
    private double scoreRank;
    private double beatPercentage;
    private int submitRank;
    private int totalCount;
    private int rank;
    private int total;
    private double paperAverageScore;
    private double paperHighestScore;
    private double paperScoreRank;
    private double paperScoreSigma;
    private String shareUrl;
    private String shareId;
    private boolean hasVideo;
    private Episode video;
    private AnswerReport[] answers;
    private ExerciseKeypointReport[] keypoints;
    private List<WritingAnalysis> analysis;
    private long jamStartTime;
    private long jamEndTime;
    private JamStat jamStat;
    private int enrollMode;
    private long provinceId;
    private String positionId;
    private JamEnrollPositionVO jamEnrollPositionVO;
    /** Set by the screen from its arguments; not part of the server's answer. */
    private transient String trendLabel;
    public AnswerCorrectRateAnalysis answerCorrectRateAnalysis;
    public AnswerTimeAnalysis answerTimeAnalysis;

    /** The markings keyed by question id (later entries win); empty for a null list. */
    public static Map<Integer, WritingAnalysis> processWritingAnalysisList(List<WritingAnalysis> analysisList) {
        Map<Integer, WritingAnalysis> map = new HashMap<>();
        if (analysisList != null) {
            for (WritingAnalysis analysis : analysisList) {
                if (analysis != null) {
                    map.put(analysis.getQuestionId(), analysis);
                }
            }
        }
        return map;
    }

    /** Whether any question was answered wrong or only partly right. */
    public boolean hasWrongQuestion() {
        if (answers != null) {
            for (AnswerReport answer : answers) {
                if (answer != null && (answer.getStatus() == Answer.STATUS_WRONG
                        || answer.getStatus() == Answer.STATUS_PARTIAL)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    /** The id the share pages of this report are keyed by. */
    public String getShareId() {
        return shareId;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public long getSheetId() {
        return sheetId;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getGetReportTime() {
        return getReportTime;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public double getScore() {
        return score;
    }

    public double getFullMark() {
        return fullMark;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getAvgCorrectNum() {
        return avgCorrectNum;
    }

    public int getHighestCorrectNum() {
        return highestCorrectNum;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public double getScoreRank() {
        return scoreRank;
    }

    public double getBeatPercentage() {
        return beatPercentage;
    }

    public int getSubmitRank() {
        return submitRank;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    public double getPaperAverageScore() {
        return paperAverageScore;
    }

    public double getPaperHighestScore() {
        return paperHighestScore;
    }

    public double getPaperScoreRank() {
        return paperScoreRank;
    }

    public void setPaperAverageScore(double paperAverageScore) {
        this.paperAverageScore = paperAverageScore;
    }

    public void setPaperScoreRank(double paperScoreRank) {
        this.paperScoreRank = paperScoreRank;
    }

    public double getPaperScoreSigma() {
        return paperScoreSigma;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Episode getVideo() {
        return video;
    }

    public void setVideo(Episode video) {
        this.video = video;
    }

    public AnswerReport[] getAnswers() {
        return answers;
    }

    public ExerciseKeypointReport[] getKeypoints() {
        return keypoints;
    }

    public List<WritingAnalysis> getAnalysis() {
        return analysis;
    }

    public long getJamStartTime() {
        return jamStartTime;
    }

    public long getJamEndTime() {
        return jamEndTime;
    }

    public JamStat getJamStat() {
        return jamStat;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getPositionId() {
        return positionId;
    }

    public JamEnrollPositionVO getJamEnrollPositionVO() {
        return jamEnrollPositionVO;
    }

    public String getTrendLabel() {
        return trendLabel;
    }

    public void setTrendLabel(String trendLabel) {
        this.trendLabel = trendLabel;
    }

    /** The mock exam's statistics over all takers. */
    public static class JamStat extends BaseData {
        private long jamId;
        private double avgScore;
        private double highestScore;
        private double sigma;
        private int totalUser;

        public long getJamId() {
            return jamId;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public double getHighestScore() {
            return highestScore;
        }

        /** How many users took the mock exam. */
        public int getTotalUser() {
            return totalUser;
        }

        /** Standard deviation of the takers' scores. */
        public double getSigma() {
            return sigma;
        }
    }

    /** The position the user enrolled for in the mock exam, as its chain of levels. */
    public static class JamEnrollPositionVO extends BaseData {
        private List<JamEnrollPositionMeta> metas;

        public List<JamEnrollPositionMeta> getMetas() {
            return metas;
        }
    }

    /** The user's correct rate against the highest and average of all takers. */
    public static class AnswerCorrectRateAnalysis extends BaseData {
        public double highestCorrectRate;
        public double avgCorrectRate;
        public double beatRatio;
    }

    /** How the answering time was spread: a description and the count per speed bucket. */
    public static class AnswerTimeAnalysis extends BaseData {
        public String desc;
        public List<TimeItem> answerTimeItems;

        /** Number of questions answered at one speed ({@link #type}). */
        public static class TimeItem extends BaseData {
            public int type;
            public int count;
        }
    }
}
