/*
 * Runs the page that matches the user with a rival for a PK session and then hands off to the
 * question page. A position request starts the flow. Its completion starts a 31-second match
 * timer, starts the ripple animation and begins polling for a rival. Each poll stores its result
 * in rivalInfo and acts on the status code: finish the page, send the user to an exercise, keep
 * polling while cycling rival positions on screen, start the countdown to the question page, or
 * show the failure view. When the match timer runs out, it reads the last stored rivalInfo and
 * shows either the success view with its countdown or the failure view.
 */
package com.vallenix.android.uni.feature.pk.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;
import com.vallenix.android.uni.feature.pk.data.PKRivalInfo;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.skyfishjy.library.RippleBackground;

import java.util.Random;

import unnamed.AppContext;

import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.PageHelper;
import unnamed.PageRouter;
import unnamed.PositionInfoTask;
import unnamed.RivalInfoTask;
import unnamed.StatsTracker;
import unnamed.UiUtils;

public class PKMatchActivity extends BaseActivity {
    /**
     * Only the position ticker reads this. Each tick picks one entry at random as the leading part
     * of a masked "prefix****N" label.
     */
    static final int[] phonePrefixes = new int[] {130, 131, 132, 133, 134, 135, 136, 137, 138, 139,
            145, 146, 147, 148, 149,
            150, 151, 152, 155, 156, 157, 158, 159,
            166,
            170, 171,
            173, 174, 175, 176, 177, 178,
            180, 181, 182, 183, 184, 185, 186, 187, 188, 189,
            198, 199};

    @ViewId(R.id.back_btn) TextView backBtn;
    /**
     * Unlike the other bindings, this id comes from a different R class. Only the failure branches
     * use it, to set the title.
     */
    @ViewId(com.live.puzzle.R.id.title_bar) BackAndFinishBar titleBar;
    @ViewId(R.id.matching_container) ViewGroup matchingContainer;
    @ViewId(R.id.match_succ_container) ViewGroup matchSuccContainer;
    @ViewId(R.id.match_fail_container) ViewGroup matchFailContainer;
    @ViewId(R.id.curr_matching_position) TextView currMatchingPositionView;
    @ViewId(R.id.curr_matching_level) TextView currMatchingLevelView;
    @ViewId(R.id.rival_rank) TextView rivalRankView;
    @ViewId(R.id.my_rank) TextView myRankView;
    @ViewId(R.id.pk_position) TextView pkPositionView;
    @ViewId(R.id.pk_organization) TextView pkOrganizationView;
    @ViewId(R.id.pk_sign) TextView pkSignView;
    @ViewId(R.id.pk_on_start_label) TextView pkOnStartLabelView;
    @ViewId(R.id.pk_rematch) TextView pkRematchView;
    RippleBackground rippleBackground;

