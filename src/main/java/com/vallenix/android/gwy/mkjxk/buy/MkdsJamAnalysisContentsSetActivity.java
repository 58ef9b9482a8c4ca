package com.vallenix.android.gwy.mkjxk.buy;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * The content sets of the mock-exam analysis lessons on sale ("/mkds/jamAnalysis/buy"). Not in the tree: written plainest, its title.
 */
@Route({"/mkds/jamAnalysis/buy", "/sale/guide/center/primejamanalysis"})
public class MkdsJamAnalysisContentsSetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.mkjxk_contents_set_title);
        setContentView(title);
    }
}
