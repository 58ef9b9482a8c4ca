/*
 * Runs a shared video study room: a horizontally paged seat grid, a room ticket fetched through
 * CoStudyRoomViewModel, and a VideoRenderer that records the user's own video frames and uploads
 * them. Engine events arrive through one CallbackListener registered in initViewModel; they update
 * the view model's seat users, speakers and durations, then refreshSeats reorders that list and
 * hands it to SeatGridAdapter, while each video frame goes straight to the matching seat's view
 * holder. onCreate runs initViews before initViewModel, so seatAdapter, layoutManager and the
 * views exist before any callback or observer uses them. After a seat is taken, restartRoom starts
 * a new recorder and a one-shot five-minute upload timer; a back-press interceptor offers exit
 * dialogs that end in a final upload. onDestroy disposes both timers and unregisters the listener
 * from the engine, which the view model keeps.
 */
package com.vallenix.android.module.coroom.coroom;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.coroom.R;
import com.vallenix.android.module.coroom.dailog.ConfirmCancelDialog;
import com.vallenix.android.module.coroom.dailog.StudyTimeTargetDialog;
import com.vallenix.android.module.coroom.data.CoStudyRoom;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.module.video.data.GeneralMessage;
import com.vallenix.android.module.video.data.KickUserMessage;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.truman.common.data.RGBData;
import com.vallenix.android.module.video.data.RoomExtraInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.UserInfo;
import unnamed.VideoYuv;
import com.vallenix.android.truman.engine.CallbackListener;
import com.hhl.recyclerviewindicator.CirclePageIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ServiceLocator;
import unnamed.ChatDialog;
import unnamed.BackgroundSchedulers;
import unnamed.RouteRequest;
import io.reactivex.Observable;
import unnamed.LiveStateManager;
import unnamed.StringUtils;
import unnamed.InformCallback;
import unnamed.SeatItemDecoration;
import unnamed.Router;
import unnamed.RoomRequests;
import unnamed.ChatPresenter;
import unnamed.PermissionRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModelProvider;
import unnamed.SeatSnapHelper;
import unnamed.DisplayUtils;
import unnamed.UserSession;
import unnamed.TimeFormatter;
import io.reactivex.disposables.Disposable;
import unnamed.ConfirmCallback;
import unnamed.VideoRenderer;
import unnamed.PermissionGrantCallback;
import unnamed.DimenConverter;
import java.util.function.Function;
import unnamed.DurationFormatter;
import unnamed.ShareHandler;
import unnamed.WindowUtils;
import unnamed.ShareLinks;

@Route({"/costudyroom"})
public class CoStudyRoomActivity extends BaseActivity {
    // Shown only by onError, with the error code appended to its text.
    @BindView
    public TextView hint;

    // Hidden when a ticket arrives, when the ticket request fails, or when the engine reports an
    // error.
    @BindView
    public View loading;

    // Made visible once holdSeatResult reports no error, that is, once the user holds a seat.
    @BindView
    public Group alreadyHoldSeatViews;

    @BindView
    public TextView openTime;

    // Take-seat button: shown after a ticket is applied, hidden on success or on an engine error,
    // and made unclickable in initViews when the room is already full.
    @BindView
    public TextView holdSeat;

    @BindView
    public View commentEntry;

    // Unread-chat dot: shown on each chat message unless commentPointSuppressed is set, and hidden
    // when the chat dialog is opened.
    @BindView
    public View newCommentPoint;

    // Horizontal two-row grid whose height is derived from the screen width in initViews.
    @BindView
    public RecyclerView seatPager;

    @BindView
    public CirclePageIndicator pagerIndicator;

    @BindView
    public View shareBtn;

