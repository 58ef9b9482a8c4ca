package unnamed;

/** The recite room's screen as its presenter drives it: entering the room, failing, the lesson's end. */
public interface RoomView {

    void showEnterRoomLoading();

    void onEnterRoomFailed(Throwable e);

    void onRoomEntered();

    void onRoomFailed(int code);

    void showStudyFinishedDialog();
}
