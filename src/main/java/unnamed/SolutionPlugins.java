package unnamed;

import android.view.ViewGroup;

import java.util.List;

/** What a solution entry point does on the container's screen, in order. */
public class SolutionPlugins {

    public final List<MixSolutionPlugin> plugins;

    public SolutionPlugins(List<MixSolutionPlugin> plugins) {
        this.plugins = plugins;
    }

    public void attach(ViewGroup container) {
        for (MixSolutionPlugin plugin : plugins) {
            plugin.attach(container);
        }
    }
}
