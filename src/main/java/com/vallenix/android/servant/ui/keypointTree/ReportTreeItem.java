/*
 * Vertical row for one report node: a top line with its name, a bottom line with question count
 * and correct rate, two icons shown or hidden from the improved and reinforced flags, and a
 * capacity icon.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.BaseCskReport;
import com.vallenix.android.servant.util.ServantUtils;

public class ReportTreeItem extends FbLinearLayout {

    public ReportTreeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportTreeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTreeItem(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_report_tree_item, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void render(BaseCskReport data) {
        double corretRate;
        // A node with no questions gets a rate of 0 instead of dividing by zero; 7 correct out of
        // 10 gives 0.7.
        if (data.getQuestionCount() == 0) {
            corretRate = 0d;
        } else {
            corretRate = ((double) data.getCorrectCount()) / data.getQuestionCount();
        }
        topView().setText(getResources().getString(R.string.report_tree_item_top, data.getName()));
        // The rate is passed as a double, so report_tree_item_bottom must format a floating-point
        // argument after the question count.
        bottomView().setText(getResources().getString(R.string.report_tree_item_bottom, data.getQuestionCount(), corretRate));

        // Both icons are set explicitly on each render, so a row rendered twice never keeps a
        // stale icon.
        if (data.isImproved()) {
            UIUtils.showView(improveView());
        } else {
            UIUtils.hideView(improveView());
        }
        if (data.isReinforced()) {
            UIUtils.showView(reinforceView());
        } else {
            UIUtils.hideView(reinforceView());
        }

        // Capacity goes to the drawable lookup unconverted, unlike the int cast in the exercise
        // row.
        capacityView().setImageResource(ServantUtils.getCapacityDrawable(data.getCapacity()));
    }

    private ImageView reinforceView() {
        return (ImageView) findViewById(R.id.image_reinforce);
    }

    private ImageView improveView() {
        return (ImageView) findViewById(R.id.image_improve);
    }

    private ImageView capacityView() {
        return (ImageView) findViewById(R.id.image_capacity);
    }

    private TextView topView() {
        return (TextView) findViewById(R.id.text_top);
    }

    private TextView bottomView() {
        return (TextView) findViewById(R.id.text_bottom);
    }
}
