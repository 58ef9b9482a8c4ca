package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of "my lectures": title, teachers and a pinned mark; swiping a row shows pin (or unpin)
 * and hide. Clicks go to the {@link Callback}.
 */
public class LectureMyAdapter extends BaseSwipeAdapter {

    public interface Callback {
        void onItemClick(Lecture lecture);

        void onItemLongClick(Lecture lecture);

        void onPinClick(Lecture lecture);

        void onUnpinClick(Lecture lecture);

        void onHideClick(Lecture lecture);
    }

    private final Context context;
    private final String coursePrefix;
    private final Callback callback;
    private final List<Lecture> lectures = new ArrayList<>();
    private int entrancePosition = -1;

    public LectureMyAdapter(Context context, String coursePrefix, Callback callback) {
        this.context = context;
        this.coursePrefix = coursePrefix;
        this.callback = callback;
    }

    public String getCoursePrefix() {
        return coursePrefix;
    }

    public void clear() {
        lectures.clear();
        entrancePosition = -1;
    }

    public void addAll(List<Lecture> items) {
        if (items != null) {
            lectures.addAll(items);
        }
    }

    /** Puts the lecture at the top (a pinned lecture). */
    public void insertFirst(Lecture lecture) {
        lectures.add(0, lecture);
    }

    public void remove(Lecture lecture) {
        lectures.remove(lecture);
    }

    /** The row whose content a first-time tip points at. */
    public void markEntranceAt(int position) {
        entrancePosition = position;
    }

    public int getEntrancePosition() {
        return entrancePosition;
    }

    @Override
    public int getCount() {
        return lectures.size();
    }

    @Override
    public Lecture getItem(int position) {
        return lectures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return lectures.get(position).getId();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.ke_lecture_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.ke_lecture_my_item, parent, false);
    }

    @Override
    public void fillValues(int position, View view) {
        Lecture lecture = getItem(position);
        ((TextView) view.findViewById(R.id.ke_lecture_title)).setText(lecture.getTitle());
        ((TextView) view.findViewById(R.id.ke_lecture_teachers)).setText(teacherNames(lecture));
        view.findViewById(R.id.ke_lecture_pinned).setVisibility(lecture.isPinned() ? View.VISIBLE : View.GONE);
        TextView pin = view.findViewById(R.id.ke_lecture_pin);
        pin.setText(lecture.isPinned() ? R.string.ke_lecture_unpin : R.string.ke_lecture_pin);
        pin.setOnClickListener(v -> {
            if (lecture.isPinned()) {
                callback.onUnpinClick(lecture);
            } else {
                callback.onPinClick(lecture);
            }
        });
        view.findViewById(R.id.ke_lecture_hide).setOnClickListener(v -> callback.onHideClick(lecture));
        View content = view.findViewById(R.id.content_container);
        content.setOnClickListener(v -> callback.onItemClick(lecture));
        content.setOnLongClickListener(v -> {
            callback.onItemLongClick(lecture);
            return true;
        });
    }

    /** The teachers' names, joined by " / ". */
    static String teacherNames(Lecture lecture) {
        List<String> names = new ArrayList<>();
        for (Teacher t : lecture.getTeachers()) {
            if (t != null && !TextUtils.isEmpty(t.getName())) {
                names.add(t.getName());
            }
        }
        return TextUtils.join(" / ", names);
    }
}
