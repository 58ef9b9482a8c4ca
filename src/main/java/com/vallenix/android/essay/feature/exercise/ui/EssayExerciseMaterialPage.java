package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The materials of an essay paper, one page (and tab) each. */
public class EssayExerciseMaterialPage extends FbLinearLayout {

    private TabLayout tabLayout;
    private FbViewPager viewPager;

    public EssayExerciseMaterialPage(Context context) {
        super(context);
    }

    public EssayExerciseMaterialPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.essay_exercise_material_page, this);
        tabLayout = findViewById(R.id.material_tab_layout);
        viewPager = findViewById(R.id.material_view_pager);
    }

    public void bindSolution(PaperSolution solution) {
        List<View> pages = new ArrayList<>();
        if (solution != null && solution.getMaterials() != null) {
            for (Material material : solution.getMaterials()) {
                View page = LayoutInflater.from(getContext()).inflate(R.layout.essay_exercise_material_item_view, viewPager, false);
                ((UbbView) page.findViewById(R.id.material_content)).setUbb(material.getContent());
                pages.add(page);
            }
        }
        ViewPages.show(tabLayout, viewPager, pages, "材料");
    }

    /** The materials of an essay paper's solution. */
    public void setPaperSolution(com.vallenix.android.essay.data.question.PaperSolution solution) {
        PaperSolution materials = new PaperSolution();
        if (solution != null) {
            materials.setId(solution.getId());
            materials.setName(solution.getName());
            materials.setMaterials(solution.getMaterials());
        }
        bindSolution(materials);
    }

    /** The solution's materials (the sheet names the paper). */
    public void setData(PaperSolution solution, com.vallenix.android.business.question.data.Sheet sheet) {
        bindSolution(solution);
    }

    /** The materials of the exercise's solution. */
    public void showMaterials(PaperSolution solution, com.vallenix.android.business.question.data.Sheet sheet) {
        setData(solution, sheet);
    }

    /** Told of the material page the user moves to. */
    public interface MaterialSlideListener {
        void onSlide(int index);
    }

    public void setMaterialSlideListener(MaterialSlideListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onSlide(position);
            }
        });
    }

    public void scrollToMaterial(int index) {
        if (viewPager.getAdapter() != null && index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    public int getCurrPosition() {
        return viewPager.getCurrentItem();
    }

    private TextView countDownView;
    private CountDownTimer countDownTimer;
    private Runnable countDownListener;

    /** Called when a count-down started by {@link #startCountDown(long)} reaches 0. */
    public void setCountDownListener(Runnable listener) {
        countDownListener = listener;
    }

    /** Counts the given milliseconds down on the count-down line. */
    public void startCountDown(long millis) {
        stopCountDown();
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long left) {
                long seconds = left / 1000;
                countDownView().setText(String.format(Locale.CHINA, "距开考 %02d:%02d:%02d",
                        seconds / 3600, seconds / 60 % 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                if (countDownListener != null) {
                    countDownListener.run();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void showCountDown() {
        countDownView().setVisibility(VISIBLE);
    }

    public void hideCountDown() {
        countDownView().setVisibility(GONE);
    }

    private TextView countDownView() {
        if (countDownView == null) {
            countDownView = new TextView(getContext());
            addView(countDownView, 0);
        }
        return countDownView;
    }
}
