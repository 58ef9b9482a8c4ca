package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.vallenix.android.module.recite.keypoints.data.ReciteMode;

/**
 * Binds one key point page: its key point, the toolbar for it, and in testing mode the recite input.
 * The page is bound again whenever its mode changes.
 */
public class KeyPointItemBinder implements ItemBinder {
    private final FragmentActivity activity;
    private final TestingBinder testingBinder;
    private final KeyPointsToolbarBinder toolbarBinder;
    private final SVGAImageView pokeView;
    private final Map<KeyPointViewHolder, KeyPointViewModel> boundModels = new HashMap<>();

    public KeyPointItemBinder(FragmentActivity activity, TestingBinder testingBinder,
                              KeyPointsToolbarBinder toolbarBinder, SVGAImageView pokeView) {
        this.activity = activity;
        this.testingBinder = testingBinder;
        this.toolbarBinder = toolbarBinder;
        this.pokeView = pokeView;
    }

    @Override
    public void bindItem(KeyPointViewHolder holder, int position) {
        KeyPointViewModel vm = KeyPointViewModel.ofPosition(activity, position);
        pokeView.setVisibility(View.GONE);
        toolbarBinder.bind(vm);
        boundModels.put(holder, vm);
        vm.getMode().removeObservers(activity);
        vm.getMode().observe(activity, m -> {
            if (boundModels.get(holder) != vm) {
                return;
            }
            holder.bind(vm.getKeyPoint());
            toolbarBinder.updateToolbar(m);
            if (m == ReciteMode.testing) {
                testingBinder.bind(vm);
            }
        });
    }
}
