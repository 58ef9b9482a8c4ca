/*
 * Builds the study room's main screen from one inflated layout and wires its parts to the
 * presenter's live engine: students, messages, teacher video, slides, the teacher profile, the mic
 * button and the current speaker's volume. Video and slides are created inside a presenter.lesson
 * observer because they need the teacher id and the episode. The object listens to MicController
 * for mic state and to SpeakerWatcher for speaker changes, and it swaps the volume controller
 * whenever the speaker changes.
 */
package com.vallenix.android.zixi.bszx.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.android.module.interview_jams.interview.view.AudioVolumeView;
import com.vallenix.android.zixi.bszx.R;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MessageComponent;
import unnamed.SpeakerVolumeController;
import unnamed.SpeakerWatcher;
import unnamed.StudentComponent;
import unnamed.VideoEngineListener;

/**
 * 房间页的主要内容、布局
 *
 * 负责界面呈现、少量控制；
 *
 * 不负责从服务器请求数据；
 */
public class RoomMainView implements MicController.MicStateListener,
        SpeakerWatcher.SpeakerChangeListener {
    /**
     * Source of the lesson data and the live engine; this view requests no data itself.
     */
    public RoomPresenter presenter;

    // root
    public View rootView;
    // teacher area
    @BindView
    public Group teacherArea;
    @BindView
    public TextView teacherNameView;
    @BindView
    public ImageView teacherAvatarView;
    // 主讲视频
    public VideoComponent videoComponent;

    // 上麦
    @BindView
    public TextView micActionBtn;
    // 发言人
    @BindView
    public Group micArea;
    @BindView
    public TextView micNameView;
    @BindView
    public AudioVolumeView micVolumeView;
    /**
     * The one volume controller bound to micVolumeView for the current speaker, or null when the
     * mic area is hidden.
     */
    public SpeakerVolumeController micVolumeHelper;

    // 课程状态
    @BindView
    public TextView lessonStateView;

    public MicController micController;

    public RoomMainView(LifecycleOwner lifecycleHost, FbActivity activity, RoomPresenter presenter) {
        this.presenter = presenter;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the caller adds it to a container through getRootView.
        rootView = inflater.inflate(R.layout.bszx_room_main_view, null);
        ButterKnife.bind(this, rootView);

        // 初始化学生 user 布局
        new StudentComponent((ViewGroup) rootView.findViewById(
                R.id.room_student_container), lifecycleHost, presenter.lesson);
        // 消息
        new MessageComponent(lifecycleHost, activity, presenter,
                rootView.findViewById(R.id.room_message_container),
                rootView.findViewById(R.id.room_message_input_container));

        // Taken once here and shared by the video, slides, engine listener, mic controller and
        // speaker watcher.
        LiveEngine liveEngine = presenter.getLiveEngine();

        // video && ppt
        presenter.lesson.observe(lifecycleHost, lesson -> {
            // Everything in this observer is created again each time it fires, along with another
            // engine listener.
            long teacherId = lesson.studyRoom.getTeacher().getUserId();
            // video
            videoComponent = new VideoComponent(lifecycleHost, rootView.findViewById(R.id.room_big_video),
                    liveEngine, teacherId);

            // ppt
            ViewGroup pptContainer = rootView.findViewById(R.id.ppt_container);
            new PptComponent(lifecycleHost, pptContainer,
                    liveEngine, lesson.episode);

            // video engine listener
            liveEngine.addCallbackListener(new VideoEngineListener(RoomMainView.this,
                    teacherId, pptContainer));
        });

        // 老师 profile
        presenter.lesson.observe(lifecycleHost, lesson -> {
            // teacher
            Teacher teacher = lesson.getStudyRoom().getTeacher();
            teacherNameView.setText(teacher.getName());
            // The avatar is requested at the same 24 dp in pixels for both width and height.
            int avatarSize = DisplayUtils.dp2px(24);
            ImageLoader.load(teacherAvatarView,
                    teacher.getAvatarUrl(avatarSize, avatarSize));
            teacherArea.setVisibility(View.VISIBLE);
        });

        // mic controller
        micController = new MicController(activity, liveEngine, this);

        // speaker watcher
        new SpeakerWatcher(liveEngine, this);
    }

    @Override
    public void onMicStateChanged(int state) {
        // State 10 shows the button wired to applyMic, 11 and 12 show it wired to quitMic, and any
        // other value hides it; the click listener is replaced on every call.
        switch (state) {
            case 10:
                micActionBtn.setText("申请发言");
                micActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        micController.applyMic();
                    }
                });
                micActionBtn.setVisibility(View.VISIBLE);
                break;
            case 11:
            case 12:
                micActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        micController.quitMic();
                    }
                });
                micActionBtn.setText("退出发言");
                micActionBtn.setVisibility(View.VISIBLE);
                break;
            default:
                micActionBtn.setVisibility(View.GONE);

        }
    }

    @Override
    public void showMicArea() {
        micArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpeakerChanged(Speaker speaker, String speakerInfo) {
        micNameView.setText(speakerInfo);
        if (micVolumeHelper != null) {
            // Detaches the previous controller so only one of them drives micVolumeView.
            micVolumeHelper.onDetachedFromWindow();
        }
        SpeakerVolumeController speakerVolumeController = new SpeakerVolumeController(micVolumeView,
                presenter.getLiveEngine());
        speakerVolumeController.bindSpeaker(speaker);
        micVolumeHelper = speakerVolumeController;
    }

    @Override
    public void hideMicArea() {
        micArea.setVisibility(View.GONE);
        // Nulling the field after detaching keeps the next onSpeakerChanged from detaching the
        // same controller twice.
        if (micVolumeHelper != null) {
            micVolumeHelper.onDetachedFromWindow();
            micVolumeHelper = null;
        }
    }

    public View getRootView() {
        return rootView;
    }

}
