/*
 * Gate and host for entering a study room: on creation it refuses entry while another room is
 * live. Otherwise it reports the entry and builds the view model from the room helper. Once
 * permissions are granted, it shows the room fragment and enters the room. Route path variables
 * and request parameters fill the public fields before onCreate reads them. Permission handling
 * loops through a dialog until the user grants or quits, and one room fragment, found by its tag,
 * lives in the window's content view.
 */
package com.vallenix.android.module.zixi.gridroom;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.FragmentUtils;
import unnamed.LiveStateManager;
import unnamed.PermissionRequest;
import unnamed.RoomHelper;
import unnamed.WindowUtils;

@Route({"/zixi/room/{zixiId}/{lessonId}", "/zixi/room/{zixiId}/{lessonId}/{playback}"})
public class RoomWrapperActivity extends BaseActivity {
    @PathVariable
    public long zixiId;
    // Present only on the longer route; onCreate treats the room as playback only when this equals
    // "playback", so a null value means live.
    @PathVariable
    public String playback;
    @PathVariable
    public long lessonId;

    @RequestParam
    public int type;
    @RequestParam
    public long userLectureId;
    @RequestParam
    public String kePrefix;
    @RequestParam
    public int replayDataVersion;

    @RequestParam
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;

    // Set only when onCreate passes the live-room check; after the early return both this and
    // roomHelper stay null.
    public RoomViewModel viewModel;
    public RoomHelper roomHelper;

    // The first fragment shown; it is set once in showRoomFragment and compared in switchFragment
    // to pick the animations.
    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A live class is already running, so no other room may be entered
        if (LiveStateManager.getInstance().getCurrentRoom() != null && LiveStateManager.getInstance().isLiving()) {
            WindowUtils.prepareWindow(getWindow());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.dialogManager(getDialogManager());
            builder.title("进入教室失败");
            builder.message("当前正在直播，无法观看其他课程");
            builder.cancelable(false);
            builder.negativeButton(null);
            builder.positiveButton("确定");
            builder.listener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    finish();
                }
            });
            builder.create().show();
            // Returning here skips all helper and view model setup, and the dialog's single button
            // closes the activity.
            return;
        }
        // Runs before the permission prompt, so it happens even if the user later leaves from the
        // permission dialog.
        RoomHelper.reportEnter(this, type, "playback".equals(playback));
        roomHelper = RoomHelper.getInstance(this);

        viewModel = roomHelper.createViewModel(this);
        viewModel.attach(this);
        viewModel.setLessonId(lessonId);
        viewModel.setUserLectureId(userLectureId);
        viewModel.setReplayDataVersion(replayDataVersion);

        // Both steps wait for the grant; the fragment is shown first, then the view model enters
        // with the prefix, episode and business identifiers.
        requestPermission(this, () -> {
            showRoomFragment();
            viewModel.enterRoom(kePrefix, episodeId, bizId, bizType);
        });
    }

    // Asks for the helper's permissions with its rationale and hands the answer to
    // handlePermissionResult, carrying the same Runnable so a retry can still run it.
    public final void requestPermission(final FbActivity activity, Runnable r) {
        PermissionRequest request = PermissionRequest.with(activity);
        request.setRationale(RoomHelper.getInstance(this).getPermissionRationale());
        request.request(granted -> handlePermissionResult(r, activity, granted));
    }

    // On a grant this runs r once. On a refusal it shows a non-cancelable dialog: the positive
    // button calls requestPermission again and the negative one finishes the activity, so the flow
    // repeats until one of those happens.
    public void handlePermissionResult(Runnable r, final FbActivity activity, boolean granted) {
        if (granted) {
            r.run();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.dialogManager(activity.getDialogManager());
            builder.message(RoomHelper.getInstance(this).getPermissionDialogMessage());
            builder.cancelable(false);
            builder.positiveButton("申请权限");
            builder.negativeButton("退出");
            // Ask for the permissions again
            builder.listener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    requestPermission(activity, r);
                }

                @Override
                public void onNegativeClick() {
                    activity.finish();
                }
            });
            builder.create().show();
        }
    }

    // Reuses a fragment already registered under the helper's tag, such as one restored after
    // recreation, and creates and adds one only when none exists.
    public final void showRoomFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(roomHelper.getFragmentTag());
        if (fragment == null) {
            fragment = roomHelper.createFragment(this, zixiId, userLectureId);
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, android.R.id.content, R.anim.activity_in, false);
        }

        if (currentFragment == null) {
            currentFragment = fragment;
        }
        switchFragment(fragment);

        WindowUtils.setTransparentStatusBar(getWindow());
    }

    // Hides every other visible fragment and shows newFragment. The first fragment ever shown
    // fades in while others leave with activity_out; any other enters with activity_in while the
    // rest fade out.
    public final void switchFragment(Fragment newFragment) {
        int inAnim;
        int outAnim;
        if (newFragment == currentFragment) {
            inAnim = android.R.anim.fade_in;
            outAnim = R.anim.activity_out;
        } else {
            inAnim = R.anim.activity_in;
            outAnim = android.R.anim.fade_out;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != newFragment && fragment.isVisible()) {
                FragmentUtils.hideFragment(getSupportFragmentManager(), fragment, outAnim);
            }
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), newFragment, inAnim);
        View contentView = findViewById(android.R.id.content);
        // Posted so the inset request runs on a later pass of the UI thread; requestApplyInsets
        // needs API 20, so older versions use requestFitSystemWindows.
        contentView.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                contentView.requestApplyInsets();
            } else {
                contentView.requestFitSystemWindows();
            }
        });
    }
}
