package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * How a screen's loader shows that it loads: the loading dialog is shown while it loads and
 * dismissed when it is done (the screen's DialogManager).
 */
public interface LoaderPolicy {

    <T extends DialogFragment> T showDialog(Class<T> clazz);

    <T extends Fragment> void dismissDialog(Class<T> clazz);
}
