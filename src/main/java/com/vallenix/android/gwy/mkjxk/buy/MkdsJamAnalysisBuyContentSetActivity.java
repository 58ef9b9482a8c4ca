package com.vallenix.android.gwy.mkjxk.buy;

import com.vallenix.android.module.pay.contentset.BuyContentSetActivity;
import com.vallenix.android.router.annotation.Route;

/**
 * The purchase sheet of one mock-exam analysis content set ("/mkds/jamAnalysis/pay"): the tree's
 * content-set sheet, which takes the content set and the success url from the route's request.
 */
@Route("/mkds/jamAnalysis/pay")
public class MkdsJamAnalysisBuyContentSetActivity extends BuyContentSetActivity {
}
