package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * The new-user guides shown over a screen, step by step. The app sets at start-up how the dialog
 * of a step is made ({@link DialogCreator}); without one no guide dialog is shown.
 */
public class GuideBuilder {

    /** Makes the dialog of the index-th step over the activity; null when there is none for it. */
    public abstract static class DialogCreator {
        public abstract Dialog create(Activity activity, int index);
    }

    private static DialogCreator dialogCreator;

    public static synchronized void setDialogCreator(DialogCreator creator) {
        dialogCreator = creator;
    }

    /** The dialog of a step, or null. */
    public static Dialog createDialog(Activity activity, int index) {
        DialogCreator creator;
        synchronized (GuideBuilder.class) {
            creator = dialogCreator;
        }
        return creator == null ? null : creator.create(activity, index);
    }
}
