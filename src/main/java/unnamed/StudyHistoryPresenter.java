package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.history.StudyHistoryViewModel;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.servant.R;

import java.util.function.Function;

/**
 * Builds a premium class's study history screen (online and offline classes): the title bar, and
 * the list of the tasks studied (a {@link StudyHistoryAdapter} over a {@link StudyHistoryViewModel}),
 * loaded page by page as the list nears its end. The card rows come from holderFactory, and
 * configurer receives the adapter and the list once they are joined (for the screen's decorations).
 */
public class StudyHistoryPresenter {

    /** The page name handed to the task cards for their events. */
    public static final String PAGE_SOURCE = "学习记录";

    public final String keCourseName;
    public final long lectureId;
    public final String lectureTitle;
    public final String tiCourse;
    public final Function<ViewGroup, RecyclerView.ViewHolder> holderFactory;
    public final BiAction<RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerView> configurer;

    public StudyHistoryPresenter(String keCourseName, long lectureId, String lectureTitle, String tiCourse,
                                 Function<ViewGroup, RecyclerView.ViewHolder> holderFactory,
                                 BiAction<RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerView> configurer) {
        this.keCourseName = keCourseName;
        this.lectureId = lectureId;
        this.lectureTitle = lectureTitle;
        this.tiCourse = tiCourse;
        this.holderFactory = holderFactory;
        this.configurer = configurer;
    }

    /** Shows the screen in activity and loads the first page. */
    public StudyHistoryViewModel attach(FragmentActivity activity) {
        TiCourseProvider.get().put(lectureId, tiCourse);
        activity.setContentView(R.layout.jpb_study_history_activity);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.jpb_study_history_title);
        TextView hint = activity.findViewById(R.id.hint);

        final long id = lectureId;
        StudyHistoryViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new StudyHistoryViewModel(id);
            }
        }).get(StudyHistoryViewModel.class);

        // The loader asks for the next page, or repeats the request that failed.
        StudyHistoryAdapter adapter = new StudyHistoryAdapter(viewModel::retry, PAGE_SOURCE, lectureId,
                keCourseName, lectureTitle, holderFactory, configurer);
        RecyclerView recyclerView = activity.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.attachToRecyclerView(recyclerView);

        viewModel.getPageData().observe(activity, page -> adapter.setItems(page.items));
        viewModel.getLoadState().observe(activity, state -> {
            adapter.setLoadState(state, viewModel.getHasMore());
            boolean empty = state == LoadState.INIT_LOAD_SUCCESS && adapter.getDataCount() == 0;
            hint.setText(R.string.jpb_study_history_empty);
            hint.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
        if (!viewModel.hasData()) {
            viewModel.loadInitial();
        }
        return viewModel;
    }
}
