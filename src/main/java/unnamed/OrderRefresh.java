package unnamed;

import com.vallenix.android.ti.keypointtree.QuestionsKeypointFragment;

/**
 * Run after the order changed in edit mode: the list shows the selection again and the count
 * line follows it.
 */
public class OrderRefresh implements Runnable {

    private final QuestionsKeypointFragment fragment;

    public OrderRefresh(QuestionsKeypointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        KeypointSelection selection = QuestionsKeypointFragment.getSelector(fragment);
        if (fragment.getView() == null || selection == null || fragment.adapter == null) {
            return;
        }
        fragment.adapter.setSelection(selection);
        fragment.adapter.notifyDataSetChanged();
        QuestionsKeypointFragment.getExportHelper(fragment).updateSelectedCount(fragment.getView(), selection.selectedCount());
    }
}
