/*
 * Routed screen for "/essay/question/list" that receives an EssayCategory through its request
 * parameter and hosts a QuestionListFragment, handing the category over in the fragment's argument
 * bundle under the class name key.
 */
package com.vallenix.android.essay.feature.question.list;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.feature.home.EssayCategory;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

@Route("/essay/question/list")
public class QuestionListActivity extends BaseActivity {

    @RequestParam()
    EssayCategory essayCategory;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation, because after a recreation the fragment
        // manager restores the earlier fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            QuestionListFragment f = new QuestionListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EssayCategory.class.getName(), essayCategory);
            f.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitAllowingStateLoss();
        }
    }

}
