/*
 * Shows the state of the user's smart pen above a book list and reacts to pen events.
 * DeviceStatusController listens to the shared PenStore and PenManager and redraws the device area
 * on each change, in one of three states: a pen connected, a pen bound but not connected, or no
 * pen bound. PointDataRelay turns real-time points written with the pen into opening the touched
 * book page, at most once every three seconds. Auto-connect starts on resume and when
 * PenStatusObserver reports foreground, in both cases only while shouldAutoConnect holds, and it
 * stops on pause.
 */
package com.vallenix.android.smartpen.booklist;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bbb.bpen.command.BiBiCommand;
import com.bbb.bpen.model.PointData;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.smartpen.manager.Pen;
import com.vallenix.android.smartpen.pair.PairActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BookListPresenter;
import unnamed.TimeFormatter;
import unnamed.NoteSyncManager;
import unnamed.RouteRequest;
import unnamed.PenAutoConnector;
import unnamed.PenCallback;
import unnamed.PenManager;
import unnamed.PenStatusObserver;
import unnamed.PenStore;
import unnamed.Router;
import unnamed.ViewHelper;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookListActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;
    @BindView
    TextView deviceNameView;
    @BindView
    ViewGroup deviceStatusViewGroup;
    @BindView
    ViewGroup deviceActionViewGroup;
    @BindView
    ViewGroup syncViewGroup;
    @BindView
    ViewGroup bookViewGroup;

    private boolean isForeground;
    private DeviceStatusController deviceController;
    private PenStatusObserver penStatusSource;


    @Override
    public int getLayoutId() {
        return R.layout.smartpen_book_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button stays hidden until refresh picks a state; the connected and disconnected
        // states show it, and the empty state keeps it hidden.
        titleBar.showRightButton(false);
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                // The settings route receives the bound pen's MAC address; if no pen is bound, the
                // click does nothing.
                Pen pen = PenStore.getBoundPen();
                if (pen != null) {
                    Router.getInstance().open(BookListActivity.this, new RouteRequest.Builder()
                            .path("/smartpen/config")
                            .param("macAddress", pen.macAddress)
                            .build()
                    );
                }
            }
        });
        // The controller registers its pen listeners in its constructor and is released in
        // onDestroy; refresh draws the first state from what the pen managers report at this
        // moment.
        deviceController = new DeviceStatusController();
        deviceController.refresh();
        penStatusSource = new PenStatusObserver(this);
        // Each report updates isForeground, which shouldAutoConnect reads whenever it is called.
        penStatusSource
                .observe(foreground -> onPenStatusChanged(foreground));

        // Constructed with this activity, the lifecycle owner and the book container; no reference
        // to it is kept here.
        new BookListPresenter(this, this, bookViewGroup);

        // The relay attaches itself to this activity's lifecycle, so no reference is kept here
        // either.
        new PointDataRelay(this, this);
    }

    /**
     * Auto-connect starts only on a foreground report, and only when shouldAutoConnect also
     * agrees; a background report just clears the flag.
     */
    private void onPenStatusChanged(Boolean foreground) {
        isForeground = foreground;
        if (foreground && shouldAutoConnect()) {
            PenAutoConnector.getInstance()
                    .start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, which pairs with the stop in onPause.
        if (shouldAutoConnect()) {
            PenAutoConnector.getInstance()
                    .start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PenAutoConnector.getInstance()
                .stop();
    }

    @Override
    public void onDestroy() {
        // Removes the controller's listeners from the shared PenStore and PenManager
        // instances, which would otherwise keep calling into this screen.
        deviceController.release();
        super.onDestroy();
    }

    /**
     * Returns true only when the screen is in the foreground, no pen is connected now and a pen is
     * bound. Example: foreground, currentPen null and a bound pen gives true; the same with a pen
     * connected returns false at the second check.
     */
    private boolean shouldAutoConnect() {
        if (!isForeground) {
            return false;
        }
        Pen connected = PenManager
                .getInstance()
                .currentPen();
        if (connected != null) {
            return false;
        }
        Pen pen = PenStore.getBoundPen();
        return pen != null;
    }

    /**
     * Owns the device and sync area: its listeners, the connect and sync animators, and the
     * connect timeout. refresh cancels this transient state first and then draws one of the three
     * states, so animations from an earlier state do not keep running on a layout that has been
     * replaced.
     */
    class DeviceStatusController {
        private NoteSyncManager.SyncListener syncListener;
        private ObjectAnimator syncAnimator;

        /**
         * Non-null while a manual connect attempt is waiting; onConnectClick uses it to tell a
         * first tap from a cancelling tap.
         */
        private Disposable pairTimeout;
        private ObjectAnimator connectAnimator;
        /**
         * When a pen is removed from the store, the area is redrawn, a disconnect command is sent
         * and auto-connect is stopped.
         */
        private PenStore.Listener penDisconnectListener = new PenStore.Listener() {
            @Override
            public void onPenRemoved(String macAddress) {
                refresh();
                BiBiCommand.disconnect(getApplicationContext());
                PenAutoConnector.getInstance()
                        .stop();
            }
        };

        private PenCallback penListener;

        /**
         * Registers with both shared managers and starts the pen service connection; release
         * removes both registrations.
         */
        public DeviceStatusController() {
            PenStore.getInstance()
                    .addListener(penDisconnectListener);
            penListener = new PenCallback() {
                @Override
                public void didConnect(BluetoothDevice bluetoothDevice, int i, int i1) {
                    refresh();
                }

                @Override
                public void didDisconnect(BluetoothDevice bluetoothDevice, int i, int i1) {
                    refresh();
                }

                @Override
                public void notifyBattery(int i) {
                    // The battery text is written only while a pen is connected. The TextView is
                    // looked up on each call because refresh replaces the status layout; a level
                    // of 85, for example, shows as the label followed by 85%.
                    Pen connected = PenManager
                            .getInstance()
                            .currentPen();
                    if (connected != null) {
                        ((TextView) deviceStatusViewGroup.findViewById(R.id.device_status_battery)).setText(String.format("电量%s%%", i));
                    }
                }
            };
            PenManager.getInstance()
                    .addListener(penListener);
            PenManager.getInstance()
                    .connectService(getApplicationContext());
        }

        public void release() {
            // On top of the cleanup that refresh does, this removes the two listeners that the
            // constructor added.
            if (pairTimeout != null) {
                pairTimeout.dispose();
            }
            if (connectAnimator != null) {
                connectAnimator.cancel();
                connectAnimator = null;
            }
            if (syncListener != null) {
                NoteSyncManager.getInstance()
                        .removeListener(syncListener);
                syncListener = null;
            }
            if (syncAnimator != null) {
                syncAnimator.cancel();
                syncAnimator = null;
            }
            PenManager.getInstance()
                    .removeListener(penListener);
            PenStore.getInstance()
                    .removeListener(penDisconnectListener);
        }

        /**
         * Picks a state by priority: a connected pen comes before a bound one, and with neither
         * the empty state is shown. Example: currentPen null with a bound pen gives the
         * disconnected state. Cleanup runs first because every state replaces the layouts that the
         * animators and the timeout work on.
         */
        public void refresh() {
            if (pairTimeout != null) {
                pairTimeout.dispose();
                pairTimeout = null;
            }
            if (connectAnimator != null) {
                connectAnimator.cancel();
                connectAnimator = null;
            }
            if (syncListener != null) {
                // Only showConnectedState attaches a new sync listener, so the other two states
                // get no sync callbacks.
                NoteSyncManager.getInstance()
                        .removeListener(syncListener);
            }
            if (syncAnimator != null) {
                syncAnimator.cancel();
                syncAnimator = null;
            }
            Pen connected = PenManager
                    .getInstance()
                    .currentPen();
            Pen pen = PenStore.getBoundPen();
            if (connected != null) {
                showConnectedState();
            } else if (pen != null) {
                showDisconnectedState();
            } else {
                showEmptyState();
            }
        }

        /**
         * Used when no pen is bound. The click listener is set on the action container itself, so
         * a tap anywhere in it opens pairing.
         */
        private void showEmptyState() {
            titleBar.showRightButton(false);
            deviceNameView.setText(R.string.smartpen_default_name);
            deviceStatusViewGroup.removeAllViews();
            ViewHelper.inflate(deviceStatusViewGroup, R.layout.smartpen_device_status_empty);
            deviceActionViewGroup.removeAllViews();
            ViewHelper.inflate(deviceActionViewGroup, R.layout.smartpen_device_action_empty);
            deviceActionViewGroup.setOnClickListener(view -> onPairClick(view));
            syncViewGroup.setVisibility(View.GONE);
        }

        private void onPairClick(View view) {
            Router.getInstance().open(BookListActivity.this, "/smartpen/pair");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void showConnectedState() {
            // Reads currentPen again and relies on refresh having just seen it non-null.
            Pen pen = PenManager
                    .getInstance()
                    .currentPen();

            titleBar.showRightButton(true);
            deviceNameView.setText(pen.alias);
            deviceStatusViewGroup.removeAllViews();
            ViewHelper.inflate(deviceStatusViewGroup, R.layout.smartpen_device_status_connected);
            deviceActionViewGroup.removeAllViews();
            ViewHelper.inflate(deviceActionViewGroup, R.layout.smartpen_device_action_connected);
            deviceActionViewGroup.setOnClickListener(view -> onDisconnectClick(view));

            // Any earlier sync listener is removed first, so repeated redraws do not stack
            // listeners.
            if (syncListener != null) {
                NoteSyncManager.getInstance()
                        .removeListener(syncListener);
            }
            syncListener = new NoteSyncManager.SyncListener() {
                @Override
                public void onSyncStart() {
                    // The callbacks look up syncViewGroup through the outer activity at the moment
                    // they run.
                    showSyncing(getActivity().syncViewGroup);
                }

                @Override
                public void onSyncFinish() {
                    showLastSync(getActivity().syncViewGroup);
                }
            };
            NoteSyncManager.getInstance()
                    .addListener(syncListener);
            // The listener reports only later changes, so the row is set here from the current
            // sync state.
            if (NoteSyncManager.getInstance()
                    .isSyncing()) {
                showSyncing(syncViewGroup);
            } else {
                showLastSync(syncViewGroup);
            }
        }

        private void onDisconnectClick(View view) {
            BiBiCommand.disconnect(getApplicationContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void showDisconnectedState() {
            // Used when a pen is bound but not connected. The sync row is hidden, and auto-connect
            // may start at once if shouldAutoConnect holds.
            Pen pen = PenStore.getBoundPen();

            titleBar.showRightButton(true);
            deviceNameView.setText(pen.alias);
            deviceStatusViewGroup.removeAllViews();
            ViewHelper.inflate(deviceStatusViewGroup, R.layout.smartpen_device_status_disconnected);
            deviceActionViewGroup.removeAllViews();
            ViewHelper.inflate(deviceActionViewGroup, R.layout.smartpen_device_action_disconnected);
            deviceActionViewGroup.setOnClickListener(view -> onConnectClick(view));

            syncViewGroup.setVisibility(View.GONE);

            if (shouldAutoConnect()) {
                PenAutoConnector.getInstance()
                        .start();
            }
        }

        /**
         * Works as a toggle. With no attempt pending, it asks the connector to connect now and
         * starts a spinner and a 10 second timeout. A tap while an attempt is pending cancels the
         * timeout and the spinner and restores the button. A successful connect reaches refresh
         * through didConnect, and refresh disposes the timeout.
         */
        private void onConnectClick(View view) {
            ImageView progressView = deviceActionViewGroup.findViewById(R.id.device_action_progress);
            TextView textView = deviceActionViewGroup.findViewById(R.id.device_action_text);
            if (pairTimeout == null) {
                PenAutoConnector.getInstance()
                        .connectNow();
                // Emits one value after 10 seconds and handles it on the main thread; if the
                // timeout is disposed before then, onPairTimeout does not run.
                pairTimeout = Observable
                        .just(1)
                        .delay(10, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> onPairTimeout(progressView, textView, integer), e -> onPairError(e));
                connectAnimator = PairActivity.createLoadingAnimator(progressView);
                progressView.setVisibility(View.VISIBLE);
                connectAnimator.start();
                textView.setText("连接中");
            } else {
                pairTimeout.dispose();
                pairTimeout = null;
                if (connectAnimator != null) {
                    connectAnimator.cancel();
                    connectAnimator = null;
                }
                resetConnectButton(progressView, textView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Clearing pairTimeout lets the next tap start a fresh attempt; the toast reports that no
         * pen was found.
         */
        private void onPairTimeout(ImageView progressView, TextView textView, Integer result) throws Exception {
            pairTimeout = null;
            if (connectAnimator != null) {
                connectAnimator.cancel();
                connectAnimator = null;
            }
            resetConnectButton(progressView, textView);
            ToastUtils.show("未找到笔");
        }

        /**
         * Clears pairTimeout so that a later tap starts a new attempt.
         */
        private void onPairError(Throwable t) throws Exception {
            pairTimeout = null;
        }

        private void resetConnectButton(ImageView progressView, TextView textView) {
            progressView.setVisibility(View.GONE);
            textView.setText("立即连接");
        }

        /**
         * The animator is created on first use and reused while syncing; showLastSync cancels it
         * and drops it.
         */
        private void showSyncing(ViewGroup syncViewGroup) {
            ImageView iconView = syncViewGroup.findViewById(R.id.sync_icon);
            if (syncAnimator == null) {
                syncAnimator = PairActivity.createLoadingAnimator(iconView);
            }
            syncAnimator.start();
            new ViewHelper(syncViewGroup).setText(R.id.sync_text, (CharSequence) "笔记同步中…");
            ViewHelper.setVisible(syncViewGroup, true);
        }

        /**
         * A last sync time of zero or less hides the row; otherwise the label shows the formatted
         * date and clock time, separated by two spaces.
         */
        private void showLastSync(ViewGroup syncViewGroup) {
            if (syncAnimator != null) {
                syncAnimator.cancel();
                syncAnimator = null;
            }
            long lastSyncTime = NoteSyncManager.getInstance()
                    .getLastSyncTime();
            if (lastSyncTime <= 0) {
                ViewHelper.setVisible(syncViewGroup, false);
                return;
            }
            new ViewHelper(syncViewGroup).setText(R.id.sync_text, (CharSequence) String.format("上次同步时间：%s  %s", TimeFormatter.formatDate(lastSyncTime), TimeFormatter.formatClock(lastSyncTime)));
            ViewHelper.setVisible(syncViewGroup, true);
        }

        /**
         * Gives the anonymous sync listener a named handle to the outer activity.
         */
        final BookListActivity getActivity() {
            return BookListActivity.this;
        }
    }

    /**
     * Bridges pen callbacks into an Rx stream. The create lambda stores its emitter, the pen
     * listener pushes the first point of each batch into it, and the subscriber opens the touched
     * page on the main thread.
     */
    static class PointDataRelay {

        /**
         * Declared volatile because it is written when the stream is subscribed on an io thread
         * and read in the pen callback; points that arrive before it is set are dropped.
         */
        private volatile Emitter<PointData> pointSubject;
        private Disposable pointSubscription;
        private PenCallback pointListener;

        public PointDataRelay(LifecycleOwner lifecycleOwner, Context context) {
            // throttleFirst passes the first point and then drops the rest for 3 seconds. Example:
            // points at 0 s, 1 s, 2.5 s and 3.2 s open a page only at 0 s and 3.2 s.
            pointSubscription = Observable
                    .<PointData>create(emitter -> bindEmitter(emitter))
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pointData -> openBookView(context, pointData), e -> ignoreError(e));

            pointListener = new PenCallback() {
                @Override
                public void notifyRealTimePointData(List<PointData> list) {
                    // Empty batches are dropped. Otherwise only the first point of
                    // each batch is forwarded.
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    Emitter<PointData> subject = pointSubject;
                    if (subject != null) {
                        subject.onNext(list.get(0));
                    }
                }
            };
            PenManager.getInstance()
                    .addListener(pointListener);
            lifecycleOwner
                    .getLifecycle()
                    .addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onStart(LifecycleOwner owner) {
                            // onStart and onStop add and remove pointListener. onDestroy disposes the subscription
                            // and completes the stream.
                            PenManager
                                    .getInstance()
                                    .addListener(pointListener);
                        }

                        @Override
                        public void onStop(LifecycleOwner owner) {
                            PenManager
                                    .getInstance()
                                    .removeListener(pointListener);
                        }

                        @Override
                        public void onDestroy(LifecycleOwner owner) {
                            if (pointSubscription != null) {
                                pointSubscription.dispose();
                            }
                            if (pointSubject != null) {
                                pointSubject.onComplete();
                            }
                        }
                    });
        }

        private void bindEmitter(ObservableEmitter<PointData> emitter) throws Exception {
            pointSubject = emitter;
        }

        /**
         * Sync is paused before the page opens. Example: page id 12 with paper type 3 routes to
         * /smartpen/book/view/12/3.
         */
        private static void openBookView(Context context, PointData pointData) throws Exception {
            NoteSyncManager.getInstance()
                    .pauseSync();
            Router.getInstance()
                    .open(context, String.format("/smartpen/book/view/%s/%s", pointData.getPage_id(), pointData.getPaper_type()));
        }

        /**
         * Errors are swallowed, but as in any Rx stream an error still ends the subscription, so
         * later points open nothing.
         */
        private static void ignoreError(Throwable t) throws Exception {

        }
    }
}
