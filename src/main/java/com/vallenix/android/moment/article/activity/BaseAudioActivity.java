package com.vallenix.android.moment.article.activity;

import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.moment.auido.FloatingAudioView;
import com.vallenix.android.business.moment.auido.FloatingAudioViewManager;

/**
 * A screen of the community that shows the floating audio player over its main container while
 * an article's audio plays.
 */
public abstract class BaseAudioActivity extends BaseActivity {

    protected FloatingAudioViewManager audioHelper = new FloatingAudioViewManager();
    private FloatingAudioView audioView;

    /** The container the floating audio player is put in. */
    public abstract ViewGroup getMainContainer();

    /** Puts the floating audio player in the main container, once. */
    public void updateAudioView() {
        if (audioView == null && getMainContainer() != null) {
            audioView = new FloatingAudioView(this);
            getMainContainer().addView(audioView);
            audioHelper.attach(getActivity(), getLifecycle(), audioView);
        }
    }

    /** Loads the screen's content again. */
    public void refresh() {
    }

    public boolean shouldSetNightMode() {
        return true;
    }
}
