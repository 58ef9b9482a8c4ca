package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.ti.keypointtree.QuestionsKeypointFragment;

/** The export-done dialog's button: opens the course's downloaded PDFs. */
public class ExportDismissListener implements AlertDialog.Listener {

    private final QuestionsKeypointFragment fragment;

    public ExportDismissListener(QuestionsKeypointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        if (fragment.getActivity() != null) {
            Router.getInstance().open(fragment, String.format("/%s/download/pdf", fragment.tiCourse));
        }
    }
}
