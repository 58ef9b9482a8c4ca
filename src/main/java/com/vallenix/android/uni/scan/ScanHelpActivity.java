/*
 * Shows the scan help page and, when the route sets showEnterView, a button that opens the
 * scanner. Tapping the button launches the scanner through ScanNavigator and finishes this page,
 * so backing out of the scanner skips the help.
 */
package com.vallenix.android.uni.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

import unnamed.ScanNavigator;

@Route("/scan/help")
public class ScanHelpActivity extends BaseCourseActivity {
    @RequestParam
    private boolean showEnterView;

    @BindView
    Button enterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is only made visible here; without the flag it keeps whatever visibility the
        // layout gives it.
        if (showEnterView) {
            enterView.setVisibility(View.VISIBLE);
            enterView.setOnClickListener(v -> onEnterClick(v));
        }
    }

    private void onEnterClick(View view) {
        ScanNavigator.open(this);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scan_help;
    }
}
