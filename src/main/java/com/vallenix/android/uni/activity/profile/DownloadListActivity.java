/*
 * Screen of four download categories; a click on one row opens the matching downloads screen
 * through ActivityRouter.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;

import butterknife.OnClick;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActivityRouter;

public class DownloadListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

	@OnClick
	public void onClick(
		View
			view) {
		// Ids other than the four rows do nothing, but the click is still reported to the tracker
		// below.
		switch (view.getId()) {
		case R.id.download_lecture:
			ActivityRouter.openLectureDownloads(this);
			break;
		case R.id.download_material:
			ActivityRouter.openMaterialDownloads(this);
			break;
		case R.id.download_note:
			ActivityRouter.openNoteDownloads(this);
			break;
		case R.id.download_group_file:
			ActivityRouter.openGroupFileDownloads(this);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
