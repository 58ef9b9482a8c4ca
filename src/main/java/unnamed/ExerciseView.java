package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.question.common.view.ExerciseBar;

/** How an exercise being answered is put on its screen: the bar's actions and the question pages. */
public interface ExerciseView {
    void initViews(String keypoint, ExerciseBar questionBar, ViewPager viewPager, ExerciseController controller);
}
