package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.servant.R;

/**
 * The rows of the hidden lectures: the rows of {@link LectureMyAdapter} whose swipe action puts the
 * lecture back into the user's list ({@link Listener#onLectureCancelTop}); a click opens it.
 */
public class LectureAdapter extends LectureMyAdapter {

    public interface Listener {
        void onLectureClick(Lecture lecture);

        void onLectureCancelTop(Lecture lecture);

        void onLectureStick(Lecture lecture);

        void onLectureDelete(Lecture lecture);

        void onLectureHide(Lecture lecture);
    }

    public LectureAdapter(Context context, String coursePrefix, Listener listener) {
        super(context, coursePrefix, new Callback() {
            @Override
            public void onItemClick(Lecture lecture) {
                listener.onLectureClick(lecture);
            }

            @Override
            public void onItemLongClick(Lecture lecture) {
            }

            @Override
            public void onPinClick(Lecture lecture) {
                listener.onLectureStick(lecture);
            }

            @Override
            public void onUnpinClick(Lecture lecture) {
                listener.onLectureStick(lecture);
            }

            @Override
            public void onHideClick(Lecture lecture) {
                listener.onLectureCancelTop(lecture);
            }
        });
    }

    /** A hidden lecture can't be pinned; its one action is "show again". */
    @Override
    public void fillValues(int position, View view) {
        super.fillValues(position, view);
        view.findViewById(R.id.ke_lecture_pin).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.ke_lecture_hide)).setText(R.string.ke_lecture_unhide);
    }
}
