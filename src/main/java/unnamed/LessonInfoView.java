package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.zixi.bszx.R;

/** The room's second page: the lesson's title, time and what it studies. */
public class LessonInfoView {

    private final View view;

    public LessonInfoView(LifecycleOwner lifecycleHost, FbActivity activity, LiveData<ZixiLesson> lesson) {
        view = LayoutInflater.from(activity).inflate(R.layout.bszx_lesson_info_view, null);
        TextView title = view.findViewById(R.id.bszx_lesson_title);
        TextView time = view.findViewById(R.id.bszx_lesson_time);
        TextView desc = view.findViewById(R.id.bszx_lesson_desc);
        lesson.observe(lifecycleHost, l -> {
            title.setText(l.getStudyRoom().getTitle());
            time.setText(DurationFormatter.formatTime(l.getStudyRoom().getStartTime()) + "-"
                    + DurationFormatter.formatTime(l.getStudyRoom().getEndTime()));
            desc.setText(l.getStudyRoom().getStudyDesc());
        });
    }

    public View getView() {
        return view;
    }
}
