package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.cardloader.CardViewModel;
import com.vallenix.android.module.home.tiku.flag.FlagItem;
import com.vallenix.android.servant.R;

import java.util.List;

/**
 * A card page's content: the header (the card's current course, and the switch to another of its
 * courses) above the keypoint list and the menu, bound to the card the page shows.
 */
public class CardPresenter {
    private final Fragment fragment;
    private final KeypointConverter converter;
    private final CardEventListener listener;
    private final View headerView;
    private final TextView courseTitle;
    private Card card;

    public CardPresenter(Fragment fragment, KeypointConverter converter, CardEventListener listener) {
        this.fragment = fragment;
        this.converter = converter;
        this.listener = listener;
        headerView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.home_page_card_header, null);
        courseTitle = headerView.findViewById(R.id.home_page_course_title);
        headerView.findViewById(R.id.home_page_course_switch).setOnClickListener(v -> {
            if (card != null) {
                listener.onSelectCourseClicked(card, v);
            }
        });
        converter.getMenuPresenter().setOnItemClickListener((view, item) -> {
            if (card != null) {
                listener.onMenuItemClicked(view, item, card);
            }
        });
        converter.attach(this);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setCard(Card card) {
        this.card = card;
        courseTitle.setText(courseName(card));
        converter.show(card, true);
    }

    /** Loads the card again from the server (its current course, or the course chosen since). */
    public void reload(boolean force) {
        if (card == null || card.favoriteQuiz == null || !fragment.isAdded()) {
            return;
        }
        int courseId = force ? CourseManager.getInstance().getCourseId(card.getCourseSetId(), card.getQuizId())
                : card.getCurrentCourse();
        new ViewModelProvider(fragment).get(CardViewModel.class).loadCard(card, courseId, loaded -> {
            setCard(loaded);
            return true;
        }, error -> false);
    }

    public void setFlagItems(Card card, List<FlagItem> items) {
        if (card == this.card) {
            converter.getMenuPresenter().setFlagItems(items);
        }
    }

    private static String courseName(Card card) {
        if (card.courseList != null) {
            for (CourseWithConfig course : card.courseList) {
                if (course.getId() == card.getCurrentCourse()) {
                    return course.getName();
                }
            }
        }
        return card.genCardTitle();
    }
}
