/*
 * Shows one question over the lock screen and finishes when it is answered correctly, when the
 * user leaves through home, or when an "alarm_action_btn_click" broadcast arrives. onCreate parses
 * the question from the "question" extra, starts a clock that redraws time and date every second,
 * and renders the question and option panels. Every answer change from the option panel goes to
 * checkAndUpdateAnswer, which stores the answer and re-renders the options. A wrong choice shakes
 * a tip and vibrates; a right one fades the screen out, sets LockScreenScheduler.userAnswerIsRight
 * and finishes. Back presses are ignored.
 */
package com.vallenix.android.uni.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.accessory.RichOptionAccessory;
import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;
import com.vallenix.android.uni.delegate.context.NoCountDownActivityDelegate;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.OptionPanel;
import com.vallenix.android.uni.ui.question.QuestionPanel;
import com.vallenix.android.uni.util.AccessoryUtils;

public class LockScreenActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback  {

	private static final long VIBRATE_DURATION = 200;

	/**
	 * Live instance, set in onCreate and cleared in onDestroy; vibrate reaches the system service
	 * through it.
	 */
	public static LockScreenActivity activity;

	private Question question;

	@ViewId(R.id.container_linear)
	private View container;
	@ViewId(R.id.ubb_content)
	private UniUbbView ubbContent;
	@ViewId(R.id.question_panel)
	private QuestionPanel questionPanel;
	@ViewId(R.id.lock_screen_time)
	private TextView titleTime;
	@ViewId(R.id.lock_screen_date)
	private TextView titleDate;
	@ViewId(R.id.container_question)
	private ViewGroup questionContainer;
	@ViewId(R.id.answer_wrong)
	private TextView answerWrongTip;
	@ViewId(R.id.divider)
	private View divider;
	/**
	 * answerIsWrong and userAnswer are read by renderOptionPanel, so they must be updated before
	 * renderAccessoryPanel runs.
	 */
	private boolean answerIsWrong;
	private ChoiceAnswer userAnswer;
	private LockScreenOptionPanel optionPanel;

	private final Handler handler = new Handler();
	/**
	 * The runnable reschedules itself before redrawing, keeping one-second ticks until onDestroy
	 * removes it from the handler.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1000);
			renderDateAndTime();
		}
	};
	private QuestionPanel.QuestionPanelDelegate questionPanelDelegate = new QuestionPanel.QuestionPanelDelegate(){
		public boolean showShortSource(){
			return false;
		}
	};
	private OptionPanel.OptionPanelDelegate optionPanelDelegate = new OptionPanel.OptionPanelDelegate() {
		public void onAnswerChange(int[] answer) {
			checkAndUpdateAnswer(new ChoiceAnswer(answer));
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d("lockscreen", "LockScreenActivity OnCreate");

		activity = this;

		String questionString = getIntent().getExtras().getString("question");
		try {
			question = JsonMapper.parseJsonObject(questionString, Question.class);
		} catch (JsonException e) {
			L.e(this, e);
		}

		// These flags let the window appear above the keyguard and dismiss a non-secure keyguard.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// The posted run happens on a later loop pass, so the direct call fills in the clock
		// immediately.
		handler.post(runnable);
		renderDateAndTime();

		answerIsWrong = false;
		renderWrongAnswerTip();
		userAnswer = null;
		// The divider stays invisible but keeps its space in the layout.
		divider.setVisibility(View.INVISIBLE);
		renderQuestionAndOption(question);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.d("lockscreen", "LockScreenActivity OnDestroy");
		handler.removeCallbacks(runnable);
		activity = null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lock_screen;
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		finish();
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public BroadcastConfig onCreateBroadcastConfig() {
		return super.onCreateBroadcastConfig().addConfig("alarm_action_btn_click", this);
	}

	@Override
	public void onBroadcast(Intent intent) {
		if (intent.getAction().equals("alarm_action_btn_click")) {
			L.d("lockscreen", "onBroadcast: ALARM_ACTION_BTN_CLICK");
			finish();
		} else {
			super.onBroadcast(intent);
		}
	}

	@Override
	protected BaseActivityDelegate onCreateActivityDelegate() {
		return new NoCountDownActivityDelegate(this);
	}

	/**
	 * Cuts the string returned by chineseTime into parts. The text after the first space is the
	 * time. The text after "年" up to and including "月" is the month, and the text after "月" up to
	 * and including "日" is the day. The unit characters stay attached to each part.
	 */
	private void renderDateAndTime() {
		String timeAndDate = DateUtils.chineseTime(System.currentTimeMillis());
		String time = timeAndDate.substring(timeAndDate.indexOf(" ") + 1);
		String month = timeAndDate.substring(timeAndDate.indexOf("年") + 1, timeAndDate.indexOf("月") + 1);
		String date = timeAndDate.substring(timeAndDate.indexOf("月") + 1, timeAndDate.indexOf("日") + 1);
		
		// Only one leading zero is dropped, so "03月" becomes "3月" while "10月" is kept.
		if (month.startsWith("0")) {
			month = month.substring(1);
		}
		if (date.startsWith("0")) {
			date = date.substring(1);
		}
		
		String dayOfWeek = DateUtils.chineseDayOfWeek();
		titleTime.setText(time);
		titleDate.setText(month + date + " " + dayOfWeek);
	}

