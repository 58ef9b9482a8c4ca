package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.Question;

/** Fills a question page's container: the page's own parts go into a fresh vertical section handed to its binder. */
public final class QuestionRenderer {
    private QuestionRenderer() {
    }

    public interface Binder {
        void bind(LinearLayout section);
    }

    public static void render(Fragment page, ViewGroup container, Question question, Bundle extras,
                              Binder answerBinder, Binder extraBinder) {
        container.removeAllViews();
        if (page.getContext() == null || question == null) {
            return;
        }
        LinearLayout section = new LinearLayout(page.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        container.addView(section, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (answerBinder != null) {
            answerBinder.bind(section);
        }
        if (extraBinder != null) {
            extraBinder.bind(section);
        }
    }

    /** The scroll view around a rendered section, which its panels scroll; null when there is none. */
    public static ScrollView getRenderContext(View content) {
        ViewParent parent = content.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }
}
