package com.vallenix.android.module.zixi.gridroom.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.zixi.gridroom.chat.RoomMessagePresenter;
import com.vallenix.android.module.zixi.gridroom.room.GridLayoutRoomAdapter;
import com.vallenix.android.module.zixi.gridroom.room.ViewExamQuestionsDialog;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import unnamed.AttachedHelper;
import unnamed.ChatViewController;

/**
 * Base fragment holding the room screen's bound views and shared room state fields. Its own
 * behavior is limited to clearing the chat flag and reporting lifecycle and visibility changes to
 * Sensors Data. Each lifecycle override calls the framework method first, then the matching
 * FragmentTrackHelper hook with the same arguments.
 */
public class RoomBaseFragment extends Fragment {
    @BindView
    public View chat;
    @BindView
    public RoundCornerButton imUnreadNum;
    @BindView
    public ImageView audioBtn;
    @BindView
    public ViewGroup bottomWrapper;

    @BindView
    public TitleBar titleBar;
    @BindView
    public TextView viewQuestion;
    @BindView
    public RecyclerView recyclerView;


    public ViewExamQuestionsDialog examQuestionsDialog;
    public RoomMessagePresenter messagePresenter;
    public AttachedHelper attachedHelper;
    /**
     * isMuted and audioMuted are separate flags. Only isMuted is assigned in this class, in the
     * constructor.
     */
    public boolean isMuted;
    public long enterTime;
    /**
     * retryCount, unreadCount and currentPage all start at 0 and are changed only outside this
     * class.
     */
    public int retryCount = 0;
    public boolean isTeacherView;
    public int unreadCount = 0;
    public boolean isChatVisible = false;
    public boolean isPaused = false;
    public int currentPage = 0;
    public long lastUpdateTime;
    /** The signed-in user's id; 0 when nobody is signed in. */
    public int myUid;
    public long startTime;
    public boolean classStarted;
    /** The user's own microphone is off. */
    public boolean audioMuted;
    public GridLayoutRoomAdapter adapter;
    public ChatViewController chatView;

    public RoomBaseFragment() {
        // Assigns the same value Java already gives a boolean field, so a new fragment starts with
        // isMuted false.
        isMuted = false;
    }

    /** The chat view was closed: incoming messages are counted again. */
    public void onChatClosed() {
        isChatVisible = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The framework handles the change first, then it is reported with the same hidden flag.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // The tracker records the pause after the framework's own onPause has run.
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The resume is reported after super.onResume has completed.
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tracker receives the created view and saved state exactly as they were passed in,
        // which may include a null bundle.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is stored by the framework first, then reported with the same value.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
