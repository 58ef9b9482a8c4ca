package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.module.home.tiku.HomePageAdapter;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Turns a card's keypoints (of its current course) into the expandable tree of the card page's
 * list, and opens a keypoint's practice when a row is tapped: the unfinished exercise of the
 * keypoint ("continue"), else a new exercise of it.
 */
public class KeypointConverter implements HomePageAdapter.KeyPointListener {
    private final FbActivity activity;
    private final RecyclerView recyclerView;
    private final MenuPresenter menuPresenter;
    private final Consumer<Boolean> onRefresh;
    private final TreeDataSource<Keypoint> tree = new TreeDataSource<>();
    private HomePageAdapter adapter;
    private Card card;

    private KeypointConverter(FbActivity activity, Card card, RecyclerView recyclerView, MenuPresenter menuPresenter,
                              Consumer<Boolean> onRefresh) {
        this.activity = activity;
        this.card = card;
        this.recyclerView = recyclerView;
        this.menuPresenter = menuPresenter;
        this.onRefresh = onRefresh;
    }

    public static KeypointConverter create(FbActivity activity, Card card, RecyclerView recyclerView,
                                           MenuPresenter menuPresenter, Consumer<Boolean> onRefresh) {
        return new KeypointConverter(activity, card, recyclerView, menuPresenter, onRefresh);
    }

    public MenuPresenter getMenuPresenter() {
        return menuPresenter;
    }

    /** Puts the list on the recycler view, with {@code header} above the keypoints. */
    public void attach(CardPresenter header) {
        adapter = new HomePageAdapter(tree, header, menuPresenter, this);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        adapter.attachTo(recyclerView);
    }

    /** Shows the keypoints of the card's current course; {@code sync}: they came from the server now. */
    public void show(Card card, boolean sync) {
        this.card = card;
        List<Keypoint> keypoints = card.coursePrefixToKeyPoints.get(card.getCurrentCoursePrefix());
        tree.setItems(toNodes(keypoints, 0));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (onRefresh != null) {
            onRefresh.accept(sync);
        }
    }

    private static List<TreeNode<Keypoint>> toNodes(List<Keypoint> keypoints, int level) {
        List<TreeNode<Keypoint>> nodes = new ArrayList<>();
        if (keypoints == null) {
            return nodes;
        }
        for (Keypoint keypoint : keypoints) {
            TreeNode<Keypoint> node = new TreeNode<>(keypoint, level);
            Keypoint[] children = keypoint.getChildren();
            if (children != null) {
                node.children.addAll(toNodes(java.util.Arrays.asList(children), level + 1));
            }
            nodes.add(node);
        }
        return nodes;
    }

    private BriefExerciseInfo unfinished() {
        return card == null ? null : card.coursePrefixToLastUnfinishedExercise.get(card.getCurrentCoursePrefix());
    }

    @Override
    public boolean isContinueAvailable(Keypoint keypoint) {
        BriefExerciseInfo info = unfinished();
        return info != null && info.getKeypointId() == keypoint.getId();
    }

    @Override
    public void onContinue(Keypoint keypoint, boolean noQuestion) {
        BriefExerciseInfo info = unfinished();
        if (info == null) {
            onPractice(keypoint, noQuestion);
            return;
        }
        Router.getInstance().open(activity, String.format("/%s/exercise/%s", card.getCurrentCoursePrefix(), info.getId()));
    }

    @Override
    public void onPractice(Keypoint keypoint, boolean noQuestion) {
        if (noQuestion) {
            ToastUtils.show(com.vallenix.android.servant.R.string.home_keypoint_no_question);
            return;
        }
        MenuRouter.openCreateExercise(activity, card.getCurrentCoursePrefix(),
                CreateExerciseApi.CreateExerciseForm.genKeypointForm(keypoint.getId()), 1);
    }
}
