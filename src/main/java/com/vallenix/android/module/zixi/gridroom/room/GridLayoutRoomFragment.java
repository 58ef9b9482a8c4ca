/*
 * Runs a live study room screen laid out as a three-column grid, where the first row spans all
 * columns for the teacher's live view and each later cell is a seat. onCreate reads the room id
 * and the shared room controller. onActivityCreated builds the chat presenter, registers one
 * engine callback and loads room detail. From then on the callback's events drive the grid, mic
 * and mute state, the class timer, whiteboard strokes and the unread chat badge. Fields such as
 * myUid, isMuted, audioMuted, classStarted, currentPage and startTime come from the base fragment
 * and are shared by click handlers and callbacks. The timer and the stroke loader each keep one
 * Disposable, so a new run can skip or replace the old one.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.data.RoomEvent;
import com.vallenix.android.module.video.refact.LiveApi;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.gridroom.base.RoomBaseFragment;
import com.vallenix.android.module.zixi.gridroom.chat.RoomMessagePresenter;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.UserSession;
import unnamed.RoomMessageTypes;
import unnamed.StrokeParser;
import com.vallenix.android.servant.R;
import unnamed.LiveRoomManager;
import unnamed.ChatViewController;
import unnamed.LiveRoomController;
import unnamed.SpaceItemDecoration;
import unnamed.TypeUtils;
import unnamed.JsonUtils;
import unnamed.TimeFormatter;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GridLayoutRoomFragment extends RoomBaseFragment {
    /**
     * Read from the arguments in onCreate and passed to loadZixiDetail; it stays 0 when the
     * fragment has no arguments.
     */
    protected long zixiId;
    private LiveRoomController liveRoom;
    /**
     * Disposed in onPause and rebuilt in onResume when startTime > 0; startTimer returns early
     * while this is live, so at most one ticking subscription exists.
     */
    private Disposable classTimer;

    /**
     * Stores the id under "zixiId", the same key onCreate reads back.
     */
    public static GridLayoutRoomFragment newInstance(long zixiId) {
        GridLayoutRoomFragment fragment = new GridLayoutRoomFragment();
        Bundle args = new Bundle();
        args.putLong("zixiId", zixiId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            zixiId = getArguments().getLong("zixiId");
        }

        // The room is looked up per activity and cast to LiveRoomController; every engine,
        // mic-queue and LiveData call below goes through it.
        liveRoom = (LiveRoomController) LiveRoomManager.getInstance().getRoom(requireActivity());
        // myUid is only assigned for a logged-in user; all "is this me" checks in the callback
        // compare against it.
        if (UserSession.getInstance().isLogin()) {
            myUid = UserSession.getInstance().getUserId();
        }
    }

    /**
     * Called from onRoomInfoReady each time room info arrives, so the click listeners are simply
     * set again on each call.
     */
    void bindLiveListeners() {
        audioBtn.setOnClickListener(this::onAudioBtnClick);
        viewQuestion.setOnClickListener(this::onViewQuestionClick);
        chat.setOnClickListener(this::onChatClick);

        // Room info comes again and again; the observers are added on the first only.
        if (!liveRoom.getMessageLiveData().hasObservers()) {
            // observe(this, ...) ties both observers to this fragment's lifecycle, so LiveData
            // stops delivering once it is destroyed.
            liveRoom.getMessageLiveData().observe(this, this::sendMessage);
            liveRoom.getQuestionLiveData().observe(this, this::onExamQuestions);
        }
    }

    /**
     * The class-start check runs before the mute check, so before class starts the first toast
     * shows even for a muted user.
     */
    private void onAudioBtnClick(View view) {
        if (!classStarted) {
            ToastUtils.show("课程开始可开启麦克风");
            return;
        }
        // 被老师禁言了
        if (isMuted) {
            ToastUtils.show("你已被老师禁言，无法操作。");
            return;
        }
        // Toggles from the cached audioMuted flag; the button icon changes only when
        // updateMicState runs from a later engine event, not here.
        if (audioMuted) {
            liveRoom.getEngine().unMuteLocalMic();
        } else {
            liveRoom.getEngine().muteLocalMic();
        }
    }

    private void onViewQuestionClick(View view) {
        showExamQuestions();
    }

    /**
     * Clearing the count and setting isChatVisible stops onChatMessagedReceived from counting.
     * onChatClosed resets the flag. A new ChatViewController is built on every click.
     */
    private void onChatClick(View view) {
        if (messagePresenter == null) {
            return;
        }
        unreadCount = 0;
        isChatVisible = true;
        imUnreadNum.setVisibility(View.GONE);
        chatView = new ChatViewController(messagePresenter, getView().findViewById(R.id.chat_view));
        chatView.show((FbActivity) requireActivity(), this);
    }

    /**
     * Receives each value of the message LiveData and hands it to the adapter together with the
     * current page index.
     */
    private void sendMessage(String contents) {
        adapter.setPpt(contents, currentPage);
    }

    /**
     * The list itself is ignored; showExamQuestions reads the LiveData's current value instead.
     */
    private void onExamQuestions(List questions) {
        showExamQuestions();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zixi_room_grid_layout_fragment, container, false);
        ButterKnife.bind(this, root);

        titleBar.setRightTextColor(R.color.zixi_room_time_color);
        ViewGroup.LayoutParams imageLayoutParams = titleBar.getRightImgageView().getLayoutParams();
        if (imageLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) imageLayoutParams).setMargins(0, 0, 0, 0);
            titleBar.getRightImgageView().setLayoutParams(imageLayoutParams);
        }

        // The span lookup returns 3 for position 0, so it fills a whole row, and 1 for every other
        // position; for example items 1 to 3 share row two and items 4 to 6 row three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

            }
        });

        recyclerView.setLayoutManager(layoutManager);
        adapter = new GridLayoutRoomAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //聊天展示
        messagePresenter = new RoomMessagePresenter((FbActivity) requireActivity(), liveRoom.getEngine());
        messagePresenter.setMessageTypes(TypeUtils.of(RoomMessageTypes.Text.class));
        liveRoom.setMuteStates(null, false);

        // The callback is registered before the detail request starts, so engine events that
        // arrive first still reach this fragment.
        registerEngineCallback();
        loadZixiDetail(zixiId);
    }

    protected void registerEngineCallback() {

        liveRoom.getEngine().addEngineCallback(new EngineCallback() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                Log.e("Liveinfo", "onRoomInfo");
                // loadMicQueue runs on the Schedulers.io() scheduler. onRoomInfoReady runs after it emits,
                // on AndroidSchedulers.mainThread(). The adapter refresh and listener binding therefore follow the
                // mic-queue update. The emitted Boolean is always true.
                Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                    loadMicQueue(roomInfo, emitter);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) aBoolean -> {
                    onRoomInfoReady(roomInfo, aBoolean);
                });
            }

            // Runs on the io thread; stores the queue in the room controller and updates isMuted
            // from the entry for myUid before signalling success.
            private void loadMicQueue(RoomInfo roomInfo, SingleEmitter<Boolean> emitter) throws Exception {
                List<Speaker> micQueue = roomInfo.micQueue;
                liveRoom.setMicQueue(micQueue);
                updateMicQueue(micQueue);
                emitter.onSuccess(true);
            }

            // Runs on the main thread after the mic queue is stored, so the full adapter refresh
            // sees the new queue.
            private void onRoomInfoReady(RoomInfo roomInfo, Boolean aBoolean) throws Exception {
                adapter.notifyDataSetChanged();
                bindLiveListeners();
                if (roomInfo.isClassStart()) {
                    classStarted = true;
                    // startTimer ignores this call while a timer is already running, so repeated
                    // room info does not restart the clock.
                    startTimer(roomInfo.getStartTime());
                }
            }

            @Override
            public void onStartClass(long startTime) {
                startTimer(startTime);
                classStarted = true;
                Log.e("Liveinfo","startTime："+startTime);
            }

            @Override
            public void onEndClass() {
                adapter.notifyItemChanged(0);
                liveRoom.reportStatus(requireActivity(),"online");
                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            }

            @Override
            public void onError(int code) {
                Log.e("Liveinfo", "startTime："+ startTime);
                ToastUtils.show("Live error, code: " + code);
            }

            @Override
            public void onMicApproved(UserInfo userInfo, int micIndex, boolean isTeacher, boolean isBanned, boolean isForceCamera, boolean isForceMic) {
                Log.e("Liveinfo", "onMicApproved："+micIndex +" uid: "+userInfo.getId());
                // When the approved user is this user, the local mic is muted right away.
                if (userInfo.getId() == myUid) {
                    liveRoom.getEngine().muteLocalMic();
                }
            }

            @Override
            public void onMicCanceled(int micIndex, int uid) {
                // Marks the user's seat offline in the adapter.
                adapter.setUserOnline(uid, false);
                Log.e("Liveinfo", "onMicCanceled："+micIndex +" "+ uid);

            }

            @Override
            public void onUserEntered(int uid) {
                Log.e("Liveinfo", "onUserEntered："+uid);
            }

            @Override
            public void onUserQuited(int uid) {
                Log.e("Liveinfo", "onUserQuited："+uid);
            }

            @Override
            public void onMuteMic(int userId, boolean isBanned) {
                // Only this user's own ban changes isMuted, which blocks onAudioBtnClick; every
                // user's seat icon is still updated through updateMicState.
                if (userId == myUid) {
                    isMuted = isBanned;
                }

                updateMicState(userId, isBanned, true);
                Log.e("Liveinfo", "onMicMute："+userId +" "+ isBanned);

            }

            @Override
            public void onRunAsync(long delay) {
                // Does nothing unless the fragment is resumed; otherwise the engine call is posted
                // to the UI thread with runOnUiThread.
                if (!isResumed()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> invokeAsync(delay));
            }

            private void invokeAsync(long delay) {
                liveRoom.getEngine().invokeAsync(delay);
            }

            @Override
            public void onChatMessagedReceived(Message message) {
                Log.e("Liveinfo", "onChatMessagedReceived");
                // While chat is open nothing is counted; onChatClick sets the count to 0, so three
                // messages arriving while it is closed show "3".
                if (isChatVisible) {
                    return;
                }

                unreadCount++;
                imUnreadNum.setVisibility(View.VISIBLE);
                imUnreadNum.setText(String.valueOf(unreadCount));
            }

            @Override
            public void onVideoBitmap(int type, int uid, RotationBitmap bitmap) {
                showVideoFrame(uid, bitmap);
            }

            @Override
            public void onRoomEvent(RoomEvent event) {
                Log.e("Liveinfo","onRoomEvent: " + event.extra);
                // Only type 2 events with a non-empty extra are handled: extra is parsed as a JSON
                // array of Booleans, for example "[true,false]", and passed to setMuteStates; a
                // parse error is logged and the event dropped.
                if (event.type == 2 && CollectionUtils.isNotEmpty(event.extra)) {
                    try {
                        Boolean[] audios = JsonUtils.fromJson(event.extra, Boolean[].class);
                        liveRoom.setMuteStates(audios, true);
                    } catch (Exception e) {
                        Log.e("OnRoomEvent:", e.getMessage());
                    }
                }
            }

            @Override
            public void onDeviceEvent(int uid, boolean disableAudio, boolean disableVideo) {
                Log.e("Liveinfo","onDeviceEvent: "+adapter.indexOfUser(uid) + " audio " +  disableAudio + " video: " + disableVideo);
                updateDeviceState(uid, disableAudio, disableVideo);
            }

            @Override
            public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
                Log.e("Liveinfo","onKeynoteInfo: " + keynoteInfo.getId());
                // Sets the current page, stores the keynote in the controller, then loads the
                // strokes for that page.
                currentPage = keynoteInfo.getCurrentPageIndex();
                liveRoom.setKeynoteInfo(keynoteInfo);
                loadStrokes(keynoteInfo.getCurrentPageIndex(), liveRoom.sessionId, liveRoom.lessonId, liveRoom.episodeId);
            }

            @Override
            public void onPageTo(int page) {
                Log.e("Liveinfo","onPageTo: " + page);
                // The teacher view holder is moved to the new page before its strokes are fetched,
                // so setStrokes later draws onto that page.
                currentPage = page;
                setTeacherPage(page);
                loadStrokes(page, liveRoom.sessionId, liveRoom.lessonId, liveRoom.episodeId);
            }

            @Override
            public void onSyncStroke(Stroke stroke) {
                // Appends one live stroke, while loadStrokes replaces the whole page's set.
                addStroke(stroke);
            }

            @Override
            public void onEraseStroke(int pageIndex) {
                eraseStrokes();
            }
        });
    }

    /**
     * A null queue is ignored. Each entry for myUid overwrites isMuted, so if the user appears
     * more than once the last entry wins.
     */
    protected void updateMicQueue(List<Speaker> micQueue) {
        if (micQueue == null) {
            return;
        }
        for (Speaker speaker : micQueue) {
            if (speaker.userInfo != null && speaker.userInfo.getId() == myUid) {
                isMuted = speaker.isBanned;
            }
        }
    }


    /**
     * Does nothing when the item at position 0 is not bound or is not a teacher holder.
     */
    private void setTeacherPage(int page) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof GridLayoutRoomAdapter.TeacherLiveViewHolder) {
            ((GridLayoutRoomAdapter.TeacherLiveViewHolder) viewHolder).setPage(page);
        }
    }

    /**
     * Frames for users not in the adapter, or whose seat is not currently bound, are dropped.
     */
    private void showVideoFrame(int uid, RotationBitmap rotationBitmap) {

        int index = adapter.indexOfUser(uid);
        if (index >= 0) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder instanceof GridLayoutRoomAdapter.SeatViewHolder) {
                ((GridLayoutRoomAdapter.SeatViewHolder) viewHolder).renderBitmap(rotationBitmap);
            }
        }

    }

    /**
     * Returns null when the uid has no index (indexOfUser < 0), when that row has no bound holder,
     * or when the holder is not a seat.
     */
    private GridLayoutRoomAdapter.SeatViewHolder findSeatViewHolder(int uid) {
        int index = adapter.indexOfUser(uid);
        if (index >= 0) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder instanceof GridLayoutRoomAdapter.SeatViewHolder) {
                return (GridLayoutRoomAdapter.SeatViewHolder) viewHolder;
            }
        }
        return null;
    }

    /**
     * Does nothing when no seat holder is found, so in that case the user's own mic icon is not
     * updated either.
     */
    private void updateDeviceState(int uid, boolean disableAudio, boolean disableVideo) {
        GridLayoutRoomAdapter.SeatViewHolder viewHolder = findSeatViewHolder(uid);
        if (viewHolder != null) {
            viewHolder.setVideoActive(!disableVideo);
            updateMicState(uid, !disableAudio, true);
        }
    }

    private void updateMicState(int uid, boolean isBanned, boolean isMicOn) {
        // For this user only, stores audioMuted, which decides the next toggle in onAudioBtnClick,
        // and swaps the button icon to match.
        if (uid == myUid) {
            audioMuted = isBanned;
            if (isBanned) {
                audioBtn.setImageResource(R.drawable.zixi_audio_off_icon);
            } else {
                audioBtn.setImageResource(R.drawable.zixi_audio_open_icon);
            }
        }
        // The seat's mute indicator is updated for any uid whose seat is bound, including this
        // user's own seat.
        GridLayoutRoomAdapter.SeatViewHolder viewHolder = findSeatViewHolder(uid);
        if (viewHolder != null) {
            viewHolder.setMute(isBanned);
        }
    }


    /**
     * saveStudyRoom runs in doOnNext on Schedulers.io(), before the subscriber. Room users are set even
     * when lessonList turns out empty. Only the first lesson is used. A failure finishes the
     * activity.
     */
    private void loadZixiDetail(long zixiId) {
        // The first observeOn moves saveStudyRoom onto io before the subscriber; the second brings
        // delivery back to the main thread for the view updates.
        ZixiKeApi.create()
                .zixiDetail(zixiId)
                .observeOn(Schedulers.io())
                .doOnNext(this::saveStudyRoom)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<ZixiDetail>>() {
                    @Override
                    public void onSuccess(BaseRsp<ZixiDetail> baseRsp) {
                        adapter.setRoomUsers(liveRoom.getRoomUsers());
                        // Returns when data is null or lessonList is empty, which leaves the title
                        // and episode unchanged.
                        if (baseRsp.getData() == null || !CollectionUtils.isNotEmpty(baseRsp.getData().lessonList)) {
                            return;
                        }
                        // The title comes from the first lesson's study room and is skipped when
                        // that room is null.
                        ZixiStudyRoom studyRoom = baseRsp.getData().lessonList.get(0).getStudyRoom();
                        if (studyRoom != null) {
                            titleBar.setTitle(studyRoom.getShortTitle());
                        }
                        liveRoom.setEpisode(baseRsp.getData().lessonList.get(0).episode);
                        adapter.setEpisode(baseRsp.getData().lessonList.get(0).episode);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        ToastUtils.show(R.string.load_data_fail);
                        requireActivity().finish();
                    }
                });
    }

    /**
     * Each step of the chain is checked for null or emptiness before reading the first lesson, the
     * same lesson onSuccess uses.
     */
    private void saveStudyRoom(BaseRsp baseRsp) throws Exception {
        ZixiDetail zixiDetail = (ZixiDetail) baseRsp.getData();
        if (zixiDetail == null || zixiDetail.lessonList == null || zixiDetail.lessonList.size() <= 0 || zixiDetail.lessonList.get(0).getStudyRoom() == null) {
            return;
        }
        liveRoom.setStudyRoom(zixiDetail.lessonList.get(0).getStudyRoom());
    }

    /**
     * A call while the timer runs is ignored even with a different startTime; otherwise the value
     * is saved so onResume can restart the timer.
     */
    public void startTimer(long startTime) {
        if (classTimer != null && !classTimer.isDisposed()) {
            return;
        }
        this.startTime = startTime;
        // The interval has a 0 initial delay, so the first tick fires at once and then every
        // second, delivered on the main thread.
        classTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateElapsedTime(startTime, aLong));
    }

    /**
     * Elapsed time comes from the wall clock, not from the tick count aLong; for a startTime 90000
     * ms before now this formats 90000, so the display stays right after a pause.
     */
    private void updateElapsedTime(long startTime, Long aLong) throws Exception {
        titleBar.setRightText(TimeFormatter.formatElapsedTime(System.currentTimeMillis() - startTime));
    }

    @Override
    public void onResume() {
        super.onResume();
        // startTime > 0 only after a class start has been seen; the restarted timer keeps counting
        // from that same start.
        if (startTime > 0) {
            startTimer(startTime);
        }
        // Opening video capture here matches the close in onPause, so capture runs only while the
        // fragment is resumed.
        liveRoom.getEngine().openVideoCapture(true);
    }

    @Override
    public void onPause() {
        // Stops ticks while paused; since the disposable is then disposed, the next startTimer
        // call builds a new one.
        if (classTimer != null && !classTimer.isDisposed()) {
            classTimer.dispose();
        }

        liveRoom.getEngine().closeVideoCapture(true);
        super.onPause();
    }

    /**
     * The dialog is created once and reused; the questions are refreshed whether it is being shown
     * now or is already on screen.
     */
    private void showExamQuestions() {
        if (examQuestionsDialog == null) {
            examQuestionsDialog = new ViewExamQuestionsDialog(requireContext(), false);
        }
        if (!examQuestionsDialog.isShowing()) {
            examQuestionsDialog.setQuestions((List) liveRoom.getQuestionLiveData().getValue());
            examQuestionsDialog.show();
        } else {
            examQuestionsDialog.setQuestions((List) liveRoom.getQuestionLiveData().getValue());
        }
    }

    public void onChatClosed() {
        // Clears the flag so onChatMessagedReceived counts unread messages again; onChatClick
        // passes this fragment to the chat view.
        isChatVisible = false;
    }

    /**
     * Holds the stroke request that is in flight; loadStrokes disposes it first, so a late reply
     * for an old page cannot draw over the new one.
     */
    private Disposable strokeLoader;

    /**
     * Chain: ask for the stroke file URL, fetch it, parse each stroke, then draw on the main
     * thread; any error goes to handleError.
     */
    private void loadStrokes(int slideId, long sessionId, long lessonId, int episodeId) {
        if(strokeLoader != null) strokeLoader.dispose();
        strokeLoader = LiveApi.getInstance().getStrokeDataUrl(sessionId, slideId, lessonId, episodeId)
                .flatMap(GridLayoutRoomFragment::fetchStrokeData)
                .flatMap(GridLayoutRoomFragment::parseStrokes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strokes -> {
                    this.onStrokesLoaded(strokes);
                }, GridLayoutRoomFragment::handleError);
    }


    /**
     * A failed response throws ApiRspContentException, which ends the chain in handleError. An
     * empty URL emits a new BaseRsp instead of making a request.
     */
    private static ObservableSource<? extends BaseRsp> fetchStrokeData(BaseRsp rsp) throws Exception {
        if (!rsp.isSuccess()) {
            throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
        }
        LiveApi.StrokeDataUrl url = (LiveApi.StrokeDataUrl) rsp.getData();
        String strokeJsonUrl = url.url;
        if (CollectionUtils.isEmpty(strokeJsonUrl)) {
            return Observable.just(new BaseRsp());
        }
        return LiveApi.getInstance().getStrokes(strokeJsonUrl);
    }

    private static ObservableSource<List<Stroke>> parseStrokes(BaseRsp rsp) throws Exception {
        // Empty data gives an empty list, which setStrokes then shows. Otherwise each JSON element
        // is written back to a string and parsed by StrokeParser, keeping the order.
        if (CollectionUtils.isEmpty((Collection) rsp.getData())) {
            return Observable.just(Collections.<Stroke>emptyList());
        }
        List<Stroke> strokes = new LinkedList<>();
        for (JsonElement strokeJson : ((List<JsonElement>) rsp.getData())) {
            Stroke stroke = StrokeParser.parse(strokeJson.toString());
            strokes.add(stroke);
        }
        return Observable.just(strokes);
    }

    private void onStrokesLoaded(List<Stroke> strokes) throws Exception {
        setStrokes(strokes);
    }

    private static void handleError(Throwable throwable) throws Exception {
        ApiObserverNew.handleError(throwable, false);
    }

    /**
     * The teacher holder is always looked up at adapter position 0; this returns null when that
     * row is not bound.
     */
    private GridLayoutRoomAdapter.TeacherLiveViewHolder findTeacherViewHolder() {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof GridLayoutRoomAdapter.TeacherLiveViewHolder) {
            return (GridLayoutRoomAdapter.TeacherLiveViewHolder) viewHolder;
        }
        return null;
    }

    /**
     * The whole page's strokes replace what the teacher view shows, whereas addStroke appends and
     * eraseStrokes clears; each does nothing when the teacher row is not bound.
     */
    private void setStrokes(List<Stroke> strokes) {
        GridLayoutRoomAdapter.TeacherLiveViewHolder teacherLiveViewHolder = findTeacherViewHolder();
        if (teacherLiveViewHolder != null) {
            teacherLiveViewHolder.showStrokes(strokes);
        }
    }


    private void addStroke(Stroke stroke) {
        GridLayoutRoomAdapter.TeacherLiveViewHolder teacherLiveViewHolder = findTeacherViewHolder();
        if (teacherLiveViewHolder != null) {
            teacherLiveViewHolder.addStroke(stroke);
        }
    }

    private void eraseStrokes() {
        GridLayoutRoomAdapter.TeacherLiveViewHolder teacherLiveViewHolder = findTeacherViewHolder();
        if (teacherLiveViewHolder != null) {
            teacherLiveViewHolder.clearStrokes();
        }
    }
}
