/*
 * Shows the home screen's buttons, wires each to an exercise flow or another screen, and keeps
 * their enabled state and images in step with the logged-in user's data. onCreate binds every
 * click listener, then a task posted 50 ms later stores the display size and, at most once a week,
 * fetches the product list on a background thread to fill the bitmap cache. Each onResume calls
 * the app's checkClientUpdate and startNotifyService and refetches the user, which an
 * "update.user" broadcast also does. Other broadcasts show a forced-update dialog when the stored
 * version info is unsupported, and cancel pending requests when a progress dialog is cancelled.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.TaskMovedOnBack;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.CreateExerciseApi;
import com.vallenix.android.servant.api.GetLatestExerciseApi;
import com.vallenix.android.servant.api.GetUserApi;
import com.vallenix.android.servant.api.ListProductApi;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.Product;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ServantFlurryUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TaskMovedOnBack
public class HomeActivity extends BaseActivity implements
		BroadcastConfig.BroadcastCallback {

	/**
	 * Runs the blocking product-list fetch off the main thread; with one worker, queued fetches
	 * run one after another.
	 */
	private ExecutorService threadPool = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		initView();

		// Posted through a view, this runs on the main thread about 50 ms later, after onCreate
		// has returned.
		btnContinue().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 保存屏幕大小
				Display diaplay = getWindowManager().getDefaultDisplay();
				// These deprecated Display getters return the default display's size in pixels.
				final int screenHeight = diaplay.getHeight();
				final int screenWidth = diaplay.getWidth();
				getDataSource().getPrefStore().setScreenHeight(screenHeight);
				getDataSource().getPrefStore().setScreenWidth(screenWidth);

				FlurryUtils.logVendor();
				FlurryUtils.logUserInfo();

				long now = System.currentTimeMillis();
				// 每一周更新一次Banner数据
				if (now - getCommonLogic().getLastTimeUpdateProductImage() > 604800000L) {
					// The timestamp is saved before the fetch starts, so a failed fetch still
					// waits a full week before the next try.
					getCommonLogic().setLastTimeUpdateProductImage(now);
					threadPool.execute(new Runnable() {
						@Override
						public void run() {
							// Both callbacks are left empty because this path uses the list that
							// syncCall returns.
							ListProductApi api = new ListProductApi() {
								@Override
								protected void onSuccess(List<Product> result) {

								}

								@Override
								protected void onFailed(ApiException exception) {
								}
							};
							try {
								// Blocks the pool thread until the list arrives; a null list or
								// any error lands in the catch below and is only logged.
								List<Product> products = api.syncCall(null);
								// Each image is requested only to fill the bitmap cache; the
								// returned bitmaps are discarded.
								for (Product product : products) {
									getApp()
											.getDataSource()
											.bitmapCache()
											.getBitmapFromRemoteImageId(product.getImgUrl());
								}
							} catch (Throwable e) {
								L.e(this, e);
							}
						}
					});
				}
			}
		}, 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getApp().checkClientUpdate();
		getApp().startNotifyService();
		updateUser();
	}

	/**
	 * Fetches the logged-in user by id, saves it, then sets the buttons: an expired user gets
	 * quick, subject and exam disabled, continue and rush shown with disabled images and the
	 * recharge container shown. Continue and rush are not disabled here, so their click handlers
	 * re-check the same conditions and answer with a toast.
	 */
	private void updateUser() {
		new GetUserApi(getUserLogic().getLoginUserId()) {
			@SuppressWarnings("deprecation")
			@Override
			protected void onSuccess(User user) {
				getUserLogic().saveLoginUser(user);
				if (getUserLogic().isUserExpired()) {
					// 过期用户
					btnQuick().setEnabled(false);
					btnSubject().setEnabled(false);
					btnExam().setEnabled(false);
					btnContinue().setImageResource(
							R.drawable.home_button_continue_disable);
					btnRush().setImageResource(
							R.drawable.home_button_rush_disable);
					UIUtils.showView(btnRecharge());
				} else {
					// Continue is enabled only when the user has a latest exercise; otherwise just
					// its image changes.
					if (user.hasLatestExercise()) {
						btnContinue().setEnabled(true);
						btnContinue().setImageResource(
								R.drawable.selector_home_button_continue);
					} else {
						btnContinue().setImageResource(
								R.drawable.home_button_continue_disable);
					}
					// A sprint id of 0 is the same test the rush click handler uses to refuse with
					// a toast.
					if (user.getSprintId() == 0) {
						btnRush().setImageResource(
								R.drawable.home_button_rush_disable);
					} else {
						btnRush().setImageResource(
								R.drawable.selector_home_button_rush);
					}
					btnQuick().setEnabled(true);
					btnSubject().setEnabled(true);
					btnExam().setEnabled(true);
					UIUtils.hideView(btnRecharge());
				}
			}

			@Override
			protected void onFailed(ApiException exception) {
				// On failure the buttons keep whatever state they had before.
				L.e(this, exception);
			}
		}.call(this);
	}

	private void initView() {
		btnHistory().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("练习历史");
				Intent intent = new Intent(HomeActivity.this,
						ExerciseHistoryActivity.class);
				startActivity(intent);
			}
		});
		btnQuick().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("快速练习");
				// The progress dialog is shown before the request; onFinish dismisses it whatever
				// the outcome, and cancelling it makes onBroadcast cancel the pending requests.
				mContextDelegate.showDialog(CreatingIntelligenceExerciseDialog.class);
				new CreateExerciseApi.CreateExerciseApiInstant() {
					@Override
					protected void onSuccess(Exercise exercise) {
						// This path passes false to saveExercise, while the continue path passes
						// true.
						getQuestionLogic().saveExercise(exercise, false);
						ActivityUtils.toQuestion(HomeActivity.this, exercise.getId());
					}

					@Override
					protected void onFailed(ApiException exception) {
						L.e(this, exception);
						UIUtils.toast(R.string.create_exercise_failed);
					}
					
					@Override
					protected void onFinish() {
						mContextDelegate.dismissDialog(CreatingIntelligenceExerciseDialog.class);
					}
				}.call(HomeActivity.this);
			}
		});
		btnExam().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("真题模考");
				Intent intent = new Intent(HomeActivity.this,
						ExamPracticeActivity.class);
				startActivity(intent);
			}
		});
		btnSubject().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("专项练习");
				Intent intent = new Intent(HomeActivity.this,
						SubjectActivity.class);
				startActivity(intent);
			}
		});
		btnContinue().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("继续上次练习");
				// Checked from the stored user, since the button can still be tapped while its
				// image shows it as disabled.
				if (getUserLogic().isUserExpired()
						|| !getUserLogic().getLoginUser().hasLatestExercise()) {
					UIUtils.toast(R.string.tip_no_contiue_exercise);
					return;
				}
				mContextDelegate.showDialog(LoadingExerciseDialog.class);
				new GetLatestExerciseApi() {
					@Override
					protected void onSuccess(Exercise exercise) {
						getQuestionLogic().saveExercise(exercise, true);
						ActivityUtils.toQuestion(HomeActivity.this, exercise.getId());
					}

					@Override
					protected void onFailed(ApiException exception) {
						L.e(this, exception);
					}
					
					@Override
					protected void onNotExist() {
						// The server reported no latest exercise, so the button is disabled until
						// a later updateUser re-enables it.
						UIUtils.toast(R.string.latest_exercise_not_exist);
						btnContinue().setEnabled(false);
					}
					
					@Override
					protected void onFinish() {
						super.onFinish();
						mContextDelegate.dismissDialog(LoadingExerciseDialog.class);
					}
				}.call(HomeActivity.this);
			}
		});
		btnRush().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("考前冲刺");
				// Mirrors the test updateUser uses to pick the disabled rush image.
				if (getUserLogic().isUserExpired()
						|| getUserLogic().getLoginUser().getSprintId() == 0) {
					UIUtils.toast(R.string.tip_no_rush_exercise);
					return;
				}
				Intent intent = new Intent(HomeActivity.this,
						RushActivity.class);
				startActivity(intent);
			}
		});
		btnUser().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.toProfile(HomeActivity.this);
			}
		});
		btnReport().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("评估报告");
				Intent intent = new Intent(HomeActivity.this,
						UserReportActivity.class);
				startActivity(intent);
			}
		});
		btnAnswercard().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServantFlurryUtils.logHomeButtonClicked("扫描答题卡");
				ActivityUtils.toScan(HomeActivity.this);
			}
		});
		// The recharge container is shown only for expired users and opens the profile screen, as
		// the user button does.
		btnRecharge().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.toProfile(HomeActivity.this);
			}
		});
	}

	/**
	 * Each accessor looks the view up again on every call; none of them caches it.
	 */
	private View btnQuick() {
		return findViewById(R.id.btn_quick);
	}

	private View btnSubject() {
		return findViewById(R.id.btn_subject);
	}

	private View btnExam() {
		return findViewById(R.id.btn_exam);
	}

	private View btnReport() {
		return findViewById(R.id.btn_report);
	}

	private ImageView btnContinue() {
		return (ImageView) findViewById(R.id.btn_continue);
	}

	private ImageView btnRush() {
		return (ImageView) findViewById(R.id.btn_rush);
	}

	private View btnAnswercard() {
		return findViewById(R.id.btn_answercard);
	}

	private View btnHistory() {
		return findViewById(R.id.btn_history);
	}

	private View btnUser() {
		return findViewById(R.id.btn_user);
	}

	private View btnRecharge() {
		return findViewById(R.id.container_recharge);
	}

	/**
	 * Keeps the base class's message; the class itself is the key used to show, dismiss and match
	 * cancellation.
	 */
	public static class LoadingExerciseDialog extends ProgressDialogFragment {
	}

	public static class CreatingIntelligenceExerciseDialog extends ProgressDialogFragment {
		@Override
		protected String getMessage() {
			return getString(R.string.creating_intelligence_exercise);
		}
	}
	
	/**
	 * Never shown from this activity, but its cancellation is still matched in onBroadcast.
	 */
	public static class CreatingExerciseDialog extends ProgressDialogFragment {
		@Override
		protected String getMessage() {
			return getString(R.string.creating_exercise);
		}
	}

	/**
	 * A button-click broadcast matched to this dialog makes onBroadcast call updateClient; the
	 * negative button instead triggers onBackPressed on the host activity.
	 */
	public static class NeedUpdateDialog extends AlertDialogFragment {
		@Override
		protected String getTitle() {
			return getString(R.string.need_update_dialog_title);
		}

		@Override
		protected String getMessage() {
			return getString(R.string.need_update_dialog_message);
		}

		@Override
		protected String getPositiveButtonLabel() {
			return getString(R.string.need_update_dialog_ok);
		}

		@Override
		protected void onNegativeButtonClick() {
			getFbActivity().onBackPressed();
		}
	}

	/**
	 * All four actions are routed to onBroadcast below.
	 */
	@Override
	public BroadcastConfig onCreateBroadcastConfig() {
		return super
				.onCreateBroadcastConfig()
				.addConfig("update.user", this)
				.addConfig("DIALOG_CANCELED", this)
				.addConfig("update.version.info", this)
				.addConfig("DIALOG_BUTTON_CLICKED", this);
	}

	@Override
	public void onBroadcast(Intent intent) {
		if (intent.getAction().equals("update.user")) {
			updateUser();
		} else if(intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
			DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
			if (broadcast.match(this, NeedUpdateDialog.class)) {
				getApp().updateClient();
			}
		}else if (intent.getAction().equals("update.version.info")) {
			// The dialog appears only while getApp().isInHomeActivity() holds and the stored info
			// reports itself unsupported; null info shows nothing.
			if (getApp().isInHomeActivity()) {
				VersionInfo info = getCommonLogic().getVersionInfo();
				// 不支持当前版本的弹窗
				if (info != null) {
					if (!info.isSupported()) {
						mContextDelegate.showDialog(NeedUpdateDialog.class);
					}
				}
			}
		} else if (intent.getAction().equals("DIALOG_CANCELED")) {
			DialogCancelIntent broadcast = new DialogCancelIntent(intent);
			if (broadcast.match(this, CreatingExerciseDialog.class)
					|| broadcast.match(this, CreatingIntelligenceExerciseDialog.class)
					|| broadcast.match(this, LoadingExerciseDialog.class)) {
				// Cancelling any of the three progress dialogs cancels the requests pending on
				// mContextDelegate.
				mContextDelegate.cancelRequests();
			}
		}
	}
	
}
