/*
 * Horizontal bar of three buttons: view all solutions, view wrong-answer solutions, and extend key
 * points. Each click is forwarded to a ReportButtonDelegate, which must be registered through
 * setDelegate or ReportButtonDelegate.delegate before the user can click. The key-point button and
 * the divider beside it are shown only when the app config allows key point extension, decided
 * once in init. render enables the wrong-solution button only when the report has a wrong
 * question.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseReport;

public class ReportButton extends FbLinearLayout implements IThemable {

    @ViewId(R.id.btn_solution_all)
    private Button allBtn;

    @ViewId(R.id.btn_solution_wrong)
    private Button wrongBtn;

    @ViewId(R.id.btn_keypoint_extend)
    private Button keypointBtn;
    /**
     * Read from config once during init; later config changes do not affect an existing view.
     */
    private boolean isKeypointExtendable;

    @ViewId(R.id.divider_all)
    private View allDivider;
    /**
     * Null until registered; each click listener reads this field when it fires, so a click before
     * registration throws NullPointerException, and a replacement delegate takes effect on the
     * next click.
     */
    private ReportButtonDelegate delegate;

    public ReportButton(Context context) {
        super(context);
    }

    public ReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        // The layout is inflated before injection so that the button fields can be resolved from
        // it.
        layoutInflater.inflate(R.layout.view_report_button, this);
        Injector.inject(this, this);
        setOrientation(LinearLayout.HORIZONTAL);

        isKeypointExtendable = AppConfig.getInstance().getConfig().isKeypointExtendable();
        keypointBtn.setVisibility(isKeypointExtendable ? View.VISIBLE : View.GONE);
        // The divider follows the key-point button so that no orphan separator remains when that
        // button is hidden.
        allDivider.setVisibility(isKeypointExtendable ? View.VISIBLE : View.GONE);
        setGravity(Gravity.CENTER_VERTICAL);

        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onAllSolutionClick();
            }
        });

        wrongBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onWrongSolutionClick();
            }
        });

        keypointBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onKeypointExtendClick();
            }
        });
    }

    public void render(ExerciseReport report) {
        // With no wrong question the wrong-solution button stays disabled, so its listener cannot
        // fire.
        wrongBtn.setEnabled(report.hasWrongQuestion());
    }

    @Override
    public void applyTheme() {
        // Each button gets its text color and selector background through one chained call on the
        // theme plugin.
        getThemePlugin()
                .applyButtonTextColor(allBtn, R.color.text_btn)
                .applyBackgroundDrawable(allBtn, R.drawable.selector_bg_btn);
        getThemePlugin()
                .applyButtonTextColor(wrongBtn, R.color.text_btn)
                .applyBackgroundDrawable(wrongBtn, R.drawable.selector_bg_btn);
        getThemePlugin()
                .applyButtonTextColor(keypointBtn, R.color.text_btn)
                .applyBackgroundDrawable(keypointBtn, R.drawable.selector_bg_btn);
        getThemePlugin().applyBackgroundColor(allDivider, R.color.divider_report_button);
        getThemePlugin().applyBackgroundColor(this, R.id.divider_wrong, R.color.divider_report_button);
    }

    public void setDelegate(ReportButtonDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callback for the three buttons. Calling delegate(view) registers this instance on the given
     * ReportButton and replaces any earlier delegate.
     */
    public static abstract class ReportButtonDelegate {
        public void delegate(ReportButton view) {
            view.setDelegate(this);
        }

        public abstract void onAllSolutionClick();
        public abstract void onWrongSolutionClick();
        public abstract void onKeypointExtendClick();
    }
}
