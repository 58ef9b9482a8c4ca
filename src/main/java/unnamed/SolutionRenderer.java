package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.FlowLayout;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.SolutionSectionIdNameFlowView;
import com.vallenix.android.uni.ui.question.SolutionSectionTextView;
import com.vallenix.android.uni.ui.question.SolutionSectionUbbView;

/**
 * Builds the sections of one question's solution, in order: the solution text,
 * the source, the keypoints, the law and the tags. A section whose data is empty is left out; a
 * click on a keypoint, the law or a tag goes to its listener.
 */
public class SolutionRenderer {
    private final Context context;
    private final QuestionWithSolution question;
    private final FlowLayout.ItemClickDelegate<IdName> keypointListener;
    private final FlowLayout.ItemClickDelegate<IdName> lawListener;
    private final FlowLayout.ItemClickDelegate<IdName> tagListener;

    public SolutionRenderer(ViewGroup parent, QuestionWithSolution question,
                            FlowLayout.ItemClickDelegate<IdName> keypointListener,
                            FlowLayout.ItemClickDelegate<IdName> lawListener,
                            FlowLayout.ItemClickDelegate<IdName> tagListener) {
        this.context = parent.getContext();
        this.question = question;
        this.keypointListener = keypointListener;
        this.lawListener = lawListener;
        this.tagListener = tagListener;
    }

    public View render() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!CollectionUtils.isEmpty(question.getSolution())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(context);
            solutionView.bind(context.getString(R.string.solution_section_solution), question.getId(), question.getSolution());
            layout.addView(solutionView);
        }
        if (!CollectionUtils.isEmpty(question.getSource())) {
            SolutionSectionTextView sourceView = new SolutionSectionTextView(context);
            sourceView.bindLabel(context.getString(R.string.solution_section_source), question.getSource());
            layout.addView(sourceView);
        }
        addIdNames(layout, R.string.solution_section_keypoint, question.getKeypoints(), keypointListener);
        if (QuestionTypeUtils.findAccessory(question.getSolutionAccessories(), LawAccessory.class) != null) {
            IdName law = new IdName(0, context.getString(R.string.solution_section_law_item));
            addIdNames(layout, R.string.solution_section_law, new IdName[]{law}, lawListener);
        }
        addIdNames(layout, R.string.solution_section_tag, question.getTags(), tagListener);
        return layout;
    }

    private void addIdNames(LinearLayout layout, int labelId, IdName[] items,
                            FlowLayout.ItemClickDelegate<IdName> listener) {
        if (items == null || items.length == 0) {
            return;
        }
        SolutionSectionIdNameFlowView view = new SolutionSectionIdNameFlowView(context);
        view.setDelegate(listener);
        view.bindLabel(context.getString(labelId), items);
        layout.addView(view);
    }
}
