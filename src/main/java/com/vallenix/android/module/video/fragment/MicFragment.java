/*
 * Shows a live room's teacher and mic state: the teacher name and online color, the current
 * student on the mic, and up to four waiting speakers. RoomInfo arrives through updateRoomInfo and
 * is kept even before views exist. refreshAll redraws from it once views are ready, and onStart
 * calls refreshAll as well. updateHeader is an empty hook that runs first in each refresh, for
 * subclasses.
 */
package com.vallenix.android.module.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.view.VideoMicTimeView;

import java.util.ArrayList;

import com.vallenix.truman.fragment.BaseFragment;

import unnamed.MicQueueAdapter;
import unnamed.R;

public class MicFragment extends BaseFragment {
    private static final String TAG = MicFragment.class.getName();

    @BindView
    TextView teacherNameView;
    @BindView
    TextView teacherOnlineView;
    @BindView
    ViewGroup studentMicArea;
    @BindView
    TextView studentMicNameView;
    @BindView
    protected TextView micCountView;
    @BindView
    ListView micQueueListView;
    @BindView
    VideoMicTimeView timeView;

    /**
     * Set in afterViewsInflate and never reset; together with destroyed it gates refreshAll.
     */
    private boolean viewsCreated = false;
    private boolean destroyed = false;

    protected RoomInfo roomInfo;

    /**
     * Created lazily on the first non-empty queue and reused afterwards, so the list keeps one
     * adapter.
     */
    protected MicQueueAdapter micAdapter;

    public MicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mic_list, container, false);
    }

    @Override
    public void afterViewsInflate() {
        super.afterViewsInflate();
        viewsCreated = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.refreshAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Null updates are dropped. Updates before the views exist or after destroy are only stored.
     * Otherwise the room info is stored and everything is redrawn.
     */
    public void updateRoomInfo(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        } else if (destroyed || !viewsCreated) {
            this.roomInfo = roomInfo;
            return;
        }

        this.roomInfo = roomInfo;
        refreshAll();
    }

    protected void updateHeader() {
        //children override this
    }

    protected void refreshAll() {
        // Returns early without views, after destroy or before any room info arrives, so any
        // caller may invoke it freely.
        if (destroyed || !viewsCreated) {
            return;
        }
        if (roomInfo == null) {
            return;
        }

        updateHeader();
        updateTeacherInfo();
        updateStudentMic();
    }

    public VideoMicTimeView getTimeView() {
        return timeView;
    }

    private void updateTeacherInfo() {
        teacherNameView.setText(roomInfo.getTeacherName());
        // isTeacherOnline is read as a field. Online shows the blue default color, offline a light
        // text color.
        if (roomInfo.isTeacherOnline) {
            teacherOnlineView.setTextColor(getResources().getColor(R.color.blue_default));
        } else {
            teacherOnlineView.setTextColor(getResources().getColor(R.color.text_black_light));
        }
    }

    /**
     * 更新连线页，当前连线学生信息
     */
    protected void updateStudentMic() {
        // updateMicQueue is reached only when the speaking list is non-empty.
        if (roomInfo.getSpeakingUserListSize() == 0) {
            studentMicArea.setVisibility(View.GONE);
        } else {
            studentMicArea.setVisibility(View.VISIBLE);
            int userId = roomInfo.getMicCurrUserId();
            // When the current user id is 0, the name row is hidden while the queue below is still
            // drawn.
            if (userId == 0) {
                studentMicNameView.setVisibility(View.GONE);
            } else {
                studentMicNameView.setVisibility(View.VISIBLE);
                studentMicNameView.setText(roomInfo.getMicNickname(userId));
            }
            updateMicQueue();
        }
    }

    private void updateMicQueue() {
        if (roomInfo.getSpeakingUserListSize() == 0) {
            micQueueListView.setVisibility(View.GONE);
        } else {
            micQueueListView.setVisibility(View.VISIBLE);
            ArrayList<UserInfo> waitingSpeakers = new ArrayList<>();
            int i = 0;
            // Skips the current mic user and keeps the next four in list order. For speakers A
            // (current), B, C, D, E and F, the queue shows B, C, D and E.
            for (Speaker s : roomInfo.getSpeakingUserList()) {
                if (s.getId() == roomInfo.getMicCurrUserId()) {
                    continue;
                }
                if (waitingSpeakers.size() < 4) {
                    // i always equals the list size here, so inserting at i appends.
                    waitingSpeakers.add(i, s.userInfo);
                    i++;
                } else {
                    break;
                }
            }
            if (micAdapter == null) {
                micAdapter = new MicQueueAdapter(getActivity());
                micQueueListView.setAdapter(micAdapter);
            }
            // The adapter receives a fresh list on each call and is told to redraw.
            micAdapter.setUsers(waitingSpeakers);
            micAdapter.notifyDataSetChanged();
        }
    }
}