    /**
     * Holds either the 31-second matching timer or the 6-second countdown to the question page.
     * Every replacement first cancels the previous instance, so at most one of them is ticking.
     */
    CountDownTimer matchTimer;
    /**
     * Cycles rival position labels for the span of one poll interval. It is replaced on each
     * status 1003 response.
     */
    CountDownTimer positionCycleTimer;
    /**
     * The most recent poll result. The match timer's onFinish reads it to decide the outcome, so a
     * stale value from an earlier poll decides if no newer one arrived.
     */
    PKRivalInfo rivalInfo;
    RivalInfoTask rivalInfoTask;
    /**
     * Set only when the position request succeeds. While it is null or empty, the level label
     * ticks do nothing.
     */
    PKPositionInfo positionInfo;
    /**
     * The no-argument constructor binds to the looper of the thread that creates the activity. It
     * schedules the delayed re-polls, and removeCallbacksAndMessages(null) clears them all at
     * once.
     */
    Handler handler = new Handler();

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_pk_match;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        startMatching();
    }

    /**
     * Resets the page to its matching state. The rematch listener calls it again, so it must
     * restore visibility set by either outcome branch.
     */
    final void initViews() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        matchingContainer.setVisibility(View.VISIBLE);
        rippleBackground = (RippleBackground) findViewById(R.id.matching_ripple);

        matchFailContainer.setVisibility(View.GONE);
        matchSuccContainer.setVisibility(View.GONE);
    }

    /**
     * The match timer and polling start only from the position request's onFinish, so nothing is
     * on screen beyond the initial views until that request completes.
     */
    final void startMatching() {
        new PositionInfoTask() {
            @Override
            protected void onSuccess(PKPositionInfo content) {
                super.onSuccess(content);
                positionInfo = content;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // 31000 ms with 1000 ms ticks means the first tick reports just under 31 s. That
                // is about 30 whole seconds, which hits case 30 below.
                final long totalMatchTime = 31000L;
                if (matchTimer != null) {
                    matchTimer.cancel();
                }
                matchTimer = new CountDownTimer(totalMatchTime, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // This guard also covers a rematch where the new position request failed:
                        // positionInfo keeps the list from the previous run.
                        if (positionInfo == null || CollectionUtils.isEmpty(positionInfo.getPositionInfo())) {
                            return;
                        }
                        // The cast binds before the division, which is harmless at this size. For
                        // example, 29950 ms remaining gives 29, and 30400 ms gives 30.
                        int seconds = (int)millisUntilFinished / 1000;
                        int length = positionInfo.getPositionInfo().size();
                        // Walks the position list backward as time runs out. With 6 entries,
                        // second 30 shows index 4, 20 shows 3, 10 shows 2 and 5 shows 1. The
                        // length checks stop a short list from indexing below zero.
                        switch (seconds) {
                            case 5:
                                if (length - 5 >= 0) {
                                    UiUtils.prepareTextView(currMatchingLevelView, 1);
                                    currMatchingLevelView.setText(positionInfo.getPositionInfo().get(length - 5).getPositionName());
                                }
                                break;
                            case 10:
                                if (length - 4 >= 0) {
                                    UiUtils.prepareTextView(currMatchingLevelView, 1);
                                    currMatchingLevelView.setText(positionInfo.getPositionInfo().get(length - 4).getPositionName());
                                }
                                break;
                            case 20:
                                if (length - 3 >= 0) {
                                    UiUtils.prepareTextView(currMatchingLevelView, 1);
                                    currMatchingLevelView.setText(positionInfo.getPositionInfo().get(length - 3).getPositionName());
                                }
                                break;
                            case 30:
                                if (length - 2 >= 0) {
                                    UiUtils.prepareTextView(currMatchingLevelView, 1);
                                    currMatchingLevelView.setText(positionInfo.getPositionInfo().get(length - 2).getPositionName());
                                }
                                break;
                            default:
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Removes any scheduled re-poll and cancels the in-flight request, so no
                        // later poll result can change the page after this decision.
                        handler.removeCallbacksAndMessages(null);
                        if (rivalInfoTask != null) {
                            rivalInfoTask.cancel();
                        }
                        // Success needs both a positive sheet id and status 1004 in the last
                        // stored result. Any other state, including no result at all, takes the
                        // failure branch.
                        if (rivalInfo != null && rivalInfo.getSheetId() > 0
                                && rivalInfo.getStatus() == 1004) { // found rival
                            backBtn.setVisibility(View.VISIBLE);
                            matchingContainer.setVisibility(View.GONE);
                            matchSuccContainer.setVisibility(View.VISIBLE);
                            matchFailContainer.setVisibility(View.GONE);
                            rippleBackground.stopRippleAnimation();
                            if (!CollectionUtils.isEmpty(rivalInfo.getPosition())) {
                                // Only the first rival position is shown. With two or more
                                // sections, the first goes to the organization label and the
                                // second to the position label. One section shows only the
                                // position label, and none hides both.
                                String[] sections = UiUtils.splitPositionNames(rivalInfo.getPosition().get(0).getMetas());
                                if (CollectionUtils.isEmpty(sections)) {
                                    pkOrganizationView.setVisibility(View.INVISIBLE);
                                    pkPositionView.setVisibility(View.INVISIBLE);
                                } else if (sections.length == 1) {
                                    pkOrganizationView.setVisibility(View.INVISIBLE);
                                    pkPositionView.setVisibility(View.VISIBLE);
                                    pkPositionView.setText(sections[0]);
                                } else {
                                    pkOrganizationView.setVisibility(View.VISIBLE);
                                    pkOrganizationView.setText(sections[0]);
                                    pkPositionView.setVisibility(View.VISIBLE);
                                    pkPositionView.setText(sections[1]);
                                }
                            }
                            rivalRankView.setText(String.valueOf(rivalInfo.getRivalRank()));
                            myRankView.setText(String.valueOf(rivalInfo.getMyRank()));

                            pkOnStartLabelView.setVisibility(View.GONE);
                            pkSignView.setVisibility(View.VISIBLE);
                            pkSignView.setText("VS");
                            pkSignView.setTypeface(null, Typeface.ITALIC);
                            // The "VS" mark scales from 1.7 times its size down to normal over
                            // half a second.
                            playScaleAnimation(pkSignView, 500);

                            if (matchTimer != null) {
                                matchTimer.cancel();
                            }
                            // A 6-second countdown with 1 s ticks. Remaining 4999 ms gives 4 and
                            // shows "3", then "2", "1" and "0". Earlier ticks above 4 seconds
                            // leave "VS" on screen.
                            matchTimer = new CountDownTimer(6000L, 1000L) {
                                @Override
                                public void onTick(long l) {
                                    long seconds = l / 1000;
                                    if (seconds <= 4) {
                                        pkOnStartLabelView.setVisibility(View.VISIBLE);
                                        pkSignView.setText(String.valueOf(seconds - 1));
                                        pkSignView.setTypeface(null, Typeface.NORMAL);
                                        playScaleAnimation(pkSignView, 300);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Builds the PK exercise form from the rival's sheet id and
                                    // passes it as JSON with source code 18. The match page then
                                    // finishes, so back navigation skips it.
                                    BaseActivity activity = PKMatchActivity.this.getActivity();
                                    int tiku = AppContext.getInstance().getCourseId();
                                    CreateExerciseApi.CreateExerciseForm form = CreateExerciseApi.CreateExerciseForm.genPKForm(rivalInfo.getSheetId());
                                    Intent intent = PageRouter.createIntent(activity, PKQuestionActivity.class, tiku);
                                    intent.putExtra("form", form.writeJson());
                                    intent.putExtra("from", 18);
                                    PageRouter.startActivity(activity, intent, true);
                                    PKMatchActivity.this.finish();
                                }
                            };
                            matchTimer.start();
                        } else { // not match
                            // The back button is hidden here, so the rematch view and the title
                            // bar are the ways forward.
                            backBtn.setVisibility(View.GONE);
                            matchingContainer.setVisibility(View.GONE);
                            matchSuccContainer.setVisibility(View.GONE);
                            matchFailContainer.setVisibility(View.VISIBLE);
                            titleBar.setTitle(getString(R.string.pk_national));
                            rippleBackground.stopRippleAnimation();
                            if (matchTimer != null) {
                                matchTimer.cancel();
                            }
                            // Rematch resets the views and runs the whole flow again.
                            // startMatching cancels any earlier match timer before creating a new
                            // one.
                            pkRematchView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatsTracker.getInstance().logEvent("online_pk_page", "open_again", "");
                                    initViews();
                                    startMatching();
                                }
                            });
                        }
                    }
                };
                matchTimer.start();
                // start the ripple animation unless it is already running
                if (!rippleBackground.isRippleAnimationRunning()) {
                    rippleBackground.startRippleAnimation();
                }
                // The first poll starts alongside the timer. Later polls are scheduled from the
                // 1003 branch.
                pollRivalInfo();
            }
        }.call(getActivity());
    }

    /**
     * Issues one rival request and reacts to its status. Cancelling the previous task first keeps
     * a single request in flight.
     */
    private void pollRivalInfo() {
        if (rivalInfoTask != null) {
            rivalInfoTask.cancel();
        }
        rivalInfoTask = new RivalInfoTask() {
            @Override
            protected void onSuccess(PKRivalInfo content) {
                super.onSuccess(content);
                // The result is stored before the switch, so the match timer's onFinish sees this
                // status even when a branch below does nothing else.
                rivalInfo = content;
                switch (content.getStatus()) {
                    // The other codes show a toast and close the page, but 1001 leaves
                    // positionCycleTimer and any scheduled re-poll until onDestroy cancels them.
                    case 1001:
                        ToastUtils.show("职位不合法");
                        if (matchTimer != null) {
                            matchTimer.cancel();
                        }
                        PKMatchActivity.this.finish();
                        break;
                    case 1002:
                        if (matchTimer != null) {
                            matchTimer.cancel();
                        }
                        ToastUtils.show("你的上次PK还在进行中，快去完成它，再开始新的对战！");
                        // Sends the user to the existing exercise id from the response, with the
                        // same source code 18 used for new PK sessions.
                        PageRouter.toExercise(PKMatchActivity.this.getActivity(), AppContext.getInstance().getCourseId(), content.getExerciseId(), 18);
                        PKMatchActivity.this.finish();
                        break;
                    // The only branch that keeps polling. The position ticker and the next poll
                    // both use nextPollTime, converted from seconds to milliseconds.
                    case 1003:
                        backBtn.setVisibility(View.VISIBLE);
                        if (!CollectionUtils.isEmpty(rivalInfo.getPosition())) {
                            if (positionCycleTimer != null) {
                                positionCycleTimer.cancel();
                            }
                            // Ticks every 500 ms for one poll interval. For example, a 3-second
                            // interval gives about six label changes before the next poll replaces
                            // this timer.
                            positionCycleTimer = new CountDownTimer(content.getNextPollTime() * 1000, 500) {
                                private int tickIndex = 0;
                                @Override
                                public void onTick(long l) {
                                    UiUtils.prepareTextView(currMatchingPositionView, 1);
                                    Random random = new Random();
                                    // tickIndex modulo the list size wraps around. With 2
                                    // positions, ticks 0, 1, 2, 3 show positions 0, 1, 0, 1.
                                    JamEnrollPosition position = rivalInfo.getPosition().get(tickIndex % rivalInfo.getPosition().size());
                                    String positionName = "";
                                    if (position != null && !CollectionUtils.isEmpty(position.getMetas())) {
                                        if (position.getMetas().size() == 1) {
                                            positionName = position.getMetas().get(0).getPositionName();
                                        } else {
                                            // Joins the meta names from second-to-last back to the
                                            // first and skips the last one. For metas A, B, C,
                                            // this builds " - B - A". The leading separator is
                                            // then stripped, leaving "B - A".
                                            for (int i = position.getMetas().size() - 2; i >= 0; i--) {
                                                positionName += " - " + position.getMetas().get(i).getPositionName();
                                            }
                                            if (positionName.startsWith(" - ")) {
                                                positionName = positionName.substring(" - ".length());
                                            }
                                        }
                                    }
                                    // The label is the masked number, four spaces, then the
                                    // position name. For example, prefix 138 and draw 42 give
                                    // "138****42" followed by the name. The trailing number is 0
                                    // to 9999 and is not zero-padded.
                                    currMatchingPositionView.setText(String.format("%s    %s", String
                                            .format("%s****%s", phonePrefixes[random.nextInt(phonePrefixes.length)],
                                                    random.nextInt(10000)), positionName));
                                    tickIndex++;
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();
                        }
                        // Schedules the next poll through the shared handler, so onDestroy and the
                        // match timer's onFinish can cancel it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pollRivalInfo();
                            }
                        }, content.getNextPollTime() * 1000);
                        break;
                    // A rival was found during polling. This shows the same success view and
                    // countdown as the match timer's success branch, and it replaces that timer,
                    // so the 31-second deadline no longer applies.
                    case 1004: // pk success, go to pk answer page
                        backBtn.setVisibility(View.VISIBLE);
                        matchingContainer.setVisibility(View.GONE);
                        matchSuccContainer.setVisibility(View.VISIBLE);
                        matchFailContainer.setVisibility(View.GONE);
                        rippleBackground.stopRippleAnimation();
                        if (!CollectionUtils.isEmpty(rivalInfo.getPosition())) {
                            String[] sections = UiUtils.splitPositionNames(rivalInfo.getPosition().get(0).getMetas());
                            if (CollectionUtils.isEmpty(sections)) {
                                pkOrganizationView.setVisibility(View.INVISIBLE);
                                pkPositionView.setVisibility(View.INVISIBLE);
                            } else if (sections.length == 1) {
                                pkOrganizationView.setVisibility(View.INVISIBLE);
                                pkPositionView.setVisibility(View.VISIBLE);
                                pkPositionView.setText(sections[0]);
                            } else {
                                pkOrganizationView.setVisibility(View.VISIBLE);
                                pkOrganizationView.setText(sections[0]);
                                pkPositionView.setVisibility(View.VISIBLE);
                                pkPositionView.setText(sections[1]);
                            }
                        }
                        rivalRankView.setText(String.valueOf(rivalInfo.getRivalRank()));
                        myRankView.setText(String.valueOf(rivalInfo.getMyRank()));

                        pkOnStartLabelView.setVisibility(View.GONE);
                        pkSignView.setVisibility(View.VISIBLE);
                        pkSignView.setText("VS");
                        pkSignView.setTypeface(null, Typeface.ITALIC);
                        playScaleAnimation(pkSignView, 500);

                        if (matchTimer != null) {
                            matchTimer.cancel();
                        }
                        matchTimer = new CountDownTimer(6000L, 1000L) {
                            @Override
                            public void onTick(long l) {
                                long seconds = l / 1000;
                                if (seconds <= 4) {
                                    pkOnStartLabelView.setVisibility(View.VISIBLE);
                                    pkSignView.setText(String.valueOf(seconds - 1));
                                    pkSignView.setTypeface(null, Typeface.NORMAL);
                                    playScaleAnimation(pkSignView, 300);
                                }
                            }

                            @Override
                            public void onFinish() {
                                BaseActivity activity = PKMatchActivity.this.getActivity();
                                int tiku = AppContext.getInstance().getCourseId();
                                CreateExerciseApi.CreateExerciseForm form = CreateExerciseApi.CreateExerciseForm.genPKForm(rivalInfo.getSheetId());
                                Intent intent = PageRouter.createIntent(activity, PKQuestionActivity.class, tiku);
                                intent.putExtra("form", form.writeJson());
                                intent.putExtra("from", 18);
                                PageRouter.startActivity(activity, intent, true);
                                PKMatchActivity.this.finish();
                            }
                        };
                        matchTimer.start();
                        break;
                    // Any status other than 1001 to 1004 ends matching at once, logs a failure
                    // event and shows the rematch view.
                    default:
                        StatsTracker.getInstance().logEvent("online_pk_page", "fail", "");
                        backBtn.setVisibility(View.GONE);
                        matchingContainer.setVisibility(View.GONE);
                        matchSuccContainer.setVisibility(View.GONE);
                        matchFailContainer.setVisibility(View.VISIBLE);
                        titleBar.setTitle(getString(R.string.pk_national));
                        rippleBackground.stopRippleAnimation();
                        if (matchTimer != null) {
                            matchTimer.cancel();
                        }
                        pkRematchView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatsTracker.getInstance().logEvent("online_pk_page", "open_again", "");
                                initViews();
                                startMatching();
                            }
                        });
                        break;
                }
            }
        };
        rivalInfoTask.call(getActivity());
    }

    /**
     * Scales the view from 1.7 times its size down to 1.0 around its center, over the given number
     * of milliseconds.
     */
    private static void playScaleAnimation(View target, int duration) {
        //参数说明：fromX,toX,fromY,toY,pivixtType,pivotXValue,pivotType,pivotYValue
        ScaleAnimation sa = new ScaleAnimation(1.7f,1.0f,1.7f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        sa.setDuration(duration);
        target.startAnimation(sa);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (matchTimer != null) {
            matchTimer.cancel();
        }
        if (positionCycleTimer != null) {
            positionCycleTimer.cancel();
        }
        // stop pending polls so no match result is handled after leaving the page
        handler.removeCallbacksAndMessages(null);
        if (rivalInfoTask != null) {
            rivalInfoTask.cancel();
        }
    }

    @Override
    protected final void setupPage() {
        PageHelper.prepare(getActivity(), null);
        PageHelper.apply(this, 0, null);
    }
}
