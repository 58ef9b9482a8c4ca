/*
 * Connects an AudioView to its layout: the constructor finds the required child views by id,
 * stores them in the view's fields, and sets debounced click listeners that call close and
 * playClick. unbind reverses this once, clearing the fields and the listeners, and throws if
 * called a second time.
 */
package com.vallenix.android.moment.article.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AudioView_ViewBinding implements Unbinder {
    private AudioView target;

    /**
     * Kept so unbind can remove the listeners set on these views.
     */
    private View closeClickView;
    private View playClickView;

    @UiThread
    public AudioView_ViewBinding(final AudioView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the text is used in that error message.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.article_item_audio_avatar, "field 'avatarView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.article_item_audio_title, "field 'titleView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.article_item_audio_time, "field 'timeView'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.article_item_audio_play_progress, "field 'progressView'", DonutProgress.class);
        target.playView = Utils.findRequiredViewAsType(source, R.id.article_item_audio_play_img, "field 'playView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.article_audio_pin_close, "method 'close'");
        closeClickView = view;
        // DebouncingOnClickListener drops clicks that come too quickly one after another, so a
        // fast double tap calls close only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_audio_pin_play, "method 'playClick'");
        playClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioView target = this.target;
        // target is set to null below, so a second unbind call fails here instead of clearing
        // things again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.titleView = null;
        target.timeView = null;
        target.progressView = null;
        target.playView = null;

        // Removing the listeners drops the anonymous listeners that hold the target, so they no
        // longer keep the AudioView alive.
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        playClickView.setOnClickListener(null);
        playClickView = null;
    }
}