    @BindView
    public TitleBar titleBar;
    // Passed to the view model, and reused in the moment post link and the leave report.
    @RequestParam
    public long userLectureId;
    // Non-null only while recording; created in initViewModel and restartRoom, and set to null
    // after a successful upload, so later submitVideo calls return early until restartRoom runs
    // again.
    public VideoRenderer videoRenderer;
    // May be null; every method that reads it checks first, and without it no ticket is requested
    // and no recorder is created.
    @RequestParam
    public CoStudyRoom lessonRoom;
    // Used to build both the share image URL and the moment image URL.
    @RequestParam
    public String shareId;

    public CoStudyRoomMessagePresenter messagePresenter;
    public CoStudyRoomViewModel viewModel;

    public SeatGridAdapter seatAdapter;
    public GridLayoutManager layoutManager;
    // Holds the current user's id from UserSession; onVideoFrame compares each frame's netId with
    // it to choose which frames to record.
    public int selfIndex;

    // While true, incoming chat messages leave the unread dot hidden; resetCommentPoint clears it.
    public boolean commentPointSuppressed = false;
    // Set after a successful upload, so that a later exit through submitVideo(true) only reports
    // the leave and skips a second upload.
    public boolean uploaded;
    // Handle of the one-shot five-minute upload timer; disposed after each upload request starts
    // and in onDestroy.
    public Disposable timerDisposable;
    // Per-second seat-time ticker; replaced on every onRoomInfo callback.
    public Disposable seatTimer;
    // Kept so onDestroy can unregister it; it stays null when onCreate returns early, which is how
    // onDestroy knows to skip the engine cleanup.
    public CallbackListener engineListener;

    // Builds the share dialog for channels 5, 0, 1, 2 and 4, in that order. For each channel
    // chosen, the lambda makes a fresh ShareInfo with the given title and an image URL from
    // ShareUtils.buildImageUrl. The overridden handler wraps the default handler for the channel
    // and its share passes straight through to it.
    public static void showShareDialog(String imageUrl, String title, FbActivity activity) {
        Function<Integer, ShareHandler.InfoProvider> shareTaskProvider = channel -> {
            ShareInfo info = new ShareInfo();
            info.setTitle(title);
            // The flag is false for channel 5 and true for every other channel.
            info.setImageUrl(ShareUtils.buildImageUrl(imageUrl, channel.intValue() != 5));
            return ShareHelper.createInfoProvider(info, channel);
        };
        new ShareDialog(activity, activity.getDialogManager(), shareTaskProvider, new int[]{5, 0, 1, 2, 4}) {
            @Override
            public ShareHandler createShareHandler(int channel, ShareHandler.InfoProvider provider) {
                return new ShareHandler(super.createShareHandler(channel, provider)) {
                    @Override
                    public void share(ShareInfo info) {
                        super.share(info);
                    }
                };
            }
        }.show(false);
    }

    // Shown by the back interceptor while study-target time remains. onCancel starts the final
    // upload with needFinish true, which ends the activity on every upload outcome. onConfirm only
    // installs the same back interceptor again, so the user stays in the room.
    public final void showRemainingTimeDialog(long timeLeft) {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, getDialogManager(),
                "还差" + DurationFormatter.formatMinutes(timeLeft) + "分钟就达到你的自习目标了，确定要退出吗？", "确定退出",
                "继续自习", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                checkStudyTarget();
            }

