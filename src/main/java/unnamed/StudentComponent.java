package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;

/** The students of the lesson's room, one name each, as the lesson gives them. */
public class StudentComponent {

    public StudentComponent(ViewGroup container, LifecycleOwner lifecycleHost, LiveData<ZixiLesson> lesson) {
        lesson.observe(lifecycleHost, l -> {
            container.removeAllViews();
            if (l.getStudyRoom() == null || l.getStudyRoom().getRoomUsers() == null) {
                return;
            }
            for (ZixiStudyRoom.RoomUser user : l.getStudyRoom().getRoomUsers()) {
                TextView name = new TextView(container.getContext());
                name.setText(user.getNickName());
                container.addView(name);
            }
        });
    }
}
