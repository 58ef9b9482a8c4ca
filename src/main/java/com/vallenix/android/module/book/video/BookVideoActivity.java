/*
 * Plays one video episode in a full-screen frame built in code, using the id, type and tiCourse
 * that the router injects. onCreate gives VideoPlayer an Observable that fetches the episode.
 * parseEpisode turns the response into at most one Episode. When none is found, a dialog either
 * closes the screen or opens the scanner.
 */
package com.vallenix.android.module.book.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.im.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.CollectionUtils;
import unnamed.ScanNavigator;
import unnamed.VideoPlayer;

public class BookVideoActivity extends BaseActivity {

	@RequestParam
	long id;
	@RequestParam
	int type;
	@PathVariable
	String tiCourse;

	@Override
	public int getLayoutId() {
		// The content view is a FrameLayout that onCreate sets itself.
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		VideoPlayer videoPlayer = new VideoPlayer(frameLayout, BookVideoActivity.this, requestEpisode(),
				"gwy", tiCourse, type, false, true);
		videoPlayer.start();

		// These views are looked up only after the player is built, because the frame starts
		// empty. The full-screen toggle is hidden, while the back button and title are shown.
		frameLayout.findViewById(R.id.video_bar_fullscreen).setVisibility(View.GONE);
		frameLayout.findViewById(R.id.video_back).setVisibility(View.VISIBLE);
		frameLayout.findViewById(R.id.video_back).setOnClickListener(this::onBackClick);
		frameLayout.findViewById(R.id.video_title).setVisibility(View.VISIBLE);

	}

	private void onBackClick(View view) {
		onBackPressed();
		// The click is reported to the analytics helper after the back press is handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private Observable<Episode> requestEpisode() {
		// The id is sent as decimal text. A response with no episode becomes an empty Observable,
		// so the player receives no item rather than a null.
		return Api.create("gwy").getEpisode(tiCourse, "" + id, type).flatMap(baseRsp -> {
			Episode episode = parseEpisode(baseRsp);
			return episode == null ? Observable.<Episode>empty() : Observable.just(episode);
		});
	}

	/**
	 * The result is null when the data map is null or the entry for id is empty. In that case the
	 * not-ready dialog is shown and the player receives no episode.
	 */
	private Episode parseEpisode(BaseRsp baseRsp) throws Exception {
		Map map = (Map) baseRsp.getDataWhenSuccess();
		Episode episode = null;
		if (map != null && CollectionUtils.isNotEmpty((Map) map.get(id))) {
			episode = (Episode) ((Map) map.get(id)).get(0);
		}
		if (episode == null) {
			// The dialog is posted to the UI thread because this code runs on whatever thread
			// emits the response.
			runOnUiThread(this::onEpisodeMissing);
		}
		return episode;
	}

	private void onEpisodeMissing() {
		showNotReadyDialog();
	}

	private void showNotReadyDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).title((CharSequence) null)
				.message("本视频正在紧张录制阶段，敬请期待").negativeButton("取消").positiveButton("重新扫描")
				.cancelable(true).dialogManager(dialogManager).listener(new AlertDialog.DialogListener() {
					@Override
					public void onNegativeClick() {
						// Cancel closes the screen. The positive button opens the scanner and
						// leaves this screen open.
						finish();
					}

					@Override
					public void onPositiveClick() {
						ScanNavigator.open(getActivity());
					}
				}).build();
		dialog.show();
	}
}
