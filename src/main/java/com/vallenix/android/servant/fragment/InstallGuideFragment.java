/*
 * A single install-guide page: it shows the image, title and description whose resource ids come
 * from the arguments, and wires the next button to a delegate or hides the button when there is
 * none.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.BaseFragment;

public class InstallGuideFragment extends BaseFragment {

    @ViewId(R.id.image)
    private ImageView imageView;
    @ViewId(R.id.text_title)
    private TextView titleView;
    @ViewId(R.id.text_desc)
    private TextView descView;
    @ViewId(R.id.text_next)
    private View nextView;

    /**
     * Checked only once, in afterViewsInflate, so it must be set before the view is created for
     * the next button to appear.
     */
    private InstallGuideFragmentDelegate delegate;

    public interface InstallGuideFragmentDelegate {
        public void onNextClick();
    }

    /**
     * There is no zero handling here: all three ids are applied directly in afterViewsInflate.
     */
    public static Bundle newBundle(int image, int title, int desc) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putInt("title", title);
        args.putInt("desc", desc);
        return args;
    }

    public static InstallGuideFragment newInstance(int image, int title, int desc) {
        InstallGuideFragment fragment = new InstallGuideFragment();
        fragment.setArguments(newBundle(image, title, desc));
        return fragment;
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_install_guide, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        Bundle args = getArguments();
        int image = args.getInt("image");
        int title = args.getInt("title");
        int desc = args.getInt("desc");

        imageView.setImageResource(image);
        titleView.setText(title);
        descView.setText(desc);

        // Decided once at inflation: without a delegate the button is hidden, and setting a
        // delegate afterwards neither shows it nor wires it.
        if (delegate != null) {
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.onNextClick();
                }
            });
        } else {
            nextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public InstallGuideFragment setDelegate(InstallGuideFragmentDelegate delegate) {
        this.delegate = delegate;
        return this;
    }
}
