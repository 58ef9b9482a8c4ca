package com.vallenix.android.module.zixi.gridroom.playback;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.data.RoomEvent;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.gridroom.base.OfflineBottomBar;
import com.vallenix.android.module.zixi.gridroom.base.RoomBaseFragment;
import com.vallenix.android.module.zixi.gridroom.chat.RoomMessagePresenter;
import com.vallenix.android.module.zixi.gridroom.room.GridLayoutRoomAdapter;
import com.vallenix.android.module.zixi.gridroom.room.ViewExamQuestionsDialog;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

import com.vallenix.android.servant.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ChatViewController;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.LiveRoomManager;
import unnamed.PlaybackViewModel;
import unnamed.RoomMessageTypes;
import unnamed.SpaceItemDecoration;
import unnamed.ToastUtils;
import unnamed.TypeUtils;
import unnamed.UserSession;

/**
 * Playback screen of the grid study room: a three-column grid with a full-width first item and
 * seats below, driven by the room engine held in the activity's PlaybackViewModel.
 */
public class GridLayoutPlaybackFragment extends RoomBaseFragment {
    protected long zixiId;

    private boolean bottomHidden = false;
    @BindView
    ViewGroup bottomWrapper;
    @BindView
    View inputWrapper;
    private OfflineBottomBar bottomBar;
    private PlaybackViewModel viewModel;

    /**
     * The id travels in the arguments bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static GridLayoutPlaybackFragment newInstance(long zixiId) {
        GridLayoutPlaybackFragment fragment = new GridLayoutPlaybackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("zixiId", zixiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            zixiId = getArguments().getLong("zixiId");
        }

        // The view model is looked up by activity, so fragments of the same activity share one
        // engine and the same live data.
        viewModel = (PlaybackViewModel) LiveRoomManager.getInstance().getRoom(requireActivity());
        // When nobody is logged in, myUid keeps the base-class value, and updateSpeakers and
        // updateAudio compare against that.
        if (UserSession.getInstance().isLogin()) {
            myUid = UserSession.getInstance().getUserId();
        }
    }

    /**
     * Called from onRoomInfoLoaded, so slide and question updates reach the adapter only after the
     * speakers have been set.
     */
    void bindObservers() {
        viewQuestion.setOnClickListener(this::onQuestionClick);
        chat.setOnClickListener(this::onChatClick);
        // Room info comes again and again; the observers are added on the first only.
        if (!viewModel.pptLiveData().hasObservers()) {
            viewModel.pptLiveData().observe(this, this::showPpt);
            viewModel.questionLiveData().observe(this, this::onQuestionsChanged);
        }
    }

    private void onQuestionClick(View view) {
        showQuestions();
    }

    /**
     * Nothing happens before onActivityCreated has created the presenter. While isChatVisible is
     * set, incoming messages are not counted.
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
     * currentPage holds the last page from onKeynoteInfo or onPageTo, so the slide opens on the
     * current page.
     */
    private void showPpt(String ppt) {
        adapter.setPpt(ppt, currentPage);
    }

    private void onQuestionsChanged(List questions) {
        showQuestions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.zixi_room_grid_layout_fragment, container, false);
        ButterKnife.bind(this, root);