            @Override
            public void onCancel() {
                submitVideo(true);
            }
        });
        dialog.show();
    }

    public final void showNoticeDialog(@NonNull String msg) {
        // An empty message shows nothing, so callers can pass any text without checking.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, getDialogManager(), msg, null, "知道了", null);
        dialog.show();
    }

    // A first-run gate: the preference file and key share one name, and the flag defaults to true.
    // It is cleared only on confirm, so cancelling the gallery, which finishes the activity, shows
    // it again next time.
    public final void showDemoGalleryOrTarget() {
        SharedPreferences sharedPreferences = getSharedPreferences("show_co_study_demo_gallery_dialog",
                Context.MODE_PRIVATE);
        boolean show = sharedPreferences.getBoolean("show_co_study_demo_gallery_dialog", true);
        if (show) {
            ShowImageListDialog dialog = new ShowImageListDialog(this, getDialogManager(), new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    CoStudyRoomActivity.this.showStudyTargetDialog();
                    sharedPreferences.edit().putBoolean("show_co_study_demo_gallery_dialog", false).apply();
                }

                @Override
                public void onCancel() {
                    CoStudyRoomActivity.this.finish();
                }
            });
            dialog.show();
        } else {
            showStudyTargetDialog();
        }
    }

    public final void showStudyTargetDialog() {
        // The chosen target goes to the view model. When the user also picks sharing, a moment is
        // posted with the formatted target in its text and an image built from shareId. Cancel
        // does nothing, so the user stays where they were.
        StudyTimeTargetDialog dialog = new StudyTimeTargetDialog(this, false, new StudyTimeTargetDialog.Listener() {
            @Override
            public void onTargetSelected(int timeTarget, boolean isShare) {
                viewModel.setStudyTarget(timeTarget);
                if (isShare) {
                    String channelMsg = "我在#精品班#学霸自习室计划自习" + DurationFormatter.formatMinutes(timeTarget) + "，一起加入吧";
                    String imageUrl = ShareLinks.getMomentImageUrl(CoStudyRoomActivity.this.shareId);
                    CoStudyRoomActivity.this.postToMoments(imageUrl, channelMsg);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public final void showKickedDialog() {
        // Both buttons finish the activity, so a kicked user cannot stay in the room.
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, getDialogManager(),
                "由于严重违法自习室公约，你被系统移出自习室", null, "知道了", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                CoStudyRoomActivity.this.finish();
            }

            @Override
            public void onCancel() {
                CoStudyRoomActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * 更新视频座位表
     *
     * 老师排在首位，其次是开启视频的用户，其余用户排在最后。
     */
    public void refreshSeats() {
        // Without room info, the current order and count are left as they are.
        RoomInfo roomInfo = viewModel.getRoomEngine().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        List<UserInfo> speakingUsers = new ArrayList<>();
        List<UserInfo> unrelateds = new ArrayList<>();
        // This list object is cleared and refilled in place below, so whoever holds the same list
        // sees the new order. Example: [A with video, T of type 1, B without video] becomes [T, A,
        // B].
        final List<UserInfo> userInfos = viewModel.getSeatUsers();
        for (UserInfo user : userInfos) {
            // Null when the user has no entry among the room's speakers; such a user is treated as
            // having no video.
            Speaker speaker = roomInfo.getSpeakerByUid(user.getId());
            if (user.getType() == 1) {
                // With more than one type-1 user, the one met last ends up first.
                speakingUsers.add(0, user); // 将老师放在第一位
            } else if (speaker != null && speaker.isVideoOpen()) {
                speakingUsers.add(user);
            } else {
                unrelateds.add(user);
            }
        }
        userInfos.clear();
        userInfos.addAll(speakingUsers);
        userInfos.addAll(unrelateds);
        seatAdapter.setUsers(userInfos);
        // One entry is subtracted from the count, so three seated users show 2 and a single user
        // shows 0.
        updateStudyCount(userInfos.size() > 1 ? userInfos.size() - 1 : 0);
    }

    // A frame is drawn only if its user's seat holder is currently laid out; otherwise it is
    // dropped. Because the own-frame branch comes after those checks, the user's own video is
    // recorded only while their seat is on screen.
    public final void onVideoFrame(int netId, VideoYuv.Frame frame) {
        int position = seatAdapter.findPosition(netId);
        if (position < 0) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = seatPager.findViewHolderForAdapterPosition(position);
        if (!(viewHolder instanceof SeatGridAdapter.SeatViewHolder)) {
            return;
        }
        final SeatGridAdapter.SeatViewHolder holder =
                (SeatGridAdapter.SeatViewHolder) viewHolder;
        holder.renderFrame(frame);
        if (netId == selfIndex && videoRenderer != null) {
            // Wraps the pixel data just rendered in the holder, so the recording matches what the
            // seat shows.
            RGBData rgbData = new RGBData(0, holder.getFrameData());
            videoRenderer.addFrame(rgbData);
        }
    }

    public final void submitVideo(final boolean needFinish) {
        // After an earlier successful upload, exiting only reports the leave; no new upload starts
        // and the activity is not finished here.
        if (needFinish && uploaded) {
            reportUserLeave();
            return;
        }
        // With no recorder there is nothing to upload, and the pending timer is left as it is.
        if (videoRenderer == null) {
            return;
        }
        if (needFinish) {
            loadingDialog.showProgress(this, "正在上传视频集锦");
        }

        videoRenderer.upload(RoomRequests.uploadParams(lessonRoom.getId()), new RspObserver<Boolean>() {
            @Override
            public void onFailed(ApiException t) {
                super.onFailed(t);
                if (needFinish) {
                    loadingDialog.dismissProgress();
                    ToastUtils.showLong("视频生成失败");
                    CoStudyRoomActivity.this.finish();
                }
            }

            @Override
            public void onFailed(BaseRsp<Boolean> rsp) {
                if (needFinish) {
                    loadingDialog.dismissProgress();
                    ToastUtils.showLong("视频上传失败");
                    CoStudyRoomActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(@NonNull Boolean isSuccess) {
                // Clearing the recorder makes later calls return early until restartRoom creates a
                // new one, and the uploaded flag turns the exit path into a leave report only.
                uploaded = true;
                videoRenderer = null;
                if (needFinish) {
                    reportUserLeave();
                    loadingDialog.dismissProgress();
                    CoStudyRoomActivity.this.finish();
                }
            }
        });
        // Cancels the pending five-minute timer whether this call came from that timer or from an
        // exit dialog.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public final void startTimer() {
        // A single emission, not a repeating one: one periodic upload five minutes after
        // restartRoom, then none until restartRoom runs again. Each call replaces the stored
        // handle, and timer errors only show a toast.
        timerDisposable = Observable.timer(5L, TimeUnit.MINUTES).subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        aLong -> CoStudyRoomActivity.this.submitVideo(false),
                        throwable -> ToastUtils.showLong("Message: " + throwable.getMessage()));
    }

    public final void initViewModel() {
        // The view model outlives the activity, which is why onDestroy must detach the engine
        // listener.
        viewModel = new ViewModelProvider(this).get(CoStudyRoomViewModel.class);
        viewModel.setUserLectureId(userLectureId);
        // userLectureId is set before bindActivity, so the view model already has it when it is
        // bound.
        viewModel.bindActivity(this);
        messagePresenter = new CoStudyRoomMessagePresenter(this, viewModel.getRoomEngine());
        messagePresenter.setChatPresenter(ServiceLocator.get(ChatPresenter.class));
        selfIndex = UserSession.getInstance().getUserId();
        if (lessonRoom != null) {
            // Recording starts as soon as a room is given, even before a seat is held; restartRoom
            // later replaces this recorder.
            videoRenderer = new VideoRenderer(lessonRoom.getId());
            videoRenderer.start();
        }

        engineListener = new CallbackListener() {
            @Override
            public void onVideoYUV(int netId, int seat, VideoYuv.Frame frame) {
                // The netId, not the seat value, is what onVideoFrame receives and looks up.
                onVideoFrame(netId, frame);
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                // Each room info update stores the speakers, re-sorts the seats and restarts the
                // per-second seat ticker, disposing the previous one.
                List<Speaker> speakers = roomInfo.getSpeakingUserList();
                viewModel.setSpeakers(speakers);
                refreshSeats();
                startSeatTimer();
            }

            @Override
            public void onStartClass(long currentTimeMillis) {
                // Only logs the class start time; nothing in the UI changes.
                Log.d("onRoomInfo", currentTimeMillis + "");
            }

            @Override
            public void onChatMessagedReceived(Message message) {
                if (commentPointSuppressed) {
                    return;
                }
                newCommentPoint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code) {
                // Replaces the take-seat button with a hint that carries the code, so the user
                // sees why they cannot join.
                ToastUtils.showLong("Live error, code: " + code);
                loading.setVisibility(View.GONE);
                holdSeat.setVisibility(View.GONE);
                hint.setVisibility(View.VISIBLE);
                hint.setText("请稍后再试：" + code);
            }

            @Override
            public void onMicCanceled(int seat, int netId) {
                // Seat changes update the view model first, then re-sort; the extra flags of
                // onMicApproved are not used.
                viewModel.removeSeatUser(netId);
                refreshSeats();
            }

            @Override
            public void onMicApproved(UserInfo userInfo, int seat, boolean b, boolean b1, boolean b2,
                                      boolean b3) {
                viewModel.addSeatUser(userInfo);
                refreshSeats();
            }

            @Override
            public void onRoomExtraInfo(RoomExtraInfo roomExtraInfo) {
                viewModel.setUserDurations(roomExtraInfo.getUserDurationMap());
            }

            @Override
            public void onKickUserPkt(KickUserMessage kickUserMessage) {
                User user = UserSession.getInstance().getUser();
                // Kick messages with no target, or arriving when no user is signed in, are
                // ignored; otherwise only a kick aimed at the current user shows the dialog.
                if (kickUserMessage.targetUser == null || user == null) {
                    return;
                }
                if (kickUserMessage.targetUser.getId() == user.getId()) {
                    showKickedDialog();
                }
            }

            @Override
            public void onGeneralMsgPkt(GeneralMessage msg) {
                User user = UserSession.getInstance().getUser();
                // A null target list means the notice is for everyone; a non-null list limits it
                // to the listed users. A missing message text falls back to the default rules
                // notice.
                if (msg.targetUserIds != null) {
                    if (user == null || !msg.targetUserIds.contains(user.getId())) {
                        return;
                    }
                }
                String text = StringUtils.isNotEmpty(msg.message) ? msg.message
                        : "老师发现你违反了自习室公约。请检视自己的行为，注意发言素质，保证画面合规，认真学习哟～";
                showNoticeDialog(text);
            }
        };
        viewModel.getRoomEngine().addCallbackListener(engineListener);
        // The take-seat button becomes available only after a ticket has been applied.
        viewModel.getTicketData().observe(this, ticket -> {
            viewModel.applyTicket(ticket);
            holdSeat.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        });
        viewModel.getTicketError().observe(this, throwable -> {
            ToastUtils.showLong("" + throwable.getMessage());
            loading.setVisibility(View.GONE);
        });
        viewModel.getHoldSeatResult().observe(this, micError -> {
            // A null result means the seat was taken: the seat views switch, the grid is re-sorted
            // and restartRoom starts a fresh recorder and the five-minute timer. Any other value
            // is the error text to show.
            if (micError == null) {
                holdSeat.setVisibility(View.GONE);
                alreadyHoldSeatViews.setVisibility(View.VISIBLE);
                refreshSeats();
                restartRoom();
            } else {
                ToastUtils.showShort(micError);
            }
        });

        // Without a room no ticket is requested, so the loading view stays visible.
        if (lessonRoom != null) {
            viewModel.requestTicket(lessonRoom);
        }

        // The activity finishes on both outcomes; only a successful exit reports the leave.
        viewModel.getExitResult().observe(this, throwable -> {
            if (throwable == null) {
                reportUserLeave();
            } else {
                ToastUtils.showLong("" + throwable.getMessage());
            }
            finish();
        });

        viewModel.getNoticeMessage().observe(this, msg -> showNoticeDialog(msg));
    }

    public final void requestPermissions(final FbActivity activity, final Runnable listener) {
        // Asks for audio, camera and storage in one request; the callback gets this activity and
        // the runnable to run once granted.
        PermissionRequest permissionRequest = PermissionRequest.with(activity);
        permissionRequest.permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionRequest.request(new PermissionGrantCallback(this, listener, activity));
    }

    public final void initViews() {
        // Height is width / 27 * 32; for a 1080 px wide screen that is 1280 px.
        seatPager.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth() / 27f * 32);
        // Two rows laid out horizontally. The adapter, snap helper and indicator use the same 2
        // rows and 3 columns, so one page holds six seats, and changing one of them without the
        // others misaligns paging.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        seatPager.setLayoutManager(layoutManager);
        // The teacher id is -1 when the room, episode or teacher is missing.
        seatAdapter = new SeatGridAdapter(2, 3, getTeacherUserId(), userInfo -> onSeatClicked(userInfo));
        seatPager.setAdapter(seatAdapter);
        seatPager.addItemDecoration(new SeatItemDecoration());

        final SeatSnapHelper snapper = new SeatSnapHelper();
        snapper.setRowCount(2);
        snapper.setColumnCount(3);
        snapper.attachToRecyclerView(seatPager);
        pagerIndicator.setRecyclerView(seatPager);
        pagerIndicator.setPageColumn(3);

        holdSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take-seat flow continues to the gallery or target dialog only after the
                // permissions are handled.
                requestPermissions(CoStudyRoomActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        showDemoGalleryOrTarget();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (lessonRoom != null) {
            // A room at or over capacity, e.g. 20 dispatched users in a 20-seat room, gets a
            // disabled "full" button.
            if (lessonRoom.getUserCapacity() <= lessonRoom.getDispatchedUserCount()) {
                holdSeat.setText("座位已满");
                holdSeat.setBackgroundResource(R.drawable.coroom_study_room_no_seat_bg);
                holdSeat.setClickable(false);
            }
            if (lessonRoom.getEpisode() != null) {
                BaseEpisode episode = lessonRoom.getEpisode();
                if (episode.getTitle() != null) {
                    // Titles longer than six characters are cut to their first six plus "...", so
                    // an eight-character title shows six characters and the ellipsis.
                    if (episode.getTitle().length() > 6) {
                        String title = episode.getTitle().substring(0, 6) + "...";
                        titleBar.setTitle(title);
                    } else {
                        titleBar.setTitle(episode.getTitle());
                    }
                }
                openTime.setText(DurationFormatter.formatTime(episode.getStartTime()) + "-" +
                        DurationFormatter.formatTime(episode.getEndTime()));
            }

            Drawable drawable = getResources().getDrawable(
                    R.drawable.coroom_study_room_title_point);
            // setCompoundDrawables draws with the drawable's existing bounds, so without these 6
            // dp bounds the dot would not appear.
            drawable.setBounds(0, 0, DimenConverter.dpToPx(6.0f),
                    DimenConverter.dpToPx(6.0f));  //Must be set
            titleBar.getRightTextView().setCompoundDrawables(drawable, null, null, null);
            titleBar.getRightTextView().setCompoundDrawablePadding(
                    DimenConverter.dpToPx(5.0f));
            titleBar.getRightTextView().setTextColor(0xffaeb6c2);
            // Starts the count from the room's dispatched users; refreshSeats overwrites it once
            // seats arrive.
            updateStudyCount(lessonRoom.getDispatchedUserCount());
        }

        commentEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newCommentPoint.setVisibility(View.GONE);
                // The chat dialog shares messagePresenter with the room and attaches to the
                // chat_view in this layout.
                ChatDialog c = new ChatDialog(messagePresenter, findViewById(R.id.chat_view));
                c.show(CoStudyRoomActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageUrl = ShareLinks.getShareImageUrl(shareId);
                // The share title uses the study duration at the moment of the click.
                long duration = viewModel.getStudyDuration();
                String title = "我已在#精品班#学霸自习室学习了" + DurationFormatter.formatMinutes(duration) + "，一起加入吧～";
                CoStudyRoomActivity.showShareDialog(imageUrl, title, CoStudyRoomActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void updateStudyTarget(long studyTime, String timeTarget) {
        // Passes straight through to the view model.
        viewModel.submitStudyTarget(studyTime, timeTarget);
    }

    @Override
    public int getLayoutId() {
        return R.layout.coroom_study_room_activity;
    }

    public void showPermissionDialog(final Runnable listener, final FbActivity activity, final boolean granted) {
        // When granted, the runnable runs at once; otherwise a non-cancelable dialog offers to ask
        // again or leave, handled by PermissionCallback.
        if (granted) {
            listener.run();
        } else {
            AlertDialog.Builder c = new AlertDialog.Builder(activity);
            c.setDialogManager(activity.getDialogManager());
            c.setMessage("此功能需要允许录音、存储和视频权限");
            c.setCancelable(false);
            c.setPositiveButton("申请权限");
            c.setNegativeButton("退出");
            c.setListener(new PermissionCallback(this, activity, listener));
            c.build().show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While another course is live, the room must not open: the activity prepares to exit and
        // returns before views, the view model or the back interceptor are set up, which is why
        // onDestroy checks its fields for null.
        if (LiveStateManager.getInstance().getCurrentRoom() != null && LiveStateManager.getInstance().isLiving()) { // 正在课程直播
            prepareForExit();
            AlertDialog.Builder c = new AlertDialog.Builder(this);
            c.setDialogManager(getDialogManager());
            c.setTitle("进入教室失败");
            c.setMessage("当前正在直播，无法观看其他课程");
            c.setCancelable(false);
            c.setNegativeButton(null);
            c.setPositiveButton("确定");
            c.setListener(new AlertDialog.Listener() {
                @Override
                public void onPositive() {
                    CoStudyRoomActivity.this.finish();
                }
            });
            c.build().show();
            return;
        }
        WindowUtils.setTranslucentStatus(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBar(getWindow());
        // Views first, then the view model, then the back interceptor; the interceptor reads the
        // view model, and the listener and observers use the adapter and views.
        initViews();
        initViewModel();
        checkStudyTarget();
    }

    @Override
    public void onDestroy() {
        // Disposing both timers stops any tick from touching views or starting an upload after
        // destruction.
        if (seatTimer != null) {
            seatTimer.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // The engine lives on in the view model, so its listeners must not keep this activity.
        if (engineListener != null) {
            viewModel.getRoomEngine().removeCallbackListener(engineListener);
            messagePresenter.release();
        }
        super.onDestroy();
    }

    public void resetCommentPoint() {
        commentPointSuppressed = false;
    }

    public final void checkStudyTarget() {
        // 拦截返回：根据自习进度弹出退出确认框
        setBackPressedInterceptor(() -> {
            // The remaining target time is checked before the study duration. Example: 0 ms
            // remaining with 12 minutes studied shows the continue dialog; when both are zero,
            // back is not consumed and leaves normally.
            long confirmTime = viewModel.getRemainingTargetTime();
            if (confirmTime > 0) {
                showRemainingTimeDialog(confirmTime);
                return true;
            }
            long studyTime = viewModel.getStudyDuration();
            if (studyTime > 0) {
                showContinueDialog(studyTime);
                return true;
            }
            return false;
        });
    }

    public void updateStudyCount(int count) {
        // The count is put into an HTML string resource and rendered with Html.fromHtml.
        titleBar.getRightTextView().setText(Html.fromHtml(getString(R.string.coroom_list_on_study_number, count)));
    }

    public final void restartRoom() {
        if (lessonRoom == null) {
            return;
        }

        // Each seat taken starts a new recorder in place of any earlier one, then arms the
        // five-minute upload.
        videoRenderer = new VideoRenderer(lessonRoom.getId());
        videoRenderer.start();

        startTimer();
    }

    public final void showContinueDialog(long studyTime) {
        // Uses the same callbacks as showRemainingTimeDialog: onCancel runs the final upload and
        // exit, and onConfirm installs the back interceptor again.
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this, getDialogManager(),
                "你已经自习了" + DurationFormatter.formatMinutes(studyTime) + "分钟，完成设定的目标，何不趁热打铁继续学习呢？",
                "确定退出", "继续自习", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                checkStudyTarget();
            }

            @Override
            public void onCancel() {
                submitVideo(true);
            }
        });
        dialog.show();
    }

    public final void postToMoments(@NonNull String image, String text) {
        // The moment always carries exactly one image, the one passed in.
        List<String> photoList = new ArrayList<>();
        photoList.add(image);
        // The link points back to the room list for this userLectureId with a fixed source;
        // request code 10000 is attached to the route.
        Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                .path("/moment/post/create/quiet")
                .param("text", text)
                .param("linkText", "精品班").param("link", String.format(Locale.getDefault(),
                        "/coroom/list?userLectureId=%d&source=圈子", userLectureId))
                .param("images", photoList)
                .requestCode(10000).build());
    }

    public final void reportUserLeave() {
        // Without a room there is no study room id to report, so nothing is sent.
        if (lessonRoom == null) {
            return;
        }
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/costudyroom/user/report")
                .param("userLectureId", userLectureId)
                .param("studyRoomId", lessonRoom.getStudyRoomId()).build();
        Router.getInstance().open(this, request);
    }

    public final long getTeacherUserId() {
        if (lessonRoom != null && lessonRoom.getEpisode() != null
                && lessonRoom.getEpisode().getTeacher() != null) {
            return lessonRoom.getEpisode().getTeacher().getUserId();
        }
        // -1 stands for an unknown teacher; it is also what initViews passes to the adapter.
        return -1;
    }

    public final void startSeatTimer() {
        // Each second the visible seats' elapsed study times are computed and applied on the
        // main scheduler. Only positions from the first fully visible item up to and including
        // the last fully visible one are checked. User index 0 and indexes at
        // or past getUserCount are skipped. Errors are swallowed, which ends this subscription.
        if (seatTimer != null) {
            seatTimer.dispose();
        }
        seatTimer = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(tick -> {
            int start = layoutManager.findFirstCompletelyVisibleItemPosition();
            int end = layoutManager.findLastCompletelyVisibleItemPosition();
            ArrayMap<SeatGridAdapter.SeatViewHolder, String> timeMap = new ArrayMap<>();
            for (int i = start; i <= end; i++) {
                final int pos = seatAdapter.getUserIndex(i);
                if (pos <= 0 || pos >= seatAdapter.getUserCount()) {
                    continue;
                }
                // The adapter's users are read by index, so pos must be the index checked on the
                // line above.
                UserInfo userInfo = seatAdapter.getUsers().valueAt(pos);
                if (userInfo == null) {
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = seatPager.findViewHolderForAdapterPosition(i);
                if (!(viewHolder instanceof SeatGridAdapter.SeatViewHolder)) {
                    continue;
                }
                SeatGridAdapter.SeatViewHolder holder = (SeatGridAdapter.SeatViewHolder) viewHolder;
                // Elapsed time is measured from the user's entry time; a user who entered 90,000
                // ms ago is formatted from 90,000.
                String time = TimeFormatter.formatElapsed(System.currentTimeMillis() - userInfo.getEntryTime());
                timeMap.put(holder, time);
            }
            return timeMap;
        }).subscribeOn(BackgroundSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(map -> {
            // Study times are applied to holders collected on this tick; a holder recycled in
            // between gets its value anyway.
            for (int i = 0; i < map.size(); i++) {
                map.keyAt(i).setStudyTime(map.valueAt(i));
            }
        }, throwable -> {
        });
    }

    public final void onSeatClicked(UserInfo userInfo) {
        // A tap on an empty seat passes null and is ignored; otherwise a dialog opens with the
        // user's id, avatar and name and an InformCallback bound to this activity.
        if (userInfo == null) {
            return;
        }
        InformUserDialog informUserDialog = new InformUserDialog(this, getDialogManager(),
                userInfo.getId(), userInfo.getAvatar(), userInfo.getName(),
                new InformCallback(this));
        informUserDialog.show();
    }
}
