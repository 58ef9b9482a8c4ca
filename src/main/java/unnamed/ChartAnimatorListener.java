package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vallenix.android.module.jingpinban.overall.categorychat.chart.OverallChart;

/** Once an overview chart's curve is drawn, selects its point at the given index (none below 0). */
public class ChartAnimatorListener extends AnimatorListenerAdapter {

    private final OverallChart chart;
    private final int index;

    public ChartAnimatorListener(OverallChart chart, int index) {
        this.chart = chart;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (index >= 0 && chart.dataPoints != null && index < chart.dataPoints.size()) {
            chart.notifyItemSelected(index, OverallChart.pointX(chart, index), OverallChart.pointY(chart, index));
        }
    }
}
