/*
 * Runs a timed recite study room for one material. onCreate loads the material through KeApis
 * version 2, and onMaterialLoaded sets up the subject view model with the material's own key point
 * put first, the pager, a countdown and the title bar. The countdown derived from startTime has a
 * silent recite phase and then a check phase, in which the pager moves to the test page. When the
 * check phase ends, or the room-end broadcast arrives, a blocking end dialog is shown. The nested
 * ReciteItemBinder, ToolbarBinder and Counter share the pager, the content container's ViewHelper
 * and the activity lifecycle.
 */
package com.vallenix.android.module.recite.keypoints;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.recite.KeApis;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet.RememberProcess;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;
import com.vallenix.android.module.recite.keypoints.data.ReciteMaterial;
import com.vallenix.android.module.recite.keypoints.data.ReciteMode;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet;
import com.vallenix.android.module.recite.keypoints.input.VoiceInputView;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ubb.UbbView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.concurrent.TimeUnit;

import unnamed.ItemBinder;
import unnamed.KeyPointAdapter;
import unnamed.KeyPointViewHolder;
import unnamed.KeyPointViewModel;
import unnamed.ModeObserver;
import unnamed.R;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ReciteDoneDialog;
import unnamed.WindowUtils;
import unnamed.TestingBinder;
import unnamed.TextInputPanel;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UbbRenderHelper;
import unnamed.UbbScrollHelper;
import java.util.function.Consumer;
import unnamed.ViewHelper;

public class ReciteStudyRoomActivity extends BaseActivity {
    /**
     * Filled by ReciteStudyRoomActivity_ViewBinding from R.id.view_pager.
     */
    @BindView
    ViewPager2 viewPager;

    /**
     * Material id from the route path; it selects which material is loaded.
     */
    @PathVariable
    private long materialId;

    /**
     * Start of the silent phase in epoch milliseconds, since it is compared with
     * System.currentTimeMillis; zero or less means untimed, so the counter is hidden and
     * scheduleCheckFor counts toward Long.MAX_VALUE.
     */
    @RequestParam
    private long startTime;

    /**
     * Defaults to true; it hides the back button, makes go-live finish the screen, and picks the
     * dialog texts and buttons.
     */
    @RequestParam
    private boolean liveMode = true;

