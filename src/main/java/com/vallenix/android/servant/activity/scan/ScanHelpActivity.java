/*
 * Scan help screen for a course that shows a button back into scanning only when it was opened
 * from home.
 */
package com.vallenix.android.servant.activity.scan;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.util.ActivityUtils;

public class ScanHelpActivity extends BaseCourseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null, which fails the equals check and hides the button.
        String from = getIntent().getStringExtra("from");

        View btnScanHelp = findViewById(R.id.btn_scan_help);
        // from home, show the button.
        if("from_home".equals(from)) {
            findViewById(R.id.btn_scan_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the scan screen and finishes this one, so pressing back does not
                    // return to the help page.
                    ActivityUtils.toScan(ScanHelpActivity.this, getCourseId(), false);
                    finish();
                }
            });
            btnScanHelp.setVisibility(View.VISIBLE);
        }
        // from scan activities, hide the button.
        else {
            btnScanHelp.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_help;
    }
}
