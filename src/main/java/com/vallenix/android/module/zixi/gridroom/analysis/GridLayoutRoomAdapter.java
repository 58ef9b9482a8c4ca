/*
 * Feeds a RecyclerView grid of study room seats: position 0 is always a teacher cell and every
 * other position a student cell, both built on a seat holder that owns a YUV video view.
 * setRoomUsers moves the first type 1 user to the front so the teacher lands in the large cell.
 * updatePrefix and setEpisode refresh only that cell, because only it reads prefix, dataVersion
 * and episode. Holders switch between a still view (PPT page or avatar) and live video; frame
 * callbacks post visibility changes to the UI thread and draw the frame at once.
 */
package com.vallenix.android.module.zixi.gridroom.analysis;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.module.video.play.view.StrokeView;
import com.vallenix.android.module.video.play.view.yuvplayer.YUVVideoView;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.gridroom.PPT;
import com.vallenix.android.truman.common.data.Stroke;
import com.vallenix.android.truman.common.data.YUVData;
import com.vallenix.android.zixi.common.data.ZixiStudyRoom;
import com.joooonho.SelectableRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;

public class GridLayoutRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list is kept, and setRoomUsers reorders this same list in place.
     */
    public List<ZixiStudyRoom.RoomUser> roomUsers;
    /**
     * Passed to the teacher cell as its playback key on each bind.
     */
    public String prefix;
    /**
     * Passed to the teacher cell as its starting page index.
     */
    public int dataVersion;
    public Episode episode;
    /**
     * Read only in onCreateViewHolder, so a change reaches only holders created afterwards.
     */
    public View.OnClickListener clickListener;

    /**
     * Teacher cell: shows either the PPT page with strokes or the live video, and switchBtn lets
     * the user flip to the PPT while video runs.
     */
    public static class TeacherLiveViewHolder extends SeatViewHolder {
        @BindView(R.id.switch_btn)
        public ImageView switchBtn;
        @BindView(R.id.ppt_view)
        public PPT pptView;
        @BindView(R.id.player_stroke)
        public StrokeView strokeView;

        /**
         * True once frames have arrived since the last bind; it gates whether switchBtn may show.
         */
        public boolean videoActive;
        public String playbackKey;
        public int pageIndex;
        /**
         * While true, incoming frames are not drawn and the PPT stays on top; only a tap on
         * switchBtn changes it.
         */
        public boolean pptFocused = false;

        public TeacherLiveViewHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.zixi_room_grid_teacher_item, parent, false), listener);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Height is three quarters of the screen width; a 1080 pixel screen gives 0.75 × 1080
            // = 810 pixels.
            params.height = ((int) (0.75 * DisplayUtils.getScreenWidth()));
            itemView.setLayoutParams(params);

            // Each tap flips pptFocused: turning it on shows the current page and hides the video,
            // and turning it off brings the video back.
            switchBtn.setOnClickListener(v -> {
                pptFocused = !pptFocused;
                if (pptFocused) {
                    pptView.setVisibility(View.VISIBLE);
                    pptView.showPage(pageIndex);
                    video.setVisibility(View.GONE);
                } else {
                    pptView.setVisibility(View.GONE);
                    video.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void renderFrame(YUVData.Frame frame) {
            if (pptFocused) {
                // The video is live, so the switch back to it shows again after a rebind hid it.
                itemView.post(() -> {
                    videoActive = true;
                    switchBtn.setVisibility(hasPlaybackKey() ? View.VISIBLE : View.GONE);
                });
                return;
            }
            // Visibility work is posted to the item view's UI thread queue, while the frame is
            // handed to the video view straight away on the caller's thread.
            itemView.post(() -> setVideoActive(true));
            video.drawFrame(frame);
        }

        @Override
        public void setVideoVisible(boolean active) {
            // Only hiding is handled: rendering stops and the PPT page takes over, while true does
            // nothing.
            if (!active) {
                videoActive = false;
                video.setRenderEnabled(false);
                video.setVisibility(View.GONE);
                pptView.setVisibility(View.VISIBLE);
                pptView.showPage(pageIndex);
            }
        }

        @Override
        public void setVideoActive(boolean active) {
            // switchBtn appears only when video is active and a playback key is set.
            videoActive = active;
            if (active && hasPlaybackKey()) {
                switchBtn.setVisibility(View.VISIBLE);
            } else {
                switchBtn.setVisibility(View.GONE);
            }

            if (active) {
                video.setVisibility(View.VISIBLE);
                video.setRenderEnabled(true);
                pptView.setVisibility(View.GONE);
            } else {
                video.setVisibility(View.GONE);
                video.setRenderEnabled(false);
                pptView.setVisibility(View.VISIBLE);
                pptView.showPage(pageIndex);
            }
        }

        public void clearStrokes() {
            strokeView.clear();
        }

        public final boolean hasPlaybackKey() {
            return CollectionUtils.isNotEmpty(playbackKey);
        }

        /**
         * Hands the key to the PPT without storing it; bindTeacherUser sets the field first, so
         * hasPlaybackKey matches what the PPT holds.
         */
        public void setPlaybackKey(String playbackKey) {
            pptView.setPlaybackKey(playbackKey);
            if (videoActive) {
                switchBtn.setVisibility(View.VISIBLE);
            }
            pptView.showPage(pageIndex);
        }

        /**
         * Resets the cell to the PPT state for a new user. videoActive is cleared so the switch
         * stays hidden until a frame arrives. The PPT loads from the playback key or, without one,
         * from the episode if set.
         */
        public void bindTeacherUser(ZixiStudyRoom.RoomUser user, Episode episode, String playbackKey, int dataVersion) {
            super.bindUser(user);
            this.playbackKey = playbackKey;
            this.pageIndex = dataVersion;
            videoActive = false;
            pptView.setVisibility(View.VISIBLE);
            pptView.showPage(this.pageIndex);
            video.setVisibility(View.GONE);

            if (hasPlaybackKey()) {
                setPlaybackKey(playbackKey);
            } else if (episode != null) {
                pptView.setEpisode(episode);
            }
            switchBtn.setVisibility(View.GONE);
        }

        public void setStrokes(List<Stroke> strokes) {
            strokeView.setStrokes(strokes);
        }

        public void setPageIndex(int index) {
            pageIndex = index;
            pptView.showPage(pageIndex);
        }

        public void addStroke(Stroke stroke) {
            strokeView.addStroke(stroke);
        }
    }

    /**
     * Student cell in a three-column grid: shows the avatar, the name with a mic icon and an
     * offline hint until video frames arrive.
     */
    public static class StudentLiveViewHolder extends SeatViewHolder{
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.avatar)
        public SelectableRoundedImageView avatar;
        @BindView(R.id.hint)
        public TextView hint;

        public StudentLiveViewHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.zixi_room_grid_student_item, parent, false), listener);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Three columns, each cell 9:16
            params.height = ((int) (DisplayUtils.getScreenWidth() / 3f / 9 * 16));
            itemView.setLayoutParams(params);
        }

        @Override
        public void setVideoActive(boolean active) {
            // Only the inactive case is handled: the avatar returns and avatarShown is set so the
            // next frame swaps back to video; true is ignored because renderFrame makes that
            // switch.
            if (!active) {
                avatarShown = true;
                avatar.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
            }
        }

        @Override
        public void setMuted(boolean mute) {
            // Writes the state into the bound user, so a user must have been bound first.
            user.setMute(mute);
            Drawable drawable;
            if (mute) {
                drawable = itemView.getResources().getDrawable(R.drawable.zixi_audio_off_small_icon);
            } else {
                drawable = itemView.getResources().getDrawable(R.drawable.zixi_audio_icon);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public void bindUser(ZixiStudyRoom.RoomUser user) {
            super.bindUser(user);
            if (user.isOnline()) {
                hint.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.VISIBLE);
            }
            video.setVisibility(View.GONE);
            avatarShown = true;
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.with(itemView)
                    .load(user.getAvatarUrl())
                    .placeholder(R.drawable.user_avatar_default)
                    .error(R.drawable.user_avatar_default)
                    .into(avatar);
            video.setRenderEnabled(false);
            name.setText(user.getNickName());
            setMuted(user.isMute());
        }

        @Override
        public void renderFrame(YUVData.Frame frame) {
            // avatarShown is cleared only inside the posted task, so frames arriving before it
            // runs each post the same swap.
            if (avatarShown) {
                itemView.post(() -> {
                    setVideoVisible(true);
                    avatarShown = false;
                    avatar.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                });
            }
            video.drawFrame(frame);
        }
    }

    /**
     * Base for both cells: holds the video view, the bound user and the avatarShown flag that
     * student cells use to swap the avatar for video.
     */
    public static abstract class SeatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video)
        public YUVVideoView video;
        public ZixiStudyRoom.RoomUser user;
        public boolean avatarShown = true;

        public SeatViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            // A null listener leaves the cell without a click handler.
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
        }

        public void setVideoVisible(boolean active) {
            video.setRenderEnabled(active);
            video.setVisibility(active ? View.VISIBLE : View.GONE);
        }

        public abstract void setVideoActive(boolean active);

        public abstract void renderFrame(YUVData.Frame frame);

        public void setMuted(boolean mute) {
        }

        public void bindUser(@NonNull ZixiStudyRoom.RoomUser user) {
            this.user = user;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always gets the teacher layout, whoever sits at index 0 of roomUsers.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return roomUsers == null ? 0 : roomUsers.size();
    }

    /**
     * Linear scan by id that returns the index of the first match, or -1 when the list is unset or
     * no user has that id.
     */
    public int indexOfUserId(int userId) {
        if (roomUsers == null) {
            return -1;
        }
        for (ZixiStudyRoom.RoomUser user : roomUsers) {
            if (userId == user.getId()) {
                return roomUsers.indexOf(user);
            }
        }
        return -1;
    }

    /**
     * Only position 0 is refreshed, because only the teacher cell reads prefix and dataVersion.
     */
    public void updatePrefix(String prefix, int dataVersion) {
        this.prefix = prefix;
        this.dataVersion = dataVersion;
        notifyItemChanged(0);
    }

    /**
     * Unknown ids are ignored; otherwise the user's flag changes and the cell rebinds, which
     * updates the offline hint for student cells.
     */
    public void setUserOnline(int userId, boolean online) {
        int index = indexOfUserId(userId);
        if (index >= 0) {
            roomUsers.get(index).setOnline(online);
            roomUsers.get(index).setOnline(online);
            notifyItemChanged(index);
        }
    }

    public void setRoomUsers(List<ZixiStudyRoom.RoomUser> roomUsers) {
        this.roomUsers = roomUsers;
        if (roomUsers != null) {
            // The first user of type 1 is shown in the teacher seat at position 0
            int teacherIndex = -1;
            for (int i = 0; i < roomUsers.size(); i++) {
                if (roomUsers.get(i).getType() == 1) {
                    teacherIndex = i;
                    break;
                }
            }

            // A teacherIndex of 0 needs no move, and -1 leaves the order as it is. For types [2,
            // 2, 1, 2], the user at index 2 is removed and reinserted at 0, giving [1, 2, 2, 2].
            if (teacherIndex > 0) {
                roomUsers.add(0, roomUsers.remove(teacherIndex));
            }
        }
        // Refreshes all cells even when roomUsers is null, which empties the grid.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // roomUsers is non-null here because getItemCount reports 0 when it is null.
        if (holder instanceof TeacherLiveViewHolder) {
            ((TeacherLiveViewHolder) holder).bindTeacherUser(roomUsers.get(position), episode, prefix, dataVersion);
        } else {
            ((SeatViewHolder) holder).bindUser(roomUsers.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes only from position 0.
        if (viewType == 0) {
            return new TeacherLiveViewHolder(parent, clickListener);
        } else {
            return new StudentLiveViewHolder(parent, clickListener);
        }
    }

    /**
     * Stored for the teacher cell, which uses it only when no playback key is set.
     */
    public void setEpisode(PrefixEpisode episode) {
        this.episode = episode;
        notifyItemChanged(0);
    }

    /**
     * Returns the adapter for chaining; it must be set before holders are created for them to
     * receive it.
     */
    public GridLayoutRoomAdapter setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
