package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.BaseFragment;

public class GuideFragment extends BaseFragment {

    @ViewId(R.id.image)
    private ImageView imageView;
    @ViewId(R.id.text_title)
    private TextView titleView;
    @ViewId(R.id.text_desc)
    private TextView descView;
    @ViewId(R.id.checked_i_know)
    private CheckedTextView iKnowView;
    @ViewId(R.id.text_next)
    private TextView nextView;

    /**
     * Kept only in a field, not in the arguments, so it must be set again on a fragment the system
     * recreates; while it is null both footer views ignore taps.
     */
    private GuideFragmentDelegate delegate;

    public interface GuideFragmentDelegate {
        public void onNextClick(boolean isChecked);
    }

    /**
     * Each id may be 0 to leave out that part of the page; this can also be called on its own to
     * build arguments without creating the fragment.
     */
    public static Bundle newBundle(int image, int title, int desc, int next) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putInt("title", title);
        args.putInt("desc", desc);
        args.putInt("next", next);
        return args;
    }

    public static GuideFragment newInstance(int image, int title, int desc, int next) {
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(newBundle(image, title, desc, next));
        return fragment;
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        Bundle args = getArguments();

        int image = args.getInt("image");
        // Resource id 0 never names a resource, so it serves as the "absent" marker for the image,
        // title and description alike.
        if (image != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(image);
        } else {
            imageView.setVisibility(View.GONE);
        }

        int title = args.getInt("title");
        if (title != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        int desc = args.getInt("desc");
        if (desc != 0) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }

        // The checkbox and the button are shown or hidden together, based only on next; e.g.
        // newInstance(img, t, d, 0) shows image, title and description with no footer.
        boolean showFooter = false;

        int next = args.getInt("next");
        if (next != 0) {
            showFooter = true;
        }

        iKnowView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        nextView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        if (next != 0) {
            nextView.setText(next);
        }

        iKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox toggles only when a delegate is present. The check is made at click
                // time, so a delegate set after inflation still works.
                if (delegate != null) {
                    iKnowView.toggle();
                }
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    // Reports whether the checkbox is ticked at the moment next is tapped.
                    delegate.onNextClick(iKnowView.isChecked());
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public GuideFragment setDelegate(GuideFragmentDelegate delegate) {
        this.delegate = delegate;
        return this;
    }
}
