/*
 * Shows the static scan help layout; beyond inflating it, there is no logic.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;

import com.vallenix.android.servant.R;

public class ScanHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_help);
    }
}
