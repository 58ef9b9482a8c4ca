package com.vallenix.android.module.coroom.coroom;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.coroom.R;
import com.vallenix.android.module.video.data.UserInfo;

import java.util.List;
import java.util.function.Consumer;

import unnamed.VideoYuv;
import unnamed.ViewHelper;

/**
 * The co-study room's seats, pages of rows by columns laid out by a horizontal grid (which fills
 * each column first): a seat shows its user (the teacher first) or stays empty.
 */
public class SeatGridAdapter extends RecyclerView.Adapter<SeatGridAdapter.SeatViewHolder> {

    private final int rows;
    private final int columns;
    private final long teacherUserId;
    private final Consumer<UserInfo> onClick;
    private final SparseArray<UserInfo> users = new SparseArray<>();

    public SeatGridAdapter(int rows, int columns, long teacherUserId, Consumer<UserInfo> onClick) {
        this.rows = rows;
        this.columns = columns;
        this.teacherUserId = teacherUserId;
        this.onClick = onClick;
    }

    public void setUsers(List<UserInfo> list) {
        users.clear();
        for (int i = 0; i < list.size(); i++) {
            users.put(i, list.get(i));
        }
        notifyDataSetChanged();
    }

    public SparseArray<UserInfo> getUsers() {
        return users;
    }

    public int getUserCount() {
        return users.size();
    }

    /** The user index shown at an adapter position: row by row within each page. */
    public int getUserIndex(int position) {
        int page = rows * columns;
        int inPage = position % page;
        return position / page * page + inPage % rows * columns + inPage / rows;
    }

    /** The adapter position of the user's seat, or -1. */
    public int findPosition(int userId) {
        for (int position = 0; position < getItemCount(); position++) {
            UserInfo user = users.get(getUserIndex(position));
            if (user != null && user.getId() == userId) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int page = rows * columns;
        return Math.max(1, (users.size() + page - 1) / page) * page;
    }

    @NonNull
    @Override
    public SeatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeatViewHolder(ViewHelper.inflate(parent, R.layout.coroom_seat_item, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeatViewHolder holder, int position) {
        UserInfo user = users.get(getUserIndex(position));
        holder.bind(user, user != null && user.getId() == teacherUserId);
        holder.itemView.setOnClickListener(user == null ? null : v -> onClick.accept(user));
    }

    public static class SeatViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView time;
        private final ImageView video;
        private byte[] frameData;

        SeatViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.coroom_seat_name);
            time = itemView.findViewById(R.id.coroom_seat_time);
            video = itemView.findViewById(R.id.coroom_seat_video);
        }

        void bind(UserInfo user, boolean teacher) {
            name.setText(user == null ? "" : teacher ? "老师 " + user.getName() : user.getName());
            time.setText("");
            video.setImageBitmap(null);
        }

        /** Shows the frame (its luma as grey) and keeps its pixels. */
        public void renderFrame(VideoYuv.Frame frame) {
            int[] pixels = new int[frame.width * frame.height];
            for (int i = 0; i < pixels.length && i < frame.y.length; i++) {
                int l = frame.y[i] & 0xff;
                pixels[i] = 0xff000000 | l << 16 | l << 8 | l;
            }
            frameData = frame.y;
            video.setImageBitmap(Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888));
        }

        public byte[] getFrameData() {
            return frameData;
        }

        public void setStudyTime(String text) {
            time.setText(text);
        }
    }
}
