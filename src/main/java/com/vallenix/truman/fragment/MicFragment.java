/*
 * Shows the microphone order of a room: the teacher's name with an online colour, the student
 * currently speaking, and up to four waiting students. setRoomInfo stores each non-null room and
 * redraws through refreshMicView. refreshMicView does nothing until onViewCreated has run, or
 * after onDestroy, so a room that arrives early is drawn on the next onStart.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.truman.data.RoomInfo;
import com.vallenix.truman.data.Speaker;
import com.vallenix.truman.data.UserInfo;
import com.vallenix.truman.ui.VideoMicTimeView;

import java.util.ArrayList;

import unnamed.MicQueueAdapter;

public class MicFragment extends BaseFragment {

    @ViewId(R.id.mic_teacher_name)
    protected TextView teacherNameView;
    @ViewId(R.id.mic_teacher_online)
    protected TextView teacherOnlineView;
    @ViewId(R.id.mic_student_time)
    public VideoMicTimeView timeView;
    @ViewId(R.id.mic_student_name)
    protected TextView studentMicNameView;
    @ViewId(R.id.mic_queue)
    protected ListView micQueueListView;
    @ViewId(R.id.mic_student_area)
    protected ViewGroup studentMicArea;
    @ViewId(R.id.mic_count)
    protected TextView micCountView;

    /**
     * The last non-null room passed to setRoomInfo. It is read again by every redraw.
     */
    private RoomInfo room;
    private MicQueueAdapter micAdapter;
    private boolean viewCreated = false;
    private boolean destroyed = false;

    static {
        MicFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mic_list, container, false);
    }

    @Override
    protected final void onViewCreated() {
        super.onViewCreated();
        // Only opens the guard and draws nothing. The first drawing happens in onStart or on the
        // next setRoomInfo.
        viewCreated = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshMicView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public final void setRoomInfo(RoomInfo roomInfo) {
        // Updates that arrive before the view exists are only stored. The next onStart redraws
        // from the stored room.
        if (roomInfo == null) {
            return;
        }

        this.room = roomInfo;
        refreshMicView();
    }

    private void refreshMicView() {
        // Returns without drawing before the view exists, after destruction, or while no room is
        // stored.
        if (destroyed || !viewCreated) {
            return;
        }
        if (this.room == null) {
            return;
        }

        // 老师麦序初始化
        teacherNameView.setText(this.room.getTeacherName());
        // The online label colour is the only sign of teacher presence. Blue means online and
        // light black means offline.
        if (this.room.isTeacherOnline()) {
            teacherOnlineView.setTextColor(getResources().getColor(com.easemob.helpdeskdemo.R.color.blue_default));
        } else {
            teacherOnlineView.setTextColor(getResources().getColor(com.easemob.helpdeskdemo.R.color.text_black_light));
        }

        // 学生麦序初始化
        if (this.room.getMicQueueSize() == 0) {
            studentMicArea.setVisibility(View.GONE);
        } else {
            studentMicArea.setVisibility(View.VISIBLE);
            int currentStudentId = this.room.getMicCurrUserId();
            // A current user id of 0 is treated as nobody speaking and hides the name row.
            if (currentStudentId == 0) {
                studentMicNameView.setVisibility(View.GONE);
            } else {
                studentMicNameView.setVisibility(View.VISIBLE);
                studentMicNameView.setText(this.room.getMicNickname(currentStudentId));
            }

            //等待者麦序
            if (this.room.getMicQueueSize() != 0) {

                micQueueListView.setVisibility(View.VISIBLE);
                ArrayList<UserInfo> waitedStudents = new ArrayList<UserInfo>();
                int index = 0;
                // Walks the queue in order, skips the current speaker and stops after four. For a
                // queue A, B, C, D, E, F with A speaking, it shows B, C, D, E. The index always
                // equals the list size, so each add appends.
                for (Speaker speaker : this.room.getMicQueue()) {
                    if (speaker.userInfo.getId() == this.room.getMicCurrUserId()) {
                        continue;
                    }
                    // 只显示最多4个等待者
                    if (waitedStudents.size() < 4) {
                        // 正序显示
                        waitedStudents.add(index, speaker.userInfo);
                        index++;
                    } else {
                        break;
                    }
                }
                // The adapter is created and attached once, then refilled on each redraw.
                if (micAdapter == null) {
                    micAdapter = new MicQueueAdapter(getActivity());
                    micQueueListView.setAdapter(micAdapter);
                }
                micAdapter.setItems(waitedStudents);
                micAdapter.notifyDataSetChanged();
            } else {
                micQueueListView.setVisibility(View.GONE);
            }
        }
    }
}
