package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * What a report's blocks (the renders of gwy.question.exercise.report) are shown for: the screen they
 * live in, whose lifecycle they follow.
 */
public interface ReportEventHandler extends LifecycleOwner {
}
