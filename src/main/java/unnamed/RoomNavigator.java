package unnamed;

import com.vallenix.android.module.zixi.room.ZixiRoomPresenter;

/** The study room's host as its pages (room, exercise, report) move between each other. */
public interface RoomNavigator {

    ZixiRoomPresenter getPresenter();

    void toRoom();

    void toExercise();

    void toReport();

    void onRoomBack();

    void onExerciseBack();

    void onExerciseSubmitted(long tikuExerciseId);

    void onReportBack();
}
