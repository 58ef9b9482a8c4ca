package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The red dot of one entry: shown while any of its checkers has something new; checkers call
 * {@link #notifyChanged()} when their answer may have changed.
 */
public class RedDotController {
    public interface Checker {
        boolean hasRedDot();
    }

    private final Fragment owner;
    private final List<Checker> checkers = new ArrayList<>();
    private Runnable onChangeListener;

    public RedDotController(Fragment owner) {
        this.owner = owner;
    }

    public void addChecker(Checker checker) {
        checkers.add(checker);
        notifyChanged();
    }

    public void setOnChangeListener(Runnable listener) {
        this.onChangeListener = listener;
    }

    public boolean hasRedDot() {
        for (Checker checker : checkers) {
            if (checker.hasRedDot()) {
                return true;
            }
        }
        return false;
    }

    public void notifyChanged() {
        if (onChangeListener != null && owner.isAdded()) {
            onChangeListener.run();
        }
    }
}
