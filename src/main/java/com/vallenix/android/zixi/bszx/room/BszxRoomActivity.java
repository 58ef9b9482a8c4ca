/*
 * A screen reached through a route whose path carries zixiId and lessonId, with bizId as a request
 * parameter. If a live session is currently active, onCreate shows a blocking alert that finishes
 * the activity and builds nothing else. Otherwise it creates and attaches a RoomPresenter and
 * observes its roomState. It then fills a ViewPager and indicator with the main room view and the
 * lesson info view, adds the title bar, and only then calls enterRoom. The overridden view
 * callbacks show or dismiss the dialog manager's progress dialog and alerts, and back presses go
 * through a confirmation dialog.
 */
package com.vallenix.android.zixi.bszx.room;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;
import com.vallenix.android.zixi.bszx.R;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;

import unnamed.LessonInfoView;
import unnamed.LessonPagerAdapter;
import unnamed.LiveStateManager;
import unnamed.LoggableView;
import unnamed.ReciteDialogListener;
import unnamed.RoomView;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;

@Route("/bszx/room/{zixiId}/{lessonId}")
public class BszxRoomActivity extends BaseActivity implements RoomView, LoggableView {

    /**
     * These match the {zixiId} and {lessonId} placeholders in the route. They are passed to
     * RoomPresenter and reused in the playback URL.
     */
    @PathVariable
    public long zixiId;
    @PathVariable
    public long lessonId;
    @RequestParam
    public long bizId;

    public RoomPresenter presenter;

    /**
     * These are assigned by BszxRoomActivity_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    public ViewPagerIndicator indicator;
    @BindView(R.id.title_container)
    public ViewGroup titleContainer;

    public TitleComponent titleComponent;
    public RoomMainView mainView;
    public LessonInfoView infoView;

    @Override
    public void setWindowStyle() {
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
    }

    @Override
    public void onRoomEntered() {
        logDebug("renderEnterRoomSucc");
        // This closes the progress dialog opened by showEnterRoomLoading.
        getDialogManager().dismiss();
    }

    @Override
    public void onRoomFailed(int code) {
        // Only logs. The code is not used, and the progress dialog is not dismissed here.
        logDebug("renderRoomFail");
    }

    @Override
    public void showStudyFinishedDialog() {

        AlertDialog alertDialog = AlertDialog.Factory.create(this, getDialogManager(), "", "自习已结束", "知道了", "", false, new AlertDialog.Callback() {

            @Override
            public void onPositiveClick() {
                Router router = Router.getInstance();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                // With zixiId 12 and lessonId 34, the URL becomes
                // /recite/studyroom/playback/12/34.
                builder.url(String.format("/recite/studyroom/playback/%s/%s", zixiId, lessonId));
                router.open(BszxRoomActivity.this, builder.build());
            }

            @Override
            public void onDismiss() {
                // Finishing is posted through the title container with a 300 ms delay instead of
                // happening inside the dismiss callback.
                titleContainer.postDelayed(() -> {
                    finish();
                }, 300);
            }
        });
        alertDialog.show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.bszx_room_activity;
    }

    @Override
    public void onBackPressed() {
        // Only the negative button reaches super.onBackPressed and closes the screen. The positive
        // button or cancelling the dialog keeps the user in the room.
        AlertDialog alertDialog = AlertDialog.Factory.create(this, getDialogManager(),
                "", "训练时间尚未结束，确定要退出吗？", "继续训练", "退出训练", true, new AlertDialog.Callback() {
            @Override
            public void onNegativeClick() {
                BszxRoomActivity.super.onBackPressed();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCurrent is checked for null before isLive is asked.
        if (LiveStateManager.getInstance().getCurrent() != null && LiveStateManager.getInstance().isLive()) {
            prepareEarlyFinish();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setDialogManager(getDialogManager());
            builder.setTitle("进入教室失败");
            builder.setMessage("当前正在直播，无法观看其他课程");
            builder.setCancelable(false);
            builder.setNegativeButton(null);
            builder.setPositiveButton("确定");
            builder.setListener(new AlertDialog.Callback() {
                @Override
                public void onPositiveClick() {
                    BszxRoomActivity.this.finish();
                }
            });
            builder.create().show();
            // Returning early leaves presenter, mainView, infoView and titleComponent null, and
            // enterRoom is never called.
            return;
        }

        presenter = new RoomPresenter(this, this.zixiId, lessonId, bizId);

        presenter.attachView(this);

        // A new non-cancelable dialog is shown each time roomState emits RECITE. Every other state
        // is ignored.
        presenter.roomState.observe(this, state -> {
            if (RoomPresenter.RoomState.RECITE == state) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BszxRoomActivity.this);
                builder.setDialogManager(getDialogManager());
                builder.setMessage("开始背诵啦，请认真完成老师布置的背诵任务，倒计时结束后老师会检查你的背诵成果哦");
                builder.setNegativeButton(null);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btn_know);
                builder.setListener(new ReciteDialogListener(BszxRoomActivity.this));
                builder.create().show();
            }
        });

        mainView = new RoomMainView(this, this, presenter);
        // The info view reads the same presenter.lesson value that navigateToStudyRoom reads.
        infoView = new LessonInfoView(this, this, presenter.lesson);

        LessonPagerAdapter lessonPagerAdapter = new LessonPagerAdapter(mainView.getRootView(), infoView.getView());

        viewPager.setAdapter(lessonPagerAdapter);
        indicator.attach(viewPager);

        // 标题栏
        titleComponent = new TitleComponent(this, titleContainer, presenter, () -> {
            navigateToStudyRoom();
        }, () -> {
            onBackPressed();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // These are ARGB colors with alpha 0x4D (77 of 255, about 30% opacity).
                    // Position 0 gets translucent black, and every other page gets a translucent
                    // dark blue-grey.
                    titleComponent.setBackgroundColor(0x4D000000);
                } else {
                    titleComponent.setBackgroundColor(0x4D444067);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Entering the room comes last, so the observer, pages and title bar already exist when
        // the presenter starts reporting.
        presenter.enterRoom();
    }

    public final void navigateToStudyRoom() {
        ZixiLesson zixiLesson = presenter.lesson.getValue();
        // Navigation silently does nothing while the lesson value or its study sheet is null.
        if (zixiLesson == null) {
            return;
        }
        ZixiStudyRoom.RoomSheet studySheet = zixiLesson.getStudyRoom().getStudyRoomSheet();
        if (studySheet == null) {
            return;
        }


        Router router = Router.getInstance();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        // With a sheet id of 55 and a startTime of 1000, the URL becomes
        // /recite/study/room/55?startTime=1000. Request code 2001 marks this launch so its result
        // can be told apart.
        builder.url(String.format("/recite/study/room/%s?startTime=%s", studySheet.getTikuSheetId(), presenter.startTime));
        builder.requestCode(2001);
        router.open(this, builder.build());
    }

    @Override
    public void showEnterRoomLoading() {
        logDebug("renderEnterRoomLoading");
        // The progress dialog has an empty message and stays up until onRoomEntered or
        // onEnterRoomFailed dismisses it.
        getDialogManager().showProgress(this, "");
    }

    @Override
    public void onEnterRoomFailed(Throwable e) {
        logDebug("renderEnterRoomFail");
        getDialogManager().dismiss();

        // The toast shows the fixed debug string, not the error passed in.
        ToastUtils.showShort("renderEnterRoomFail");
    }
}
