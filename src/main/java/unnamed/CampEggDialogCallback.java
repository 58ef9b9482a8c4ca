package unnamed;

import com.vallenix.android.training_camp.home.CampHomeStatus;

/** Closing a camp egg's reward marks the egg opened on the home and reloads the camp's status. */
public class CampEggDialogCallback implements BaseDialog.Listener {

    private final CampHomeController controller;
    private final CampHomeStatus.CampEgg campEgg;
    private final CampHomeStatus campStatus;

    public CampEggDialogCallback(CampHomeController controller, CampHomeStatus.CampEgg campEgg, CampHomeStatus campStatus) {
        this.controller = controller;
        this.campEgg = campEgg;
        this.campStatus = campStatus;
    }

    @Override
    public void onDismiss() {
        campEgg.setStatus(CampHomeStatus.CampEgg.EGG_OPENED);
        if (controller.viewModel != null) {
            controller.viewModel.refreshCurrentItem(campEgg.getCampExercise().getExerciseId());
        }
    }
}
