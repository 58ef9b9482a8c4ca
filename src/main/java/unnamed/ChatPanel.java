package unnamed;

/** The chat panel as the message presenter updates it: the users online and the teacher-only filter. */
public interface ChatPanel {
    void onOnlineCountChanged(int count);

    void onTeacherModeChanged(boolean teacherMode);
}
