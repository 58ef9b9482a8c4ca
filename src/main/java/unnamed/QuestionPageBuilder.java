package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.Solution;

/**
 * Makes a question page: a title (the question's type), the content below it in a scroll view,
 * which the content renderer fills, and the bottom bar at the foot.
 */
public class QuestionPageBuilder {

    public interface BottomBarFactory {
        QuestionViewUtils.BottomBar create();
    }

    public interface ContentRenderer {
        void render(LinearLayout contentView, View titleView);
    }

    private Solution solution;
    private BottomBarFactory bottomBarFactory;
    private ContentRenderer contentRenderer;
    private FragmentActivity activity;

    public QuestionPageBuilder solution(Solution solution) {
        this.solution = solution;
        return this;
    }

    public QuestionPageBuilder bottomBar(BottomBarFactory factory) {
        this.bottomBarFactory = factory;
        return this;
    }

    public QuestionPageBuilder contentRenderer(ContentRenderer renderer) {
        this.contentRenderer = renderer;
        return this;
    }

    public QuestionPageBuilder with(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public View build(FragmentActivity activity) {
        FragmentActivity context = this.activity != null ? this.activity : activity;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(QuestionTypeUtils.getTypeName(solution.getType()));
        page.addView(titleView);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentView);
        page.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (bottomBarFactory != null) {
            page.addView(bottomBarFactory.create().getView());
        }
        if (contentRenderer != null) {
            contentRenderer.render(contentView, titleView);
        }
        return page;
    }
}