    /**
     * Created in onMaterialLoaded, after the material arrives; scheduleCheck and the non-live end
     * dialog use it.
     */
    private Counter counter;
    /**
     * Set once the done dialog has been shown, so it appears at most once per activity instance.
     */
    private boolean congratulated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            Window window = getWindow();
            WindowUtils.setTransparent(window);
            WindowUtils.setColor(window, 0);
            WindowUtils.setLightMode(window);
        }

        // A success that arrives while the activity is finishing or destroyed is dropped; a
        // failure closes the screen after the base handling.
        KeApis.getInstanceByVersion(2).getReciteMaterial(materialId)
                .subscribe(new BaseRspObserver<ReciteMaterial>() {
                    @Override
                    public void onSuccess(ReciteMaterial material) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        onMaterialLoaded(material);
                    }

                    @Override
                    public void onFailed(int errCode, Throwable e) {
                        super.onFailed(errCode, e);
                        finish();
                    }
                });
    }

    private void onMaterialLoaded(ReciteMaterial material) {
        // The subject view model is always created in testing mode; the memorize start for the
        // first page comes from ReciteItemBinder's initMode.
        KeyPointViewModel.SubjectViewModel vmProvider = KeyPointViewModel.ofSubject(this, material.getReciteSubjectId(), ReciteMode.testing);

        ReciteKeyPoint fakeKeyPoint = material.getReciteKeyPoint();
        // The material's key point goes in at index 0, so page 0 holds it and the subject's own
        // points start at page 1, which is the page scheduleCheck jumps to.
        vmProvider.getKeyPoints().add(0, fakeKeyPoint);

        setupPager(ReciteMode.memorize, material);

        vmProvider
                .getRememberRet()
                .observe(this, this::onRememberProcessChanged);

        // The counter registers on this activity's lifecycle, so its pending ticks are removed on
        // destroy.
        counter = new Counter((TextView) findViewById(R.id.counter), this);
        if (startTime > 0) {
            // With silence 5 and check 10 minutes, checkTime is startTime+300000 ms and endTime is
            // startTime+900000 ms; before checkTime the silent countdown runs first, otherwise the
            // check phase starts at once, and a passed endTime makes the counter finish on its
            // first tick.
            long checkTime = startTime + TimeUnit.MINUTES.toMillis(material.getSilenceReciteMinutes());
            long endTime = startTime + TimeUnit.MINUTES.toMillis(material.getSilenceReciteMinutes() + material.getCheckReciteMinutes());
            if (System.currentTimeMillis() < checkTime) {
                counter.startCountdown(checkTime, () -> onCheckTimeUp(endTime));
            } else {
                scheduleCheck(endTime);
            }
        } else {
            counter.hide();
        }

        ViewHelper toolbar = new ViewHelper(findViewById(R.id.title_bar));
        // Back is shown only outside live mode; both buttons get their handlers either way.
        toolbar.setVisible(R.id.back, !liveMode)
                .setOnClickListener(R.id.go_live, this::onGoLiveClick)
                .setOnClickListener(R.id.back, this::onBackClick);
    }

    private void onCheckTimeUp(long endTime) {
        // The silent phase is over: tells the user to check the recitation, then starts the check
        // countdown.
        ToastUtils.showLong("时间到，现在来检查一下的背诵成果吧");
        scheduleCheck(endTime);
    }

    private void onGoLiveClick(View view) {
        // In live mode finishing returns the user to the live room; otherwise a toast says the
        // live session has ended.
        if (liveMode) {
            finish();
        } else {
            ToastUtils.show("直播已经结束了");
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the room-end broadcast action, which shows the end dialog right away, ahead of the
        // countdown.
        return super.onCreateBroadcastConfig()
                .addAction("com.vallenix.android.recite.study.room.end", this::onRoomEnd);
    }

    private void onRoomEnd(Intent intent) {
        showEndDialog(liveMode);
    }

    private void scheduleCheck(long endTime) {
        // startCountdown cancels any running countdown, so only the check deadline remains.
        counter.startCountdown(endTime, this::onCheckPeriodEnd);
        // Moves to page 1 only from page 0, so the first switch into testing skips the material
        // page and later calls keep the current page.
        if (viewPager.getCurrentItem() > 0) {
            return;
        }
        // start in test mode for the first time.
        viewPager.setCurrentItem(1);
    }

    private void onCheckPeriodEnd() {
        showEndDialog(liveMode);
    }

    private void onRememberProcessChanged(ReciteRememberRet ret) {
        // Null data is ignored, as in KeyPointsActivity.
        if (ret == null || ret.getSubjectRememberProcess() == null) {
            return;
        }

        TextView indexTextView = ((TextView) findViewById(R.id.index));
        RememberProcess rememberProcess = ret.getSubjectRememberProcess();
        indexTextView.setText(String.format("已掌握 %s/%s", rememberProcess.getRememberCount(), rememberProcess.getTotalCount()));

        // The dialog fires when rememberCount reaches totalCount: 10/10 triggers it, 9/10 returns,
        // and 0/0 also triggers because 0 < 0 is false.
        if (congratulated || rememberProcess.getRememberCount() < rememberProcess.getTotalCount()) {
            return;
        }
        congratulated = true;

        new ReciteDoneDialog(this, dialogManager)
                .setTitle("背诵任务已完成")
                .setMessage(liveMode ? "倒计时结束后老师会在直播间检查背诵成果" : "")
                .setLeftButton(liveMode ? "回到直播" : "离开教室", this::onFinishClick)
                .setRightButton("再次温习", view -> onCloseClick(view))
                .show();
    }

    private static void onCloseClick(View view) {
    }

    private void onFinishClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds the pager like KeyPointsActivity, but with the local ReciteItemBinder and
     * ToolbarBinder; the toolbar's test action enters the check phase for this material.
     */
    private KeyPointAdapter setupPager(ReciteMode initMode, ReciteMaterial material) {
        View contentContainerView = findViewById(R.id.content_container);
        SVGAImageView imageView = findViewById(R.id.noted_poke_svga);
        TestingBinder testingBinder = new TestingBinder(
                this,
                new TextInputPanel(this, dialogManager, findViewById(R.id.text_input)),
                new VoiceInputView(this, contentContainerView),
                imageView,
                ReciteStudyRoomActivity::onKeyPointClick);

        ToolbarBinder toolbarBinder = new ToolbarBinder(viewPager, new ViewHelper(contentContainerView), () -> scheduleCheckFor(material));

        ReciteItemBinder itemBinder = new ReciteItemBinder(this, initMode, testingBinder, toolbarBinder, imageView);

        KeyPointAdapter adapter = new KeyPointAdapter(itemBinder);
        // Swiping is disabled; only the next button and scheduleCheck change pages.
        viewPager.setUserInputEnabled(false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                adapter.onPageSelected(position);
            }
        });
        viewPager.setAdapter(adapter);
        return adapter;
    }

    private void scheduleCheckFor(ReciteMaterial material) {
        // Untimed rooms count toward Long.MAX_VALUE, so the counter keeps ticking and never
        // reaches onCheckPeriodEnd; timed rooms get the same endTime as in onMaterialLoaded.
        long endTime = startTime <= 0
                ? Long.MAX_VALUE
                : (startTime + TimeUnit.MINUTES.toMillis(material.getCheckReciteMinutes() + material.getSilenceReciteMinutes()));
        scheduleCheck(endTime);
    }

    private static void onKeyPointClick(ReciteKeyPoint reciteKeyPoint) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.recite_study_room_activity;
    }

    private void showEndDialog(boolean liveMode) {
        // Skipped while finishing or destroyed, since the dialog would need a live window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Not cancelable and has no negative button, so the positive button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .dialogManager(dialogManager)
                .cancelable(false)
                .negativeButton(null);
        // Live rooms finish on acknowledgement; other rooms stop and hide the counter on "继续挑战"
        // and leave the user in the room with no further deadline.
        if (liveMode) {
            builder.message("时间到，老师喊你回直播室上课，没背完的部分课后还可以继续背诵哦")
                    .negativeButton(null)
                    .positiveButton(R.string.btn_know)
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    });
        } else {
            builder.message("时间到，还有卡片没掌握，希望继续挑战吗？")
                    .negativeButton(null)
                    .positiveButton("继续挑战")
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            counter.stop();
                            counter.hide();
                        }
                    });
        }
        builder.build()
                .show();
    }

    /**
     * Binds one pager page. It gets the page's view model, wires the shared toolbar and the
     * keyword toggle, and renders the page again through applyMode on each change of that page's
     * mode.
     */
    static class ReciteItemBinder implements ItemBinder {
        private final ModeObserver observer = new ModeObserver();
        private final FragmentActivity activity;
        private final ReciteMode initMode;
        private final TestingBinder testingBinder;
        private final ToolbarBinder toolbarBinder;
        private final SVGAImageView pokeView;

        public ReciteItemBinder(FragmentActivity activity, ReciteMode initMode, TestingBinder testingBinder, ToolbarBinder toolbarBinder, SVGAImageView pokeView) {
            this.activity = activity;
            this.initMode = initMode;
            this.testingBinder = testingBinder;
            this.toolbarBinder = toolbarBinder;
            this.pokeView = pokeView;
        }

        @Override
        public void bindItem(KeyPointViewHolder holder, int position) {
            View rootView = holder.itemView;
            KeyPointViewModel vmProvider = KeyPointViewModel.ofPosition(activity, position);
            // Only page 0, the material's key point, is forced into memorize; other pages keep the
            // mode their view model has.
            if (position == 0 && initMode == ReciteMode.memorize) {
                vmProvider.setMode(ReciteMode.memorize);
            }
            // The toolbar is shared across pages, so each bind points its forget button at this
            // page's view model.
            toolbarBinder.bind(vmProvider);

            UbbView ubbView = rootView.findViewById(R.id.ubb);
            View anchor = rootView.findViewById(R.id.anchor);
            NestedScrollView ubbContainer = rootView.findViewById(R.id.ubb_container);
            UbbScrollHelper ubbHelper = new UbbScrollHelper(ubbView, ubbContainer);
            // The poke animation view is hidden on every bind.
            pokeView.setVisibility(View.GONE);

            // Keyword visibility is toggled on this page's UbbView.
            toolbarBinder.bindHideHint(show -> setRememberVisible(ubbView, show));

            observer.observe(activity, vmProvider.getMode(), m -> {
                applyMode(rootView, ubbView, ubbContainer, holder, vmProvider, anchor, ubbHelper, m);
            });
        }

        /**
         * Runs on each mode change: updates the toolbar, hides the status view in noted mode and
         * rebinds the holder. Loading draws nothing more, testing hands the view to testingBinder,
         * and every other mode is rendered by UbbRenderHelper.
         */
        private void applyMode(View rootView, UbbView ubbView, NestedScrollView ubbContainer, KeyPointViewHolder holder,
                               KeyPointViewModel vmProvider, View anchor, UbbScrollHelper ubbHelper,
                               ReciteMode m) {
            toolbarBinder.updateToolbar(m);

            if (m == ReciteMode.noted) {
                rootView.findViewById(R.id.status).setVisibility(View.GONE);
            }

            // Clears listeners before the mode-specific step, so a handler installed for an
            // earlier mode does not stay on the reused views.
            ubbView.setOnLongClickListener(null);
            ubbView.setElementClickListener(null);
            ubbView.setOnTouchListener(null);
            ubbContainer.setOnTouchListener(null);

            holder.bind(vmProvider.getKeyPoint());
            switch (m) {
                case loading:
                    break;
                case testing:
                    testingBinder.bind(ubbView, vmProvider, anchor, ubbHelper);
                    break;
                default:
                    UbbRenderHelper.render(ubbView, m, vmProvider.getKeyPoint());
                    break;
            }
        }

        private static void setRememberVisible(UbbView ubbView, Boolean remember) {
            UbbRenderHelper.setKeywordsVisible(ubbView, remember);
        }
    }

    /**
     * Shows a countdown in a TextView. run redraws the remaining time and posts itself again every
     * 500 ms until the deadline has passed, then shows "00:00" and calls onFinish once.
     */
    static class Counter implements Runnable, LifecycleObserver {
        private final TextView textView;
        private final Handler handler = new Handler();

        private long deadline;
        private Runnable onFinish;

        private Counter(TextView textView, LifecycleOwner lifecycleOwner) {
            this.textView = textView;
            lifecycleOwner.getLifecycle().addObserver(this);
        }

        public void hide() {
            textView.setVisibility(View.INVISIBLE);
        }

        public void startCountdown(long deadline, Runnable onFinish) {
            // Stops the previous loop first, so at most one tick chain is pending; the direct
            // run() draws at once.
            stop();

            this.deadline = deadline;
            this.onFinish = onFinish;
            run();
        }

        @Override
        public void run() {
            long remained = deadline - System.currentTimeMillis();
            // Only a negative remainder finishes, so 0 still posts another tick; with a deadline
            // 1200 ms ahead the ticks show 1200, 700 and 200 ms, and the tick at -300 calls
            // onFinish.
            if (remained < 0) {
                textView.setText("00:00");
                handler.removeCallbacks(this);
                if (onFinish != null) {
                    onFinish.run();
                }
            } else {
                textView.setText(TimeFormatter.formatCountdown(remained));
                handler.postDelayed(this, 500);
            }
        }

        /**
         * Runs on ON_DESTROY through the lifecycle registration, so no tick touches the view after
         * destroy; the end dialog's continue button also calls it.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void stop() {
            handler.removeCallbacks(this);
        }
    }

    /**
     * Wires the buttons and the keyword toggle inside the content container, and shows one of
     * three toolbars according to the page mode.
     */
    static class ToolbarBinder {
        private final ViewPager2 viewPager;
        private final ViewHelper toolbar;
        private final Runnable testAction;

        public ToolbarBinder(ViewPager2 viewPager, ViewHelper toolbar, Runnable testAction) {
            this.viewPager = viewPager;
            this.toolbar = toolbar;
            this.testAction = testAction;
        }

        /**
         * The listeners are replaced on every call, so forget acts on the view model from the
         * latest bind.
         */
        public void bind(KeyPointViewModel vmProvider) {
            toolbar.setOnClickListener(R.id.next, this::onNextClick)
                    .setOnClickListener(R.id.i_forget, v -> onForgetClick(vmProvider, v))
                    .setOnClickListener(R.id.go_test, this::onTestClick);
        }

        private void onNextClick(View view) {
            if (viewPager.getAdapter() == null) {
                return;
            }
            // Moves forward unless already on the last page; with 5 items and current item 4 it
            // shows the "已经全部掌握" toast.
            if (viewPager.getCurrentItem() < viewPager.getAdapter().getItemCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                ToastUtils.show("已经全部掌握");
            }
        }

        private static void onForgetClick(KeyPointViewModel vmProvider, View view) {
            vmProvider.forget();
        }

        private void onTestClick(View view) {
            testAction.run();
        }

        public void updateToolbar(ReciteMode m) {
            // Testing shows the testing toolbar, memorize the memorize toolbar, and any other mode
            // except loading the next toolbar; loading hides all three.
            toolbar.setVisible(R.id.testing_mode_toolbar, m == ReciteMode.testing)
                    .setVisible(R.id.memorize_mode_toolbar, m == ReciteMode.memorize)
                    .setVisible(R.id.next_toolbar, m != ReciteMode.loading && m != ReciteMode.testing && m != ReciteMode.memorize);
        }

        /**
         * Resets the label and the tag, so each bind starts with keywords shown.
         */
        public void bindHideHint(Consumer<Boolean> hide) {
            TextView hideHintTv = ((TextView) toolbar.findView(R.id.hide_hint));
            hideHintTv.setTag(false);
            hideHintTv.setText("隐藏关键词");

            toolbar.setOnClickListener(R.id.hide_hint,
                    view -> onHideHintClick(hideHintTv, hide, view));
        }

        private static void onHideHintClick(TextView hideHintTv, Consumer<Boolean> hide, View view) {
            // The tag holds Boolean.TRUE once keywords are hidden; setTag(true) boxes through
            // Boolean.valueOf, so the identity check matches. A click with the tag set shows the
            // keywords again, otherwise it hides them and flips the label.
            if (hideHintTv.getTag() == Boolean.TRUE) {
                hideHintTv.setTag(false);
                hide.accept(true);
                hideHintTv.setText("隐藏关键词");
            } else {
                hideHintTv.setTag(true);
                hide.accept(false);
                hideHintTv.setText("显示关键词");
            }
        }
    }
}
