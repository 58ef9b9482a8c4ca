package unnamed;

import android.util.Property;

import com.vallenix.android.module.jingpinban.overall.categorychat.chart.OverallChart;

/** How much of an overview chart's curve is drawn (0 to 1), for the animator that reveals it. */
public class DrawRatioProperty extends Property<OverallChart, Float> {

    public DrawRatioProperty(OverallChart chart, Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(OverallChart chart) {
        return OverallChart.getItemDrawRatio(chart);
    }

    @Override
    public void set(OverallChart chart, Float value) {
        OverallChart.setItemDrawRatio(chart, value);
        chart.invalidate();
    }
}
