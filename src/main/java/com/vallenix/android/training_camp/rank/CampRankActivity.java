/*
 * Opens a full-screen rank web page. It takes the routed request parameters and uses a passed url
 * when one is given. Otherwise it builds a default address from productId and classId. It then
 * hosts CampRankFragment on the window's content view, with that address in the fragment's
 * arguments.
 */
package com.vallenix.android.training_camp.rank;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.Locale;

import androidx.fragment.app.FragmentTransaction;
import unnamed.H5Urls;
import unnamed.UiHelper;

@Deprecated
@Route("/trainingCamp/rank")
public class CampRankActivity extends BaseActivity {

    // url 优先级高于classId和productId
    @RequestParam
    public String url;
    @RequestParam
    public int classId;
    @RequestParam
    public int productId;
    @RequestParam
    public String date;

    @Override
    public int getContentLayoutId() {
        // Returns 0 and supplies no layout of its own; the only view is the fragment added to
        // android.R.id.content in onCreate.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty url falls back to the formatted rank address with the fixed "xingce"
        // type and two zero arguments, so a passed url always wins over classId and productId.
        if (TextUtils.isEmpty(url)) {
            // default type = xingce
            url = String.format(Locale.CHINA, H5Urls.RANK_URL_FORMAT, productId, classId,
                    "xingce", 0, 0);
        }
        UiHelper.setupWindow(this);
        Bundle data = new Bundle();
        // CampRankFragment reads this same "key_url" key in onActivityCreated, so the two strings
        // must stay in step.
        data.putString("key_url", url);
        Fragment fragment = new CampRankFragment();
        fragment.setArguments(data);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(android.R.id.content, fragment, CampRankFragment.class.getName());
        tx.commit();
    }
}
