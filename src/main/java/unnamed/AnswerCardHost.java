package unnamed;

import androidx.fragment.app.Fragment;

/** The screen that shows an answer card: picking a question on the card goes to it. */
public interface AnswerCardHost {

    void selectAnswer(int index);

    /** The first of the fragment's parents, then its activity, that is of this type; null if none. */
    static <T> T get(Fragment fragment, Class<T> type) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        return type.isInstance(fragment.getActivity()) ? type.cast(fragment.getActivity()) : null;
    }
}
