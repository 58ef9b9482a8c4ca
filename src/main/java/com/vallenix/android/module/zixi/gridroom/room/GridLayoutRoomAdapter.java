/*
 * Feeds a grid of study-room members to a RecyclerView, putting the first list entry in a
 * screen-wide teacher tile and every later entry in a student tile. Callers push state in through
 * setters: setRoomUsers replaces the whole list, setUserOnline updates one member, and setEpisode
 * and setPpt store slide data that only the position-0 teacher tile reads when it is rebound. Live
 * frames, mute state and strokes go straight into the holders through their public methods. Each
 * holder switches between a placeholder (avatar or slides) and the video view as frames arrive or
 * stop.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.module.video.view.StrokeView;
import com.vallenix.android.module.video.view.VideoViewNew;
import com.vallenix.android.module.zixi.gridroom.PPT;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

import unnamed.R;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;

/**
 * Holds the member list plus the slide state handed to the teacher tile; getItemCount and
 * indexOfUser treat a null list as empty.
 */
public class GridLayoutRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Applied only when a holder is created, so set it before holders are built; holders that
     * already exist keep the old listener or none.
     */
    private View.OnClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so the teacher tile serves the first
        // member and every other position gets a student tile.
        if (viewType == 0) {
            return new TeacherLiveViewHolder(parent, clickListener);
        }
        return new StudentLiveViewHolder(parent, clickListener);
    }

    public GridLayoutRoomAdapter setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the teacher tile receives episode and slide state; student tiles just get their
        // member, and their setUser resets any video state left over from a recycled holder.
        if (holder instanceof TeacherLiveViewHolder) {
            ((TeacherLiveViewHolder)holder).bind(roomUsers.get(position), episode, pptUrl, pageIndex);
        }else {
            ((SeatViewHolder) holder).setUser(roomUsers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return roomUsers == null ? 0 : roomUsers.size();
    }

    private List<ZixiStudyRoom.RoomUser> roomUsers;

    public void setRoomUsers(List<ZixiStudyRoom.RoomUser> roomUsers) {
        this.roomUsers = roomUsers;
        // Stores the list by reference and redraws every row; later edits to the same list object
        // show only after another notify call.
        notifyDataSetChanged();
    }

    /**
     * Scans linearly by id, then indexOf returns the position of the first element equal to the
     * match; e.g. with ids [7, 12, 9] a query for 12 returns 1, while an unknown id or a null list
     * returns -1.
     */
    public int indexOfUser(int userId) {
        if (roomUsers == null) {
            return -1;
        }
        for (ZixiStudyRoom.RoomUser roomUser : roomUsers) {
            if (userId == roomUser.getId()) {
                return roomUsers.indexOf(roomUser);
            }
        }
        return -1;
    }

    /**
     * Does nothing when uid is not in the list; otherwise the stored member changes in place and
     * only its row is rebound, which for a student toggles the offline hint.
     */
    public void setUserOnline(int uid, boolean online) {
        int index = indexOfUser(uid);
        if (index >= 0) {
            roomUsers.get(index).setOnline(online);
            roomUsers.get(index).setOnline(online);
            notifyItemChanged(index);
        }
    }

    private Episode episode;

    /**
     * Applied on the next bind of position 0, where a non-empty slide URL from setPpt takes
     * precedence over it.
     */
    public void setEpisode(PrefixEpisode episode) {
        this.episode = episode;
        notifyItemChanged(0);
    }

    private String pptUrl;
    private int pageIndex;

    /**
     * Refreshes only position 0, whose bind loads slides from ppt when that string is non-empty
     * and opens pageIndex.
     */
    public void setPpt(String ppt, int pageIndex) {
        this.pptUrl = ppt;
        this.pageIndex = pageIndex;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for position 0 and 1 for all others, matching the check in onCreateViewHolder.
        return position == 0 ? position : 1;
    }


    /**
     * Common base for both tiles: video is the live view, user is the member last passed to
     * setUser, and showAvatar marks that the next frame must swap the placeholder out for video.
     */
    public static abstract class SeatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video)
        VideoViewNew video;

        protected boolean showAvatar = true;
        protected ZixiStudyRoom.RoomUser user;

        public SeatViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            // A null listener leaves the item view without a click handler.
            if (clickListener != null) {
                itemView.setOnClickListener(clickListener);
            }
        }

        /**
         * Sets rendering and visibility together so a hidden view does not keep drawing; the
         * teacher tile overrides this.
         */
        public void showVideo(boolean playing) {
            video.setRenderVideo(playing);
            video.setVisibility(playing ? View.VISIBLE : View.GONE);
        }

        public void setUser(ZixiStudyRoom.RoomUser roomUser) {
            this.user = roomUser;
        }

        /**
         * Has no effect by default; only the student tile shows a mute icon.
         */
        public void setMute(boolean mute) {

        }

        public abstract void setVideoActive(boolean active);

        public abstract void renderBitmap(RotationBitmap rotationBitmap);
    }

    /**
     * Student tile: shows the avatar, nickname and an offline hint until the first video frame
     * arrives, then shows the video.
     */
    static class StudentLiveViewHolder extends SeatViewHolder {

        @BindView(R.id.avatar)
        SelectableRoundedImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.hint)
        TextView hint;

        @BindView(R.id.video)
        VideoViewNew video;

        public StudentLiveViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.zixi_room_grid_student_item, parent, false), clickListener);
            ButterKnife.bind(this, itemView);
            // Sizes each tile for three per row: with a screen width of 1080 pixels the tile is
            // 1080 / 3 = 360 wide and 360 / 9 * 16 = 640 high.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // 每行三个，宽高比9:16
            layoutParams.height = (int) (DisplayUtils.getScreenWidth() / 3f / 9 * 16);
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void setUser(ZixiStudyRoom.RoomUser roomUser) {
            super.setUser(roomUser);
            // Offline members show the hint; renderBitmap also hides it once video starts.
            if (roomUser.isOnline()) {
                hint.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.VISIBLE);
            }
            // 重置状态
            video.setVisibility(View.GONE);
            // Setting showAvatar back to true makes the next renderBitmap call reveal the video
            // again, which matters when a recycled holder is rebound to a new member.
            showAvatar = true;
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.with(itemView).load(roomUser.getAvatarUrl()).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(avatar);
            // 关闭播放
            video.setRenderVideo(false);

            name.setText(roomUser.getNickName());
            // Must run after super.setUser, because setMute writes into user.
            setMute(roomUser.isMute());
        }

        @Override
        public void setMute(boolean mute) {
            // Also writes the flag back into the member object, so a rebind from the adapter keeps
            // it.
            user.setMute(mute);
            Drawable drawable;
            if (mute) {
                drawable = itemView.getResources().getDrawable(R.drawable.zixi_audio_off_small_icon);
            }else {
                drawable = itemView.getResources().getDrawable(R.drawable.zixi_audio_icon);
            }
            // setCompoundDrawables needs explicit bounds; the icon is drawn at its minimum size to
            // the left of the name.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public void setVideoActive(boolean active) {
            // Only the inactive case acts here; going active is left to the first frame in
            // renderBitmap.
            if (!active) {
                showAvatar = true;
                avatar.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
            }
        }

        @Override
        public void renderBitmap(RotationBitmap bitmap) {
            // Only the first frame after the avatar was shown switches the views; e.g. after
            // setVideoActive(false) the next frame hides the avatar and hint again, while later
            // frames go straight to the queue.
            if (showAvatar) {
                showVideo(true);
                showAvatar = false;
                avatar.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
            }
            video.enqueueBitmap(bitmap);
        }
    }

    /**
     * Teacher tile at position 0: shows either the slides or the live video, and offers a switch
     * button only when video is active and a slide URL is set.
     */
    public static class TeacherLiveViewHolder extends SeatViewHolder {

        @BindView(R.id.switch_btn)
        ImageView switchBtn;

        @BindView(R.id.ppt_view)
        PPT pptView;

        @BindView(R.id.player_stroke)
        StrokeView strokeView;

        /**
         * pptUrl and pageIndex are copies of the adapter state taken in bind; switchEnabled
         * records that video is live, and showingPpt is the user's choice from the switch, which
         * bind does not reset.
         */
        private String pptUrl;
        private int pageIndex;
        private boolean switchEnabled;
        private boolean showingPpt = false;

        public TeacherLiveViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.zixi_room_grid_teacher_item, parent, false), clickListener);
            ButterKnife.bind(this, itemView);
            // Makes the tile as wide as the screen, e.g. 1080 * 0.75 = 810 pixels high.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // 宽高比4:3
            layoutParams.height = (int) (DisplayUtils.getScreenWidth() * 0.75D);
            itemView.setLayoutParams(layoutParams);
            switchBtn.setOnClickListener(this::onSwitchClick);
        }

        private void onSwitchClick(View view) {
            // Switching to slides hides the video but leaves rendering on; while showingPpt is
            // true, renderBitmap drops incoming frames.
            showingPpt = !showingPpt;
            if (showingPpt) { // 显示ppt
                pptView.setVisibility(View.VISIBLE);
                pptView.showPage(pageIndex);
                video.setVisibility(View.GONE); // 隐藏video
            }else {
                pptView.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Always starts on the slides with the switch hidden, because switchEnabled stays false
         * until the next frame or a call to setVideoActive(true).
         */
        public void bind(ZixiStudyRoom.RoomUser roomUser, Episode episode, String pptUrl, int pageIndex) {
            setUser(roomUser);
            this.pptUrl = pptUrl;
            this.pageIndex = pageIndex;
            switchEnabled = false;
            pptView.setVisibility(View.VISIBLE);
            pptView.showPage(this.pageIndex);
            video.setVisibility(View.GONE); // 隐藏视频
            if (hasPptUrl()) { // 显示当前的ppt
                showPpt(pptUrl);
            }else if (episode != null) { // 显示录播的ppt
                pptView.setEpisode(episode);
            }
            // 默认隐藏按钮
            switchBtn.setVisibility(View.GONE);
        }

        /**
         * Keeps pageIndex so later returns to the slides reopen this page; the adapter's own
         * pageIndex is untouched, so a rebind restores the page last passed to setPpt.
         */
        public void setPage(int pageIndex) {
            this.pageIndex = pageIndex;
            pptView.showPage(pageIndex);
        }


        protected void showPpt(String pptUrl) {
            pptView.loadPpt(pptUrl);
            // The switch appears here only if video has already been reported active.
            if (switchEnabled) {
                switchBtn.setVisibility(View.VISIBLE);
            }
            pptView.showPage(this.pageIndex);
        }

        private boolean hasPptUrl() {
            // Decides both whether bind loads a URL and whether the switch button may be shown.
            return CollectionUtils.isNotEmpty(pptUrl);
        }

        @Override
        public void showVideo(boolean active) {
            // Passing true does nothing here; video comes back through renderBitmap, which calls
            // setVideoActive(true).
            if (!active) {
                switchEnabled = false;
                video.setRenderVideo(false);
                video.setVisibility(View.GONE);
                pptView.setVisibility(View.VISIBLE);
                pptView.showPage(pageIndex);
            }
        }

        @Override
        public void renderBitmap(RotationBitmap bitmap) {
            // The frame is discarded, but marking video as live lets the user switch back when the
            // slides come from a URL.
            if (showingPpt) { // 强制显示ppt
                switchEnabled = true;
                switchBtn.setVisibility(hasPptUrl() ? View.VISIBLE : View.GONE);
                return;
            }
            // Runs for every frame, so each frame reapplies the visibility and switch state.
            setVideoActive(true);
            video.enqueueBitmap(bitmap);
        }

        @Override
        public void setVideoActive(boolean active) {
            // E.g. active with a slide URL shows the switch; active without one, or inactive,
            // hides it.
            this.switchEnabled = active;
            if (switchEnabled && hasPptUrl()) {
                switchBtn.setVisibility(View.VISIBLE);
            }else {
                switchBtn.setVisibility(View.GONE);
            }
            if (active) {
                video.setVisibility(View.VISIBLE);
                video.setRenderVideo(true);
                pptView.setVisibility(View.GONE);
            }else {
                video.setVisibility(View.GONE);
                video.setRenderVideo(false);
                pptView.setVisibility(View.VISIBLE);
                pptView.showPage(pageIndex);
            }
        }

        /**
         * Each stroke method changes the overlay and then invalidates it so it redraws.
         */
        public void showStrokes(List<Stroke> strokes) {
            strokeView.setStrokes(strokes);
            strokeView.invalidate();
        }

        public void addStroke(Stroke stroke) {
            strokeView.addStroke(stroke);
            strokeView.invalidate();
        }

        public void clearStrokes() {
            strokeView.clearStrokes();
            strokeView.invalidate();
        }
    }

}
