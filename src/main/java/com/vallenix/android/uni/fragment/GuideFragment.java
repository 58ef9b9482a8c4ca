package com.vallenix.android.uni.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.servant.R;

import unnamed.CollectionUtils;
import unnamed.AppContext;

public class GuideFragment extends BaseFragment {

    @ViewId(R.id.image)
    private ImageView imageView;

    @ViewId(R.id.title)
    private TextView titleView;

    @ViewId(R.id.desc)
    private TextView descView;

    @ViewId(R.id.i_know)
    private CheckedTextView iKnowView;

    @ViewId(R.id.next)
    protected TextView nextView;

    private OnNextListener listener;

    /**
     * Same as createArgsFromResources with centred description text.
     */
    public static Bundle createArgs(int imageResId, int titleResId, int descResId, int nextResId) {
        return createArgsFromResources(imageResId, titleResId, descResId, nextResId, Gravity.CENTER);
    }

    /**
     * Resource ids become strings here, so the bundle never holds text ids; each id must resolve,
     * or getString throws.
     */
    public static Bundle createArgsFromResources(int imageResId, int titleResId, int descResId, int nextResId, int descGravity) {
        Resources res = AppContext.getInstance().getResources();
        return createArgsFromStrings(imageResId,
            res.getString(titleResId), res.getString(descResId), res.getString(nextResId), descGravity);
    }

    /**
     * These keys must match the ones read in initViews and updateButtons; an image id of 0 or
     * empty text hides the matching view.
     */
    public static Bundle createArgsFromStrings(int imageResId, String title, String desc, String next, int descGravity) {
        Bundle args = new Bundle();
        args.putInt("image", imageResId);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("next", next);
        args.putInt("desc.gravity", descGravity);
        return args;
    }

    /**
     * Resource-id variant with centred description text.
     */
    public static GuideFragment newInstance(int imageResId, int titleResId, int descResId, int nextResId) {
        return newInstanceWithGravity(imageResId, titleResId, descResId, nextResId, Gravity.CENTER);
    }

    /** A page of the given texts (the description laid out with {@code descGravity}). */
    public static GuideFragment newInstance(int imageResId, String title, String desc, String next, int descGravity) {
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(createArgsFromStrings(imageResId, title, desc, next, descGravity));
        return fragment;
    }

    public static GuideFragment newInstanceWithGravity(int imageResId, int titleResId, int descResId, int nextResId, int descGravity) {
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(createArgsFromResources(imageResId, titleResId, descResId, nextResId, descGravity));
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_page, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle args = getArguments();

        int imageResId = args.getInt("image");
        // 0 means no image, and the view is hidden.
        if (imageResId != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageResId);
        } else {
            imageView.setVisibility(View.GONE);
        }

        String title = args.getString("title");
        // Missing or empty text, as judged by CollectionUtils.isEmpty, hides the view.
        if (!CollectionUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        String desc = args.getString("desc");
        if (!CollectionUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        // Applied even when the description is hidden; a bundle built without this key gives 0.
        descView.setGravity(args.getInt("desc.gravity"));

        updateButtons();
    }

    /**
     * Protected so subclasses can change the buttons. The checkbox and the next button appear only
     * when "next" text is present.
     */
    protected void updateButtons() {
        Bundle args = getArguments();

        String next = args.getString("next");
        boolean hasNext = !(CollectionUtils.isEmpty(next));
        iKnowView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        if (hasNext) {
            nextView.setText(next);
        }
        nextView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        iKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the checkbox ignores taps and keeps its state.
                if (listener != null) {
                    iKnowView.toggle();
                }
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener field is read at tap time, so setting it after the views are
                    // built still takes effect.
                    listener.onNext(iKnowView.isChecked());
                }
            }
        });
    }

    /**
     * Returns this, so the call can be chained after a factory.
     */
    public GuideFragment setOnNextListener(OnNextListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnNextListener {
        void onNext(boolean iKnow);
    }

}
