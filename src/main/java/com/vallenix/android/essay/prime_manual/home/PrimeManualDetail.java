/*
 * Read-only data for a manual-review detail screen, made of a teacher summary, one review model,
 * one episode model and a list of exercise models. Each nested model keeps its own integer status,
 * with constants of its own, and its own title and tip. ManualReviewModel and ExerciseModel do not
 * expose their nested TikuExercise or Question objects. Their getters read those objects' private
 * fields directly, which Java allows inside one outer class. Apart from
 * ManualReviewModel.setExerciseId, no setters are declared, so every other field is filled outside
 * these methods.
 */
package com.vallenix.android.essay.prime_manual.home;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * Top-level record whose getters return the stored fields unchanged; the list from
 * getExerciseModels is returned as stored, not copied.
 */
public class PrimeManualDetail extends BaseData {
	private String welcomeSlogan;

	private long id;
	private int serviceStatus;
	private Teacher teacherSummary;
	private ManualReviewModel manualReviewModel;
	private EpisodeModel episodeModel;
	private List<ExerciseModel> exerciseModels;
	private int manualReviewExerciseType;

	public long getId() {
		return id;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public String getWelcomeSlogan() {
		return welcomeSlogan;
	}

	public Teacher getTeacherSummary() {
		return teacherSummary;
	}

	public ManualReviewModel getManualReviewModel() {
		return manualReviewModel;
	}

	public EpisodeModel getEpisodeModel() {
		return episodeModel;
	}

	public List<ExerciseModel> getExerciseModels() {
		return exerciseModels;
	}

	public int getManualReviewExerciseType() {
		return manualReviewExerciseType;
	}

	/**
	 * Holds only an exercise id; the enclosing models read its private field directly rather than
	 * through getTikuExerciseId.
	 */
	public static class TikuExercise extends BaseData {
		private long tikuExerciseId;

		public long getTikuExerciseId() {
			return tikuExerciseId;
		}
	}

	public static class ManualReviewModel extends BaseData {

		/**
		 * Review status codes run from 0 to 5; in this class only STATUS_INITIAL is tested, by
		 * isQuestionSelected.
		 */
		public static final int STATUS_INITIAL = 0;

		public static final int STATUS_SELECTED = 1;

		public static final int STATUS_READY = 2;

		public static final int STATUS_FINISHED = 3;

		public static final int STATUS_REVIEWED = 4;

		public static final int STATUS_PUBLISHED = 5;

		private int modelStatus;
		private String modelTitle;
		private long progressUpdatedTime;
		private Question question;
		private TikuExercise tikuExercise;
		private String tip;

		/**
		 * Reads the nested exercise without a null check, so tikuExercise must be set, for example
		 * by setExerciseId, before this is called.
		 */
		public long getExerciseId() {
			return tikuExercise.tikuExerciseId;
		}

		/**
		 * Creates the nested exercise on first use, so a model that has none can still take an id;
		 * getExerciseId then returns that id.
		 */
		public void setExerciseId(long exerciseId) {
			if (tikuExercise == null) {
				tikuExercise = new TikuExercise();
			}
			tikuExercise.tikuExerciseId = exerciseId;
		}

		public int getModelStatus() {
			return modelStatus;
		}

		public String getModelTitle() {
			return modelTitle;
		}

		public long getProgressUpdatedTime() {
			return progressUpdatedTime;
		}

		/**
		 * This getter and the other question getters read one field of the nested Question each,
		 * so they need question to be non-null.
		 */
		public String getQuestionContent() {
			return question.content;
		}

		public long getQuestionId() {
			return question.questionId;
		}

		public String getQuestionSource() {
			return question.source;
		}

		public String getTip() {
			return tip;
		}

		public String getTypeName() {
			return question.typeName;
		}

		/**
		 * Any status other than 0 counts as selected, so STATUS_READY (2), STATUS_PUBLISHED (5)
		 * and an unlisted code such as 7 all return true.
		 */
		public boolean isQuestionSelected() {
			return modelStatus != ManualReviewModel.STATUS_INITIAL;
		}

		/**
		 * Has no getters of its own; ManualReviewModel reads these private fields through its own
		 * getters.
		 */
		public static class Question extends BaseData {
			private long questionId;
			private String typeName;
			private String source;
			private String content;
		}
	}

	/**
	 * Episode codes differ from the review codes: 1 is STATUS_CREATED here but STATUS_SELECTED in
	 * ManualReviewModel, so compare against the constants of the matching class.
	 */
	public static class EpisodeModel extends BaseData {
		public static final int STATUS_INITIAL = 0;

		public static final int STATUS_CREATED = 1;

		public static final int STATUS_PUBLISHED = 2;

		public static final int STATUS_FINISHED = 3;

		private PrefixEpisode episode;
		private int modelStatus;
		private String modelTitle;
		private String tip;

		public PrefixEpisode getEpisode() {
			return episode;
		}

		public int getModelStatus() {
			return modelStatus;
		}

		public String getModelTitle() {
			return modelTitle;
		}

		public String getTip() {
			return tip;
		}
	}

	/**
	 * Uses the same numbers and names as EpisodeModel, but these are separate constants, so one
	 * class's constants can change without the other's.
	 */
	public static class ExerciseModel extends BaseData {
		public static final int STATUS_INITIAL = 0;

		public static final int STATUS_CREATED = 1;

		public static final int STATUS_PUBLISHED = 2;

		public static final int STATUS_FINISHED = 3;

		private int modelStatus;
		private String modelTitle;
		private TikuExercise tikuExercise;
		private long time;
		private boolean timed;
		private String exerciseTitle;
		private String tip;

		/**
		 * Like the review model's getter, this needs tikuExercise to be non-null; this class has
		 * no setter that would create it.
		 */
		public long getExerciseId() {
			return tikuExercise.tikuExerciseId;
		}

		public int getModelStatus() {
			return modelStatus;
		}

		public String getExerciseTitle() {
			return exerciseTitle;
		}

		public String getModelTitle() {
			return modelTitle;
		}

		public long getTime() {
			return time;
		}

		public boolean isTimed() {
			return timed;
		}

		public String getTip() {
			return tip;
		}
	}
}
