/*
 * Base for a landscape live-room screen with a top bar, a two-page pager, a stage timer and a chat
 * panel. onCreate halts with a closing dialog when another live room is running. Otherwise it sets
 * the window flags and requests storage, camera and microphone permissions. Once they are granted
 * it calls initEngine, registers an EngineCallback, binds the RoomViewModel and wires the
 * listeners, in that order because each later step uses the engine. Room info and stage updates
 * then reach onRoomInfoChanged and onStageChanged. The stage handler and a one-second ticker share
 * lapsedTime and timerDisposable, and onDestroy disposes the ticker and releases the engine.
 */
package com.vallenix.android.module.interview_jams.leader_less;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view.chat.ChatEntryButton;
import com.vallenix.android.module.interview_jams.leader_less.view.chat.ChatView;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.common.data.RoomStage;
import com.vallenix.android.truman.engine.BaseEngine;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import unnamed.RoomViewModel;
import unnamed.ExamPagerAdapter;
import unnamed.EngineCallback;
import unnamed.LiveStateManager;
import unnamed.PermissionDeniedListener;
import java.util.function.Consumer;
import unnamed.PermissionResultHandler;
import unnamed.PermissionRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModelProvider;
import unnamed.TimeFormatter;
import io.reactivex.disposables.Disposable;
import unnamed.StringUtils;
import unnamed.TipDialog;
import io.reactivex.Observable;

public abstract class BaseActivity extends com.vallenix.android.base.activity.BaseActivity {

