package unnamed;

/** A screen that answers an exercise of a course: its pages ask it for the course. */
public interface ExerciseHostActivity {
    String getTiCourse();
}
