/*
 * Wraps the resume-footer item layout in a view holder whose root view, once a listener is set,
 * passes each click to that listener and then reports it to the analytics auto-track helper.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.moment.databinding.MomentResumeItemFooterBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FooterViewHolder extends BaseBindingViewHolder<MomentResumeItemFooterBinding> {

    public FooterViewHolder(@NonNull ViewGroup parent) {
        super(parent, MomentResumeItemFooterBinding.class);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // Each call replaces the root's previous click handler, and the listener runs before the
        // click is tracked.
        binding.getRoot().setOnClickListener(v -> {
            listener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
