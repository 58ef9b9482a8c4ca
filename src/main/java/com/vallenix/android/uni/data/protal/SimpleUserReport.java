/*
 * Holds the score and practice summary of one user report, on top of the rank fields and maximum
 * forecast score inherited from SimpleUserReportMeta. A negative score is treated as having no
 * score, and a rank only counts when it is positive and there is data behind it. Apart from the
 * forecast score, the fields are read-only from outside and are expected to be filled by
 * deserialization.
 */
package com.vallenix.android.uni.data.protal;

import com.vallenix.android.servant.data.protal.SimpleUserReportMeta;
import com.vallenix.android.servant.data.question.report.TrendPoint;

public class SimpleUserReport extends SimpleUserReportMeta {
    private int exerciseId;		//练习Id
    private long updatedTime;		//更新时间戳
    private int exerciseDay;
    private double forecastScore;	//预测分数
    private int answerCount; 		//答题数
    private int exerciseCount;
    private int correctCount;		//正确数
    private int exerciseTime;		//练习用时
    private TrendPoint[] trends;	//成绩走势信息
    private String shareId;		//分享ID
    private double lastYearMaxScore;
    private int lastYearMaxQuestionCount;
    private String lastYearText;

    /**
     * A rank needs a real score as well. For example, scoreRankIndex 5 with forecastScore -1 gives
     * false, and scoreRankIndex 5 with forecastScore 0 gives true.
     */
    public boolean hasScoreRankIndex() {
        return scoreRankIndex > 0 && hasForecastScore();
    }

    /**
     * Both the rank and the answer count must be positive, so a user with 0 answers never shows a
     * count rank.
     */
    public boolean hasCountRankIndex() {
        return countRankIndex > 0 && getAnswerCount() > 0;
    }
    
    /**
     * Only a negative value means no score, so 0.0 counts as a real score.
     */
    public boolean hasForecastScore() {
        return forecastScore >= 0;
    }
    
    public boolean hasMaxForecastScore() {
        return maxForecastScore >= 0;
    }

	public int getExerciseId() {
		return exerciseId;
	}

	public long getUpdatedTime() {
		return updatedTime;
	}

	public int getExerciseDay() {
		return exerciseDay;
	}

	public double getForecastScore() {
		return forecastScore;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public int getExerciseCount() {
		return exerciseCount;
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public int getExerciseTime() {
		return exerciseTime;
	}

	public TrendPoint[] getTrends() {
		return trends;
	}

	public String getShareId() {
		return shareId;
	}

	public double getLastYearMaxScore() {
		return lastYearMaxScore;
	}

	public int getLastYearMaxQuestionCount() {
		return lastYearMaxQuestionCount;
	}

	public String getLastYearText() {
		return lastYearText;
	}

	/**
	 * The only setter here, so the forecast score is the one field that can change after the
	 * object is loaded.
	 */
	public void setForecastScore(double forecastScore) {
		this.forecastScore = forecastScore;
	}

}
