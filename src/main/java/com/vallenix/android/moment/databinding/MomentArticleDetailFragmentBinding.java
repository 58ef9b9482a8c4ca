package com.vallenix.android.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.business.moment.auido.FloatingAudioView;
import com.vallenix.android.moment.comment.CommentActionsView;
import com.vallenix.android.servant.R;

/** The views of an article's page (moment_article_detail_fragment). */
public final class MomentArticleDetailFragmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    public final FrameLayout videoContainer;
    public final FrameLayout detailContainer;
    public final FrameLayout fullScreenContainer;
    public final CommentActionsView commentActionsView;
    public final FloatingAudioView floatingAudioView;

    private MomentArticleDetailFragmentBinding(View rootView) {
        this.rootView = rootView;
        videoContainer = rootView.findViewById(R.id.video_container);
        detailContainer = rootView.findViewById(R.id.detail_container);
        fullScreenContainer = rootView.findViewById(R.id.full_screen_container);
        commentActionsView = rootView.findViewById(R.id.comment_actions_view);
        floatingAudioView = rootView.findViewById(R.id.floating_audio_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentArticleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.moment_article_detail_fragment, parent, attachToParent));
    }

    @NonNull
    public static MomentArticleDetailFragmentBinding bind(@NonNull View rootView) {
        return new MomentArticleDetailFragmentBinding(rootView);
    }
}
