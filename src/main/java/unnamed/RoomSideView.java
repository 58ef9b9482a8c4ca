package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.vallenix.android.module.zixi.room.ZixiRoomPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The study room's second page, beside the video: what the lesson studies and its study plan, one
 * line a step with its times.
 */
public class RoomSideView {

    private final Context context;
    private final ScrollView contentView;
    private final LinearLayout list;

    public RoomSideView(Context context, LifecycleOwner lifecycleOwner, ZixiRoomPresenter presenter) {
        this.context = context;
        contentView = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dp2px(16);
        list.setPadding(padding, padding, padding, padding);
        contentView.addView(list);
    }

    public View getContentView() {
        return contentView;
    }

    public void bindLesson(ZixiLesson lesson) {
        list.removeAllViews();
        ZixiStudyRoom room = lesson.getStudyRoom();
        if (room == null) {
            return;
        }
        addLine(room.getStudyDesc());
        if (room.getStudyPlans() == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        for (ZixiLesson.StudyPlan plan : room.getStudyPlans()) {
            addLine(format.format(new Date(plan.getStartTime())) + "-" + format.format(new Date(plan.getEndTime()))
                    + " " + plan.getStudyContent());
        }
    }

    private void addLine(String text) {
        if (text == null) {
            return;
        }
        TextView line = new TextView(context);
        line.setTextColor(0xFFFFFFFF);
        line.setText(text);
        list.addView(line);
    }

    public void onShow() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void onHide() {
    }
}
