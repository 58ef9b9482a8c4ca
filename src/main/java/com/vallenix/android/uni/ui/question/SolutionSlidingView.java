/*
 * Shows a panel with a title, a continue button and an optional back button, and routes clicks on
 * them to a SlidingViewListener. bindTitleAndButtons sets the title and uses the Mode to pick the
 * continue label or hide that button. It also maps an integer backType to a back label, and
 * unknown codes hide the back button. The listener is attached by SlidingViewListener.attachTo and
 * is read without a null check in both click handlers, so it must be attached before the buttons
 * can be tapped. performBackAction's default navigation uses the same backType codes as the label
 * switch.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;
import com.vallenix.android.uni.util.ActivityUtils;

import unnamed.DevLogger;
import unnamed.RouteRequest;
import unnamed.Router;

public class SolutionSlidingView extends FbRelativeLayout {
    @ViewId(R.id.solution_link)
    private TextView btnView;
    @ViewId(2131300631)
    private TextView btnBackView;
    @ViewId(R.id.solution_title)
    private TextView titleView;
    /**
     * Written only by SlidingViewListener.attachTo, which reaches this private field directly as a
     * nested class.
     */
    private SlidingViewListener listener;

    public static enum Mode {
        NONE, BROWSE, PRACTICE,
    }

    public SolutionSlidingView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.solution_slide_view, this, true);
        Injector.inject(this, this);

        btnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener runs before the event is logged, so an exception from it skips the
                // log.
                listener.onContinueClicked();
                DevLogger.getInstance().logEvent(getContext(), "fb_solution_slide_continue");
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundColor(this, R.drawable.bg_solution);
        getThemePlugin().setTextColor(titleView, R.color.text_blue);
        getThemePlugin().applyTextColor(btnView, R.color.text_blue)
                .applyBackgroundDrawable(btnView, R.drawable.bg_btn_solution_slide);
        getThemePlugin().applyTextColor(btnBackView, R.color.text_blue)
                .applyBackgroundDrawable(btnBackView, R.drawable.bg_btn_solution_slide);
    }

    /**
     * Switching on a null mode throws NullPointerException. Each Mode constant has a case, so the
     * continue button always gets a definite visibility.
     */
    public void bindTitleAndButtons(String title, Mode mode, int backType) {
        titleView.setText(title);
        switch (mode) {
            case BROWSE:
                btnView.setText(getContext().getString(R.string.continue_browse));
                btnView.setVisibility(View.VISIBLE);
                break;
            case PRACTICE:
                btnView.setText(getContext().getString(R.string.continue_practice));
                btnView.setVisibility(View.VISIBLE);
                break;
            case NONE:
                btnView.setVisibility(View.GONE);
                break;
        }
        // The back button is only shown for the exercise sources handled below
        String backText = null;
        // Only codes 1, 2, 4, 6, 7, 8 and 9 set a label. Codes 1 and 2 share one string, and
        // performBackAction sends both home. For example, backType 3 leaves backText null, so the
        // back button is hidden below.
        switch (backType) {
            case 1:
                backText = getResources().getString(2131689661);
                break;
            case 2:
                backText = getResources().getString(2131689661);
                break;
            case 4:
                backText = getResources().getString(2131689660);
                break;
            case 6:
                backText = getResources().getString(2131689659);
                break;
            case 7:
                backText = getResources().getString(2131689658);
                break;
            case 8:
                backText = getResources().getString(2131689657);
                break;
            case 9:
                backText = getResources().getString(2131689662);
                break;
            default:
        }

        if (backText != null) {
            btnBackView.setText(backText);
            // Each bind replaces the previous click listener with a new one that captures this
            // call's backType. The context is cast to BaseCourseActivity only at click time.
            btnBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.performBackAction(backType, (BaseCourseActivity) getContext());
                    DevLogger.getInstance().logEvent(getContext(), "fb_solution_slide_back");
                }
            });
            btnBackView.setVisibility(View.VISIBLE);
        } else {
            btnBackView.setVisibility(GONE);
        }
    }

    /**
     * Subclasses must supply onContinueClicked and may override performBackAction to change where
     * the back button leads.
     */
    public abstract static class SlidingViewListener {
        public abstract void onContinueClicked();

        public void performBackAction(int backType, BaseCourseActivity activity) {
            // Codes 7, 8 and 9 open the history detail screen for the same course with the Error,
            // Collect and Note exercise types. Any code not listed does nothing.
            switch (backType) {
                case 1:
                case 2:
                    ActivityUtils.toHome(activity);
                    break;
                case 4:
                    ActivityUtils.toGiant(activity, activity.getCourseId());
                    break;
                case 6:
                    // The path embeds the activity's getTiCourse value; for a value of math it
                    // becomes /math/exercise/history.
                    RouteRequest request = new RouteRequest.Builder().path(String.format("/%s/exercise/history", activity.getTiCourse())).build();
                    Router.getInstance().route(activity, request);
                    break;
                case 7:
                    ActivityUtils.toHistoryDetail(activity, activity.getCourseId(), HistoryDetailActivity.ExerciseType.Error);
                    break;
                case 8:
                    ActivityUtils.toHistoryDetail(activity, activity.getCourseId(), HistoryDetailActivity.ExerciseType.Collect);
                    break;
                case 9:
                    ActivityUtils.toHistoryDetail(activity, activity.getCourseId(), HistoryDetailActivity.ExerciseType.Note);
                    break;
                default:
            }
        }

        public void attachTo(SolutionSlidingView v) {
            v.listener = this;
        }
    }
}