        titleBar.setTitleColor(R.color.zixi_room_time_color);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // The first item spans the whole row, the others take one column each
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i == 0 ? 3 : 1;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GridLayoutRoomAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));

        // The bar controls playback on the same engine; its Boolean result is discarded.
        bottomBar = new OfflineBottomBar(bottomWrapper, viewModel.roomEngine(), GridLayoutPlaybackFragment::ignoreResult);

        adapter.setClickListener(this::onAdapterClick);
        // Playback has no title action, mic button or text input.
        hideControls();

        return root;
    }

    private void onAdapterClick(View view) {
        toggleBottomBar();
    }

    private void hideControls() {
        titleBar.getRightImgageView().setVisibility(View.GONE);
        audioBtn.setVisibility(View.GONE);
        inputWrapper.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter needs the activity, so it is built here rather than in onCreate. Only
        // Chat-type messages are shown.
        messagePresenter = new RoomMessagePresenter((FbActivity) requireActivity(), viewModel.roomEngine());
        messagePresenter.setMessageTypes(TypeUtils.of(RoomMessageTypes.Text.class));
        // Engine callbacks are registered before the detail request starts.
        bindEngine();
        loadZixiDetail(zixiId);
    }

    protected void bindEngine() {
        viewModel.roomEngine().addCallbackListener(new EngineCallback() {
            @Override
            public void onMediaInfo(MediaInfo mediaInfo) {
                // Each new media starts playing from position 0.
                viewModel.roomEngine().seek(0);
            }

            @Override
            public void onRoomInfo(RoomInfo info) {
                Log.e("Liveinfo", "onRoomInfo");
                // Speakers are processed on the io scheduler. The adapter refresh and observer
                // binding run back on the main thread.
                Single.create((SingleOnSubscribe<Boolean>) emitter -> loadRoomInfo(info, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRoomInfoLoaded);
            }

            private void loadRoomInfo(RoomInfo info, SingleEmitter<Boolean> emitter) throws Exception {
                List<Speaker> micQueue = info.micQueue;
                viewModel.setSpeakers(micQueue);
                updateSpeakers(micQueue);
                emitter.onSuccess(true);
            }

            private void onRoomInfoLoaded(Boolean result) throws Exception {
                adapter.notifyDataSetChanged();
                bindObservers();
            }

            @Override
            public void onStartClass(long startTime) {
                classStarted = true;
                Log.e("Liveinfo", "startTime：" + startTime);
            }

            @Override
            public void onEndClass() {
                // Position 0 is the teacher item. The bar is only toggled and paused if it is not
                // already hidden.
                adapter.notifyItemChanged(0);
                if (!bottomHidden) {
                    toggleBottomBar();
                    bottomBar.performPlayClick();
                }
            }

            @Override
            public void onError(int error) {
                Log.e("Liveinfo", "startTime：" + startTime);
                ToastUtils.show("Live error, code: " + error);
            }

            @Override
            public void onRunAsync(long toRunAtStart) {
                // Async work is forwarded only while resumed; otherwise it is dropped, not queued.
                // The engine call runs on the UI thread.
                if (isResumed()) {
                    requireActivity().runOnUiThread(() -> invokeAsync(toRunAtStart));
                }
            }

            private void invokeAsync(long toRunAtStart) {
                viewModel.roomEngine().invokeAsync(toRunAtStart);
            }

            @Override
            public void onChatMessagedReceived(Message msg) {
                Log.e("Liveinfo", "onChatMessagedReceived");
                if (isChatVisible) {
                    return;
                }
                unreadCount++;
                imUnreadNum.setVisibility(View.VISIBLE);
                imUnreadNum.setText(String.valueOf(unreadCount));
            }

            @Override
            public void onVideoBitmap(int streamType, int uid, RotationBitmap bitmap) {
                renderVideo(uid, bitmap);
            }

            @Override
            public void onRoomEvent(RoomEvent roomEvent) {
                Log.e("Liveinfo", "onRoomEvent: " + roomEvent.extra);
                // Event type 2 carries the online state of the seats as a JSON array
                if (roomEvent.type == 2 && CollectionUtils.isNotEmpty(roomEvent.extra)) {
                    try {
                        // A parse failure is only logged, and the previous online states stay.
                        Boolean[] online = JsonUtils.fromJson(roomEvent.extra, Boolean[].class);
                        viewModel.setUsersOnline(online, true);
                    } catch (Exception e) {
                        Log.e("OnRoomEvent:", e.getMessage());
                    }
                }
            }

            @Override
            public void onDeviceEvent(int uid, boolean audioActive, boolean videoActive) {
                Log.e("Liveinfo", "onDeviceEvent: " + adapter.indexOfUser(uid) + " audio " + audioActive + " video: " + videoActive);
                updateDevice(uid, audioActive, videoActive);
            }

            @Override

            public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
                Log.e("Liveinfo", "onKeynoteInfo: " + keynoteInfo.getId());
                // Stored so that later showPpt calls open this page.
                currentPage = keynoteInfo.getCurrentPageIndex();
                viewModel.setKeynote(keynoteInfo);
            }

            @Override
            public void onPageTo(int page) {
                Log.e("Liveinfo", "onPageTo: " + page);
                currentPage = page;
                setPage(page);
            }
        });
    }

    /**
     * A null list leaves isMuted unchanged. Entries without userInfo are skipped, and if several
     * entries match, the last one wins.
     */
    protected void updateSpeakers(List<Speaker> speakers) {
        if (speakers == null) {
            return;
        }
        for (Speaker speaker : speakers) {
            if (speaker.userInfo != null && speaker.userInfo.getId() == myUid) {
                isMuted = speaker.isBanned;
            }
        }
    }

    /**
     * Works only while the teacher item is bound. Otherwise the page survives only in currentPage
     * and is applied on the next showPpt.
     */
    private void setPage(int page) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof GridLayoutRoomAdapter.TeacherLiveViewHolder) {
            ((GridLayoutRoomAdapter.TeacherLiveViewHolder) holder).setPage(page);
        }
    }

    /**
     * Frames for users not in the adapter, or whose seat is not bound to a visible holder, are
     * dropped, not stored.
     */
    private void renderVideo(int uid, RotationBitmap bitmap) {
        int pos = adapter.indexOfUser(uid);
        if (pos >= 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
            if (holder instanceof GridLayoutRoomAdapter.SeatViewHolder) {
                ((GridLayoutRoomAdapter.SeatViewHolder) holder).renderBitmap(bitmap);
            }
        }
    }

    /**
     * Returns null when the user has no seat or the seat has no bound holder.
     */
    private GridLayoutRoomAdapter.SeatViewHolder findSeatHolder(int userId) {
        int pos = adapter.indexOfUser(userId);
        if (pos >= 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
            if (holder instanceof GridLayoutRoomAdapter.SeatViewHolder) {
                return (GridLayoutRoomAdapter.SeatViewHolder) holder;
            }
        }
        return null;
    }

    private void updateDevice(int userId, boolean audio, boolean video) {
        GridLayoutRoomAdapter.SeatViewHolder holder = findSeatHolder(userId);
        if (holder != null) {
            holder.setVideoActive(video);
            // The engine reports audioActive, so mute is its inverse. Audio state updates only
            // when the seat is visible.
            updateAudio(userId, !audio, true);
        }
    }

    private void updateAudio(int userId, boolean mute, boolean remote) {
        // The mic icon reflects only the current user. Seats of any user get the mute flag.
        if (userId == myUid) {
            audioMuted = mute;
            if (mute) {
                audioBtn.setImageResource(R.drawable.zixi_audio_off_icon);
            } else {
                audioBtn.setImageResource(R.drawable.zixi_audio_open_icon);
            }
        }
        GridLayoutRoomAdapter.SeatViewHolder holder = findSeatHolder(userId);
        if (holder != null) {
            holder.setMute(mute);
        }
    }

    private void loadZixiDetail(long zixiId) {
        // handleDetail runs on io before onSuccess runs on main, so the study room is in the view
        // model before roomUsers is read.
        ZixiKeApi.create().zixiDetail(zixiId)
                .observeOn(Schedulers.io())
                .doOnNext(this::handleDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<ZixiDetail>>() {
                    @Override
                    public void onSuccess(BaseRsp<ZixiDetail> detailBaseRsp) {
                        adapter.setRoomUsers(viewModel.roomUsers());

                        // Only the first lesson's study room is used.
                        if (detailBaseRsp.getData() != null && CollectionUtils.isNotEmpty(detailBaseRsp.getData().lessonList)) {
                            ZixiStudyRoom studyRoom = detailBaseRsp.getData().lessonList.get(0).getStudyRoom();
                            if (studyRoom != null) {
                                titleBar.setTitle(studyRoom.getShortTitle());
                                viewModel.setEpisode(studyRoom.getEpisode());
                                adapter.setEpisode(studyRoom.getEpisode());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed load closes the screen.
                        super.onFailed(e);
                        ToastUtils.show(R.string.load_data_fail);
                        requireActivity().finish();
                    }
                });
    }


    private void handleDetail(BaseRsp rsp) throws Exception {
        ZixiDetail detail = (ZixiDetail) rsp.getData();
        // Same first-lesson rule as in onSuccess; an empty or null list sets nothing.
        if (detail != null && detail.lessonList != null && detail.lessonList.size() > 0 &&
                detail.lessonList.get(0).getStudyRoom() != null) {
            viewModel.setStudyRoom(detail.lessonList.get(0).getStudyRoom());
        }
    }

    /**
     * One dialog is reused. If it is already showing, only its questions are refreshed.
     */
    private void showQuestions() {
        if (examQuestionsDialog == null) {
            examQuestionsDialog = new ViewExamQuestionsDialog(requireContext(), false);
        }
        if (!examQuestionsDialog.isShowing()) {
            examQuestionsDialog.setQuestions((List) viewModel.questionLiveData().getValue());
            examQuestionsDialog.show();
        } else {
            examQuestionsDialog.setQuestions((List) viewModel.questionLiveData().getValue());
        }
    }


    @Override
    public void onPause() {
        // Playback is paused before the fragment itself pauses.
        bottomBar.performPlayClick();
        super.onPause();
    }

    // Slides the bottom bar out of view (twice its height) or back in
    private void toggleBottomBar() {
        // Double the height, e.g. a 120 px bar gives 240 px. Before layout the height is 0, so
        // nothing moves.
        int height = bottomWrapper.getHeight() << 1;
        bottomWrapper.animate()
                .translationY(bottomHidden ? height : 0)
                .start();
        // The flag flips at once, not when the animation ends, so a quick second tap reverses it
        // mid-way.
        bottomHidden = !bottomHidden;
    }

    /**
     * No-op callback handed to the bottom bar.
     */
    private static void ignoreResult(Boolean ignored) {
    }
}
