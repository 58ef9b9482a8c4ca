package com.vallenix.android.module.zixi.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.zixi.apis.ZixiKeApi;
import com.vallenix.android.module.zixi.data.ZixiDetail;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;

/**
 * The study-room home (the practice home's menu, a premium-class task and the buy page open it):
 * the user's study rooms of the course, the one asked for (roomId) or the server's selected one
 * chosen, and that room's lessons; a lesson opens its room (/studyroom/room/{zixiId}/{lessonId}).
 */
@Route({"/studyroom/home", "/{tiCourse}/studyroom/home", "/studyroom/detail/{roomId}"})
public class ZixiHomeActivity extends BaseActivity {

    @PathVariable
    @RequestParam
    public String tiCourse;
    @PathVariable
    @RequestParam
    public long roomId;

    List<ZixiBriefInfo> rooms = new ArrayList<>();
    ZixiDetail detail;

    @Override
    public int getLayoutId() {
        return R.layout.zixi_home_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("自习室");
        ((RecyclerView) findViewById(R.id.recycler_view)).setLayoutManager(new LinearLayoutManager(this));
        ZixiKeApi.create().getZixiList(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<List<ZixiBriefInfo>>(this) {
                    @Override
                    public void onSuccess(List<ZixiBriefInfo> data) {
                        showRooms(data);
                    }
                });
    }

    private void showRooms(List<ZixiBriefInfo> data) {
        rooms = data == null ? new ArrayList<>() : data;
        findViewById(R.id.empty).setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
        if (rooms.isEmpty()) {
            return;
        }
        ZixiBriefInfo chosen = rooms.get(0);
        for (ZixiBriefInfo room : rooms) {
            if (roomId > 0 ? room.getId() == roomId : room.isSelected()) {
                chosen = room;
            }
        }
        choose(chosen);
    }

    private void choose(ZixiBriefInfo chosen) {
        LinearLayout tabs = findViewById(R.id.room_tabs);
        tabs.removeAllViews();
        for (ZixiBriefInfo room : rooms) {
            TextView tab = new TextView(this);
            tab.setText(room.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 0, 32, 0);
            tab.setSelected(room == chosen);
            tab.setTypeface(null, room == chosen ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(room == chosen ? 0xFF3C7CFC : 0xFF3C464F);
            tab.setOnClickListener(v -> choose(room));
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ZixiKeApi.create().zixiDetail(chosen.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<ZixiDetail>(this) {
                    @Override
                    public void onSuccess(ZixiDetail data) {
                        showDetail(data);
                    }
                });
    }

    private void showDetail(ZixiDetail data) {
        detail = data;
        TextView time = findViewById(R.id.room_time);
        if (data.templateInfo != null) {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            time.setText(String.format("%s - %s", format.format(new Date(data.templateInfo.startTime)),
                    format.format(new Date(data.templateInfo.endTime))));
        } else {
            time.setText("");
        }
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(
                new LessonAdapter(data.zixiId, data.lessonList == null ? new ArrayList<>() : data.lessonList));
    }

    static class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final long zixiId;
        private final List<ZixiLesson> lessons;

        LessonAdapter(long zixiId, List<ZixiLesson> lessons) {
            this.zixiId = zixiId;
            this.lessons = lessons;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zixi_home_lesson_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ZixiLesson lesson = lessons.get(position);
            ((TextView) holder.itemView.findViewById(R.id.lesson_title)).setText(lesson.getTitle());
            ZixiStudyRoom room = lesson.getStudyRoom();
            int status = room == null ? ZixiStudyRoom.STATUS_NOT_START : room.getStatus();
            ((TextView) holder.itemView.findViewById(R.id.lesson_status)).setText(
                    status == ZixiStudyRoom.STATUS_LEARNING ? "自习中，进入自习室"
                            : status == ZixiStudyRoom.STATUS_END ? "已结束" : "未开始");
            holder.itemView.setOnClickListener(v -> Router.getInstance().open(v.getContext(),
                    String.format(Locale.CHINA, "/studyroom/room/%d/%d", zixiId, lesson.getId())));
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }
    }
}