    @BindView(R.id.top_bar)
    public ViewGroup topBar;
    @BindView(R.id.top_bar_back)
    public ImageView backView;
    @BindView(R.id.top_bar_title)
    public TextView topBarTitle;
    @BindView(R.id.root_container)
    public ViewGroup rootContainer;
    @BindView(R.id.top_message_area)
    public ViewGroup topMessageArea;
    @BindView(R.id.top_message)
    public TextView topMessageView;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.switch_kao_chang)
    public TextView switchKaoChang;
    @BindView(R.id.switch_kao_ti)
    public TextView switchKaoTi;
    @BindView(R.id.phase_name)
    public TextView phaseNameView;
    @BindView(R.id.phase_time)
    public TextView phaseTimeView;
    @BindView(R.id.mask)
    public View maskView;
    @BindView(R.id.chat_entry_button)
    public ChatEntryButton chatEntryButton;
    @BindView(R.id.chat_view)
    public ChatView chatView;
    @BindView(R.id.loading)
    public View loadingView;

    @PathVariable
    public long episodeId;
    @RequestParam
    public int bizType;
    @RequestParam
    public long bizId;
    @RequestParam
    public boolean fromJingpinban;
    @RequestParam
    public String kePrefix = "gwy";
    @RequestParam
    public String tiCourse = "gwyms";

    /**
     * Built in initViewPager. The tab methods address its pages 0 and 1.
     */
    public ExamPagerAdapter adapter;
    /**
     * Stays null until permissions are granted and bindViewModel runs.
     */
    public RoomViewModel viewModel;

    /**
     * The running one-second ticker, or null before the first named stage. It is disposed when the
     * stage is cleared and in onDestroy.
     */
    public Disposable timerDisposable;
    /**
     * Stage time shown in the phase label. It is set from each stage update and raised by 1000 on
     * each one-second tick.
     */
    public long lapsedTime;

    /**
     * Subclasses create the engine here, so that getEngine returns it for the steps that follow in
     * the permission callback.
     */
    public abstract void initEngine();

    /**
     * onDestroy tolerates a null result, which matters when initEngine never ran.
     */
    public abstract BaseEngine getEngine();

    public abstract void initContent();

    /**
     * A ViewModelProvider scoped to this activity returns an existing RoomViewModel if its store
     * already holds one, so the factory's engine is used only on first creation. Both observers
     * are tied to the lifecycle of getActivity().
     */
    public void bindViewModel() {
        BaseEngine engine = getEngine();
        RoomViewModel viewModel = new ViewModelProvider(getActivity(), new RoomViewModel.Factory(engine)).get(RoomViewModel.class);
        this.viewModel = viewModel;
        viewModel.getRoomInfo().observe(getActivity(), this::onRoomInfoChanged);
        viewModel.getRoomStage().observe(getActivity(), this::onStageChanged);
    }

    /**
     * No-op hook that subclasses override to react to room info.
     */
    public void onRoomInfoChanged(RoomInfo roomInfo) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another live class is already running
        if (LiveStateManager.getInstance().getCurrentRoom() != null && LiveStateManager.getInstance().isLiving()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setDialogManager(getDialogManager());
            builder.setTitle("进入教室失败");
            builder.setMessage("当前正在直播，无法观看其他课程");
            builder.setCancelable(false);
            builder.setNegativeText(null);
            builder.setPositiveText("确定");
            builder.setListener(new AlertDialog.Listener() {
                       @Override
                       public void onPositiveClick() {
                          finish();
                       }
                   });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        // Fullscreen, keep-screen-on and a locked landscape orientation are applied before
        // permissions are requested.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The boolean argument is ignored, and handlePermissionResult invokes this consumer with
        // true only on its granted branch. initEngine must come first because the callback
        // registration, bindViewModel and bindListeners all read getEngine.
        requestPermissions((granted) -> {
            initEngine();
            getEngine().addCallbackListener(new EngineCallback(this));

            bindViewModel();

            bindListeners();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the ticker stops it from writing to phaseTimeView after destruction. The
        // engine is released only if one was created.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (getEngine() != null) {
            getEngine().release();
        }
    }

    /**
     * On denial it shows a non-cancelable dialog with exit and request-again buttons and hands
     * onGranted to PermissionDeniedListener. On grant it calls onGranted with true, skipping a
     * null consumer.
     */
    public void handlePermissionResult(Consumer<Boolean> onGranted, boolean granted) {
        if (!granted) {
            AlertDialog.Factory.create(this,
                    getDialogManager(),
                    "请允许权限申请, 否则程序无法正常运行",
                    "",
                    "退出",
                    "申请权限",
                    false,
                    new PermissionDeniedListener(this, onGranted)).show();
        } else {
            if (onGranted != null) {
                onGranted.accept(true);
            }
        }
    }

    public void setTopBarVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opening notifies the entry button, refreshes it and then shows the panel. Closing notifies
     * the button and hides the panel without a refresh.
     */
    public final void setChatVisible(boolean visible) {
        if (visible) {
            chatEntryButton.onChatOpened();
            chatEntryButton.refresh();
            chatView.setVisibility(View.VISIBLE);
        } else {
            chatEntryButton.onChatClosed();
            chatView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the root toggles the top bar. The chat button hides the bar, opens chat and shows
     * the mask, and tapping the mask undoes the last two, so on these paths the mask is visible
     * exactly while chat is open.
     */
    public void bindListeners() {
        backView.setOnClickListener((view) -> {
            onBackPressed();
        });

        rootContainer.setOnClickListener((view) -> {
            setTopBarVisible(topBar.getVisibility() != View.VISIBLE);
        });

        chatEntryButton.setOnClickListener((view) -> {
            setTopBarVisible(false);
            setChatVisible(true);
            maskView.setVisibility(View.VISIBLE);
        });

        // The chat button is bound to the engine from getEngine, which is one reason bindListeners
        // runs after initEngine.
        chatEntryButton.bindEngine(getEngine());

        maskView.setOnClickListener((view) -> {
            setTopBarVisible(false);
            setChatVisible(false);
            maskView.setVisibility(View.GONE);
        });

        initViewPager();
    }

    public void onStageChanged(RoomStage stage) {
        // A null stage, or one with an empty name, hides both labels and stops the ticker. A later
        // named stage starts a new ticker, because the check below also accepts a disposed one.
        if (stage == null || StringUtils.isEmpty(stage.getName())) {
            phaseNameView.setVisibility(View.GONE);
            phaseTimeView.setVisibility(View.GONE);
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            return;
        }

        // A lapsed time of 0 marks a stage that has just begun, so a non-cancelable tip with the
        // stage name appears and dismisses itself after 3 seconds. Joining a stage already in
        // progress skips the tip.
        if (stage.getLapsedTime() == 0) {
            TipDialog.Builder builder = new TipDialog.Builder(getActivity(), getDialogManager());
            builder.setTitle(stage.getName());
            builder.setMessage("进入新阶段");
            builder.setCancelable(false);
            builder.setDismissDelay(3L, TimeUnit.SECONDS);

            TipDialog tipDialog = builder.create();
            tipDialog.show();
        }

        phaseNameView.setVisibility(View.VISIBLE);
        phaseNameView.setText(String.format("%s阶段:", stage.getName()));
        phaseTimeView.setVisibility(View.VISIBLE);
        // Each stage update resets lapsedTime while an already running ticker keeps going: a stage
        // at 5000 followed by two ticks shows 7000. The time text first changes at the first tick,
        // one second after this call.
        lapsedTime = stage.getLapsedTime();
        // Tick the elapsed stage time once a second
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            // observeOn the main thread keeps every lapsedTime update and setText call on the same
            // thread as this LiveData observer.
            timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((i) -> {
                        lapsedTime += 1000;
                        phaseTimeView.setText(TimeFormatter.formatElapsed(lapsedTime));
                    });
        }
    }

    public void initViewPager() {
        adapter = new ExamPagerAdapter(getActivity());
        // Swiping is turned off, so only the two tab buttons change pages, and page 0 is selected
        // at the start.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        switchKaoChang.setOnClickListener((view) -> {
            selectKaoChangTab();
        });

        switchKaoTi.setOnClickListener((view) -> {
            selectKaoTiTab();
        });

        selectKaoChangTab();
    }

    /**
     * Pages switch without animation. The selected tab gets selected state and white text, and the
     * other gets unselected state and a dark grey.
     */
    public final void selectKaoChangTab() {
        viewPager.setCurrentItem(0, false);
        switchKaoChang.setSelected(true);
        switchKaoChang.setTextColor(Color.parseColor("#FFFFFF"));
        switchKaoTi.setSelected(false);
        switchKaoTi.setTextColor(Color.parseColor("#3C464F"));
    }

    /**
     * Mirror of selectKaoChangTab for page 1.
     */
    public final void selectKaoTiTab() {
        viewPager.setCurrentItem(1, false);
        switchKaoTi.setSelected(true);
        switchKaoTi.setTextColor(Color.parseColor("#FFFFFF"));
        switchKaoChang.setSelected(false);
        switchKaoChang.setTextColor(Color.parseColor("#3C464F"));
    }

    /**
     * Asks for storage, camera and microphone together, and PermissionResultHandler receives
     * onGranted along with this activity.
     */
    public void requestPermissions(Consumer<Boolean> onGranted) {
        PermissionRequest request = PermissionRequest.with(this);
        request.permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO");
        request.start(new PermissionResultHandler(this, onGranted));
    }

    /**
     * The dialog has only a confirm button and cannot be cancelled. Confirming calls finish only
     * when destroy is true.
     */
    public void showErrorDialog(String error, boolean destroy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setTitle(error);
        builder.setCancelable(false);
        builder.setNegativeText(null);
        builder.setPositiveText("确定");
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                if (destroy) {
                    finish();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
