package unnamed;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.servant.R;

/** Tells the user the answer sheet was handed in. */
public class SubmitSuccessDialog extends FbAlertDialogFragment {

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.submit_success);
    }

    @Override
    protected CharSequence getNegativeButtonText() {
        return null;
    }
}
