/*
 * Quest-mode question screen that fills in the hooks inherited from PkQuestionActivity. These
 * hooks cover where to go when the PK ends, how each question slides in, a streak animation for
 * consecutive correct answers, and the countdown visuals and sound. The only state of its own is
 * mediaPlayer, the countdown sound. It is started once when five seconds remain and released on
 * several paths: when the clip completes, when the countdown is above five again, on navigation to
 * the result page, and in onDestroy.
 */
package com.vallenix.android.uni.feature.pk.question;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.module.pk.data.PkScoreInfo;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.R;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.PageRouter;
import unnamed.RouteRequest;
import unnamed.SoundPlayer;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

@Route("/{prefix}/quest/pk/question")
public class QuestQuestionActivity extends PkQuestionActivity {
    // Remaining seconds at which the countdown sound and animation start
    private static final long COUNTDOWN_VOICE_SECOND = 5;
    /**
     * The countdown sound, or null when none is playing. releaseMediaPlayer() is the one place
     * that stops, releases and resets it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void navigateToResult(String prefix, int pkId, int pkType, long sheetId, long exerciseId) {
        // The route is built from the prefix; for example, prefix "abc" gives
        // "/abc/quest/pk/result". from is always passed as 1.
        PageRouter.getInstance().open(getActivity(),
                new RouteRequest.Builder().uri(String.format("/%s/quest/pk/result", prefix))
                        .param("pkId", Integer.valueOf(pkId))
                        .param("pkType", Integer.valueOf(pkType))
                        .param("exerciseId", Long.valueOf(exerciseId))
                        .param("sheetId", Long.valueOf(sheetId))
                        .param("from", Integer.valueOf(1))
                        .build());
        // Stops the countdown sound once the result page is requested, so it does not keep playing
        // over it.
        releaseMediaPlayer();
    }

    @Override
    protected AnimatorSet buildEnterAnimator(View questionView) {
        // The current offset is read first, so the slide ends where the view already sits rather
        // than at zero.
        final float originY = questionView.getTranslationY();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(questionView, "alpha", 1.0f, 0.0f).setDuration(333);
        animator1.setStartDelay(333 * 2);

        AnimatorSet in = new AnimatorSet();
        // Timeline: the view slides up 100 px while fading in over 0–333 ms. The fade-out starts
        // when that group ends plus its own 666 ms delay, so it runs from 999 to 1332 ms.
        in.play(ObjectAnimator.ofFloat(questionView, "translationY", 100.f + originY, originY).setDuration(333))
                .with(ObjectAnimator.ofFloat(questionView, "alpha", 0.0f, 1.0f).setDuration(333))
                .before(animator1);
        return in;
    }

    @Override
    protected void showContinuousRightAnimation(PkScoreInfo scoreInfo) {
        int consecutiveCorrectCount = scoreInfo.getConsecutiveCorrectCount();
        // A streak of zero or less shows nothing.
        if (consecutiveCorrectCount <= 0) {
            return;
        }
        // Streaks 1 to 5 each have their own file, and anything longer shares one. For example, 3
        // loads quest_pk_continuous_right_3.svga and 8 loads quest_pk_continuous_right_max.svga.
        String svgaName = String.format("quest_pk_continuous_right_%s.svga",
                consecutiveCorrectCount <= 5 ? String.valueOf(consecutiveCorrectCount) : "max");
        final SVGAImageView svgaView = findViewById(R.id.quest_pk_continuous_right_svga);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Played with one loop, so the view hides itself after a single run.
                svgaView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        SVGAParser parser = new SVGAParser(this);
        parser.parse(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                // The view becomes visible only once parsing succeeds, and the sound is played at
                // the same moment the animation starts.
                svgaView.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(entity);
                svgaView.setImageDrawable(drawable);
                svgaView.setLoops(1);
                svgaView.startAnimation();
                SoundPlayer.play(R.raw.quest_pk_continuous_right);
            }

            @Override
            public void onError() {
                svgaView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void showCountdownAnimation(long leftSeconds) {
        final SVGAImageView svgaView = findViewById(R.id.quest_pk_countdown_svga);
        final ImageView imageView = findViewById(R.id.quest_pk_countdown_image);

        // Above the threshold the screen shows the static image and silences any sound. This
        // resets things if an earlier countdown reached five.
        if (leftSeconds > COUNTDOWN_VOICE_SECOND) {
            imageView.setVisibility(View.VISIBLE);
            if (svgaView.getVisibility() != View.INVISIBLE) {
                svgaView.setVisibility(View.INVISIBLE);
            }
            releaseMediaPlayer();
        }

        // Only the call at exactly five starts sound and animation; calls below five change
        // nothing, so both keep running. For example: 7 shows the image, 5 starts both, and 4 to 0
        // leave them as they are.
        if (leftSeconds == COUNTDOWN_VOICE_SECOND) {
            // The null check keeps a repeated call at five from starting a second player.
            if (mediaPlayer == null) {
                mediaPlayer = SoundPlayer.play(R.raw.quest_pk_counter);
                // SoundPlayer releases a finished player itself; this screen keeps the player, so
                // it releases it here, once, and a later stop() never meets a released player.
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
                }
            }
            SVGAParser parser = new SVGAParser(this);
            parser.parse("quest_pk_counter.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    imageView.setVisibility(View.INVISIBLE);
                    svgaView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(entity);
                    svgaView.setImageDrawable(drawable);
                    // The loop count is large, so the animation stays running through the
                    // remaining seconds until the view is hidden.
                    svgaView.setLoops(9999);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    svgaView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void releaseMediaPlayer() {
        // Nulling the field after release makes later calls no-ops, which matters because this is
        // reached from several paths.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The sound is released before the superclass tears the activity down.
        releaseMediaPlayer();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quest_question;
    }
}
