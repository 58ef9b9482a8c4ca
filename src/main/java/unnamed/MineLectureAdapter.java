package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.servant.R;

import java.util.Map;

/**
 * The rows of the user's lectures that a search found: each lecture's title and the name of its
 * course (from the courses by id), under a header with the number of results.
 */
public class MineLectureAdapter extends BaseListAdapter<Lecture> {
    private final Map<Integer, LectureCourse> courses;

    public MineLectureAdapter(Context context, Map<Integer, LectureCourse> courses) {
        super(context);
        this.courses = courses;
    }

    @Override
    protected int layoutId() {
        return R.layout.ke_goods_item;
    }

    @Override
    protected void bindItemView(int position, View view) {
        bindLecture(view, getItem(position), courses);
    }

    /** A lecture's row: its title and its course's name (none for a course not known). */
    public static void bindLecture(View view, Lecture lecture, Map<Integer, LectureCourse> courses) {
        LectureCourse course = courses == null ? null : courses.get(lecture.getCourseId());
        ((TextView) view.findViewById(R.id.goods_title)).setText(lecture.getTitle());
        ((TextView) view.findViewById(R.id.goods_brief)).setText(course == null ? "" : course.getName());
        view.findViewById(R.id.goods_price).setVisibility(View.GONE);
    }
}
