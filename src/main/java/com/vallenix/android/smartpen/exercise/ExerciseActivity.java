package com.vallenix.android.smartpen.exercise;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.SmartPenRepo;

/**
 * A smart-pen exercise ("/smartpen/exercise/{tiCourse}/{exerciseId}"): loads the answer areas of the
 * exercise's printed pages, which the pen's strokes are written on, and shows how many pages it has.
 */
@Route("/smartpen/exercise/{tiCourse}/{exerciseId}")
public class ExerciseActivity extends BaseActivity {
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;
    @RequestParam
    public String title;

    public TextView titleView;
    public TextView pagesView;
    public List<PageAreaInfo> pageAreas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText(title);
        pagesView = new TextView(this);
        content.addView(titleView);
        content.addView(pagesView);
        setContentView(content);

        SmartPenRepo.forCourse(tiCourse).getPageAreas(exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<PageAreaInfo>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<PageAreaInfo>> rsp) {
                        pageAreas = rsp.getData();
                        int count = pageAreas == null ? 0 : pageAreas.size();
                        pagesView.setText(getString(R.string.smartpen_exercise_pages, count));
                    }
                });
    }
}
