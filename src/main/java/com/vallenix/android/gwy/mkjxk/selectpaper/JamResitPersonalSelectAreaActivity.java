package com.vallenix.android.gwy.mkjxk.selectpaper;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * The choice of a personal resit paper of a mock-exam analysis ("/mkds/jamAnalysis/resit_personal/select_area/{jamAnalysisId}"). Not in the tree: written plainest, its title.
 */
@Route("/mkds/jamAnalysis/resit_personal/select_area/{jamAnalysisId}")
public class JamResitPersonalSelectAreaActivity extends BaseActivity {
    @PathVariable
    public int jamAnalysisId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.mkjxk_personal_resit_title);
        setContentView(title);
    }
}
