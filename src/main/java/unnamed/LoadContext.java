package unnamed;

import androidx.loader.app.LoaderManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.FbFragment;

/** Where a fragment's loads run: its loader manager, and its host screen's delegate and back presses. */
public class LoadContext {
    private final FbFragment fragment;

    public LoadContext(FbFragment fragment) {
        this.fragment = fragment;
    }

    public LoaderManager getLoader() {
        return LoaderManager.getInstance(fragment);
    }

    public FbContextDelegate getContextDelegate() {
        return fragment.getFbActivity().getContextDelegate();
    }

    public void addBackPressedListener(FbActivity.BackPressedListener listener) {
        fragment.getFbActivity().registerOnBackPressedCallback(listener);
    }
}
