/*
 * Lesson-module row holder whose view comes from LessonModuleViews.createView for the given
 * module. bind runs the base binding first. It then looks up the module model for this item and
 * index, and fills the view only for module type 50.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.one_to_one.detail.reservation.ModuleModel;
import com.vallenix.android.one_to_one.lecture.detail.LessonModule;
import com.vallenix.android.one_to_one.lecture.detail.PlanItemDetail;
import com.vallenix.android.one_to_one.lecture.detail.adapter.One2OneLectureAdapter;

public class One2OneLectureViewHolder extends LessonModuleViewHolderBase {
    public One2OneLectureViewHolder(@NonNull ViewGroup parent, LessonModule module) {
        super(LessonModuleViews.createView(parent,module));
    }

    @Override
    public void bind(final PlanItemDetail planItem, int index) {
        super.bind(planItem, index);

        ModuleModel moduleModel = One2OneLectureAdapter.getModuleModel(planItem, index);
        // Same as moduleModel != null && type == 50; any other model leaves the view as the base
        // bind set it.
        if (!(moduleModel == null || moduleModel.getModuleType() != 50)) {
            LessonModuleViews.bindModuleView(moduleModel, itemView);
        }
    }
}
