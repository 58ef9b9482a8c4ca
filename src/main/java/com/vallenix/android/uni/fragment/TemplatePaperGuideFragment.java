/*
 * Shows one page of a guide: an optional image that slides and fades in, an optional title, an
 * optional description, an optional next button and a download button. Callers build the page's
 * arguments through the static helpers, which store everything in a Bundle under fixed keys.
 * initViews later reads those keys back and hides any part whose value is empty or zero. Both
 * buttons forward their clicks to the listener given to setListener and report each click to the
 * analytics helper.
 */
package com.vallenix.android.uni.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.vallenix.android.uni.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppContext;
import unnamed.CollectionUtils;
import unnamed.TransitionUtils;

public class TemplatePaperGuideFragment extends BaseFragment {

    @BindView
    ImageView imageView;
    @BindView
    TextView titleView;
    @BindView
    TextView descView;
    @BindView
    protected TextView nextView;
    @BindView
    ViewGroup downloadPaperBtn;

    private OnGuideActionListener listener;

    /**
     * Always centres the description text; for another alignment, call newArgumentsFromResources
     * directly.
     */
    public static Bundle newArguments(@DrawableRes int image, @StringRes int title,
                                      @StringRes int desc, @StringRes int next) {
        return newArgumentsFromResources(image, title, desc, next, Gravity.CENTER);
    }

    /**
     * Resolves the three string ids to text at once through the application's resources, so the
     * bundle carries plain strings rather than ids. descGravity may be any Gravity value, for
     * example Gravity.START.
     */
    public static Bundle newArgumentsFromResources(@DrawableRes int image, @StringRes int title,
                                                   @StringRes int desc, @StringRes int next,
                                                   int descGravity) {
        Resources resources = AppContext.getInstance().getResources();
        return buildArguments(image, resources.getString(title), resources.getString(desc),
                resources.getString(next), descGravity);
    }

    /**
     * initViews and setupNextButton read back the keys written here. An image of 0 hides the image
     * view, and an empty title, description or next text hides the matching view.
     */
    public static Bundle buildArguments(@DrawableRes int image, String title, String desc, String next, int descGravity) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("next", next);
        args.putInt("desc.gravity", descGravity);
        return args;
    }

    public static TemplatePaperGuideFragment newInstance(@DrawableRes int image,
                                                         @StringRes int title,
                                                         @StringRes int desc,
                                                         @StringRes int next) {
        TemplatePaperGuideFragment fragment = new TemplatePaperGuideFragment();
        fragment.setArguments(newArguments(image, title, desc, next));
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_template_paper_guide, viewGroup, false);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The click goes straight to the listener given to setListener, so that listener must be
        // set before the page can be tapped.
        downloadPaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownloadClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Bundle arguments = getArguments();
        final int imageRes = arguments.getInt("image");
        // A resource id of 0 means there is no image. The view is then set to GONE, so it takes no
        // space, rather than leaving a blank area.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            // The image starts INVISIBLE so it keeps its place in the layout. The animation is
            // posted so that it runs after the view sits in its parent.
            imageView.setVisibility(View.INVISIBLE);
            imageView.post(() -> animateImageIn());
        } else {
            imageView.setVisibility(View.GONE);
        }

        String title = arguments.getString("title");
        if (!CollectionUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        String desc = arguments.getString("desc");
        if (!CollectionUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        // The gravity is applied even when the description is hidden. A bundle without this key
        // yields 0, which is Gravity.NO_GRAVITY.
        descView.setGravity(arguments.getInt("desc.gravity"));

        setupNextButton();
    }

    private void animateImageIn() {
        // Slide and fade share a 500 ms duration, and the fade starts 200 ms after the slide.
        TransitionSet trans = new TransitionSet()
                .addTransition(new Slide())
                .addTransition(new Fade(Fade.IN).setStartDelay(200))
				.setDuration(500);
        // The transition must begin before the visibility change so the parent records that change
        // and animates it. Setting the image visible first would show it at once, with no
        // animation.
        TransitionUtils.beginDelayedTransition((ViewGroup) imageView.getParent(), trans);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Protected so a subclass can handle the next button differently. By default it hides the
     * button when no text was given, but it attaches the click listener in both cases.
     */
    protected void setupNextButton() {
        Bundle arguments = getArguments();
        String next = arguments.getString("next");
        boolean hasNext = !CollectionUtils.isEmpty(next);
        nextView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        if (hasNext) {
            nextView.setText(next);
        }
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Receives the two button taps, which arrive from the view click listeners on the main thread.
     */
    public interface OnGuideActionListener {
        void onDownloadClick();
        void onNextClick();
    }

    /**
     * Returns this so the call can be chained after newInstance. The listener lives only in this
     * field and is not stored in the arguments bundle.
     */
    public TemplatePaperGuideFragment setListener(OnGuideActionListener listener) {
        this.listener = listener;
        return this;
    }
}
