package com.vallenix.android.gwy.mkjxk.buy;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * The purchase sheet of one mock-exam analysis content set ("/mkds/jamAnalysis/pay"). The tree's
 * content-set sheet (module.pay.contentset.BuyContentSetActivity) is out of the build: written
 * plainest, its title.
 */
@Route("/mkds/jamAnalysis/pay")
public class MkdsJamAnalysisBuyContentSetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.mkjxk_buy_content_set_title);
        setContentView(title);
    }
}
