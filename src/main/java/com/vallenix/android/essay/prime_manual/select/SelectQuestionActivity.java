/*
 * Lists key points for choosing a question and opens search. onCreate wires the back and search
 * buttons, gives the list a vertical layout, and requests the key point categories. The request is
 * filtered by ptype only when a questionType was routed. On success a ShenlunKeyPointAdapter built
 * from the categories and the lecture id fills the list. On failure a toast is shown and the list
 * gets no adapter. setupWindow draws the content under a transparent, light-styled status bar.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.Router;
import unnamed.ShenlunKeyPointAdapter;
import unnamed.ToastUtils;
import unnamed.WindowUtils;

public class SelectQuestionActivity extends BaseActivity {

    @PathVariable
    long lectureId;

    /**
     * -1 means no type was routed. The request then leaves it out, but the search URL still
     * carries it.
     */
    @RequestParam
    int questionType = -1;

    @BindView
    RecyclerView keyPointList;

    @BindView
    ImageView back;

    @BindView
    TextView searchBar;

    @Override
    public int getLayoutId() {
        return R.layout.essay_prime_select_question_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back.setOnClickListener(this::onBackClick);
        searchBar.setOnClickListener(this::onSearchClick);
        keyPointList.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        Map<String, Integer> params = new HashMap<>();
        // With questionType -1 the map stays empty, so the request carries no ptype filter.
        if (questionType != -1) {
            params.put("ptype", questionType);
        }
        EssayTikuApis.getInstance().getPrimeKeyPoint(params)
                .subscribe(new ApiObserver<List<ShenlunCategory>>() {
                    @Override
                    public void onSuccess(List<ShenlunCategory> data) {
                        ShenlunKeyPointAdapter adapter =
                                new ShenlunKeyPointAdapter(data, lectureId);
                        // Each successful load sets a new adapter, and the notify call comes after
                        // it is set.
                        keyPointList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(ApiException exception) {
                        // On failure the list is left without an adapter, so it shows nothing.
                        ToastUtils.show("获取考点失败");
                    }
                });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        // For lecture 7 and type -1, this opens /shenlun/prime_manual/7/search?questionType=-1.
        Router.getInstance().openUrl(
                this,
                String.format(
                        "/shenlun/prime_manual/%s/search?questionType=%s",
                        lectureId,
                        questionType)
        );
    }

    @Override
    public void setupWindow() {
        // Makes the content draw under a transparent status bar that uses the light style.
        WindowUtils.setTranslucent(this.getWindow());
        WindowUtils.setStatusBarColor(this.getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBar(this.getWindow());
    }
}