	private void renderWrongAnswerTip() {
		if (answerIsWrong) {
			answerWrongTip.setVisibility(View.VISIBLE);
			// Each wrong answer re-runs this method, so the shake restarts on every miss.
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			answerWrongTip.startAnimation(shake);
		} else {
			answerWrongTip.setVisibility(View.INVISIBLE);
		}
	}

	protected void renderQuestionAndOption(Question question) {
		renderQuestionPanel(question);
		renderAccessoryPanel(question);
	}

	private void renderQuestionPanel(Question question) {
		int courseId = getCourseId();
		ubbContent.setTextColorId(R.color.text_lock_screen);
		questionPanelDelegate.delegate(questionPanel);
		questionPanel.hideIndexView();
		questionPanel.renderLockScreenContent(courseId, -1, question);
	}

	private void renderAccessoryPanel(Question question) {
		// Only option and rich-option accessories produce a panel, and other kinds are skipped.
		// All of them feed the same single panel.
		Accessory[] accessories = AccessoryUtils.getNormalizedAccessory(question);

		if (!ArrayUtils.isEmpty(accessories)) {
			for (Accessory accessory : accessories) {
				if (accessory instanceof OptionAccessory) {
					renderOptionPanel((OptionAccessory) accessory);
				} else if (accessory instanceof RichOptionAccessory) {
					renderOptionPanel((RichOptionAccessory) accessory);
				}
			}
		}
	}

	private void renderOptionPanel(RichOptionAccessory accessory) {
		String[] options = accessory.getOptions();
		renderOptionPanel(options);
	}

	private void renderOptionPanel(OptionAccessory accessory) {
		String[] options = accessory.getOptions();
		renderOptionPanel(options);
	}

	private void renderOptionPanel(String[] options) {
		int courseId = getCourseId();
		// The panel is created and added to the container once; later calls only re-render it, so
		// re-rendering after each answer never stacks panels.
		if (optionPanel == null) {
			optionPanel = LockScreenOptionPanel.newInstance(getActivity());
			questionContainer.addView(optionPanel, contentItemParams());
		}
		optionPanelDelegate.delegate(optionPanel);
		// The stored answer and the negated wrong flag are passed on every render, so the panel
		// shows the user's latest choice.
		optionPanel.render(courseId, options, userAnswer, !answerIsWrong);
	}

	private LinearLayout.LayoutParams contentItemParams() {
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Both branches store the answer and re-render the options and the tip. The cast holds because
	 * optionPanelDelegate always wraps the choice in a ChoiceAnswer.
	 */
	private void checkAndUpdateAnswer(Answer answer) {
		if (!question.getCorrectAnswer().isCorrect(answer)) {
			answerIsWrong = true;
			userAnswer = (ChoiceAnswer) answer;
			renderAccessoryPanel(question);
			renderWrongAnswerTip();
			vibrate();
		} else {
			answerIsWrong = false;
			userAnswer = (ChoiceAnswer) answer;
			renderAccessoryPanel(question);
			renderWrongAnswerTip();
			Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			// fillAfter keeps the container faded until finish. The scheduler flag is set only
			// once the fade has ended.
			fadeOut.setFillAfter(true);
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					LockScreenScheduler.userAnswerIsRight = true;
					finish();
				}
			});
			container.startAnimation(fadeOut);
		}
	}
	
	public void vibrate() {
	   Vibrator vibrator = (Vibrator) activity.getSystemService(VIBRATOR_SERVICE);
	   vibrator.vibrate(VIBRATE_DURATION);
	}

	private int getCourseId() {
		return 0;
	}
}
