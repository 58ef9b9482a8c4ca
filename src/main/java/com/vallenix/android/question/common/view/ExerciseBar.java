package com.vallenix.android.question.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * The bar above an exercise's questions: the time (shown when the exercise has a timer) and the
 * action that hands the exercise in, reported to the {@link ActionListener}; that item shows only on
 * a screen that sets it (a read-only screen shows none).
 */
public class ExerciseBar extends LinearLayout {

    public interface ActionListener {
        void onSubmit();
    }

    private final TextView timerView;
    private final TextView submitView;
    private ActionListener actionListener;
    private unnamed.BarItemFactory<? extends View> itemFactory;

    public ExerciseBar(Context context) {
        this(context, null);
    }

    public ExerciseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timerView = new TextView(context);
        timerView.setVisibility(GONE);
        addView(timerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        submitView = new TextView(context);
        submitView.setId(R.id.question_bar_submit);
        submitView.setText("交卷");
        submitView.setPadding(24, 24, 24, 24);
        submitView.setVisibility(GONE);
        submitView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onSubmit();
            }
        });
        addView(submitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Lets a screen set the bar up its own way. */
    public void setup(Setup setup) {
        setup.setup(this);
    }

    public interface Setup {
        void setup(ExerciseBar bar);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        submitView.setVisibility(actionListener != null ? VISIBLE : GONE);
    }

    /** Shows the exercise's name (a keypoint's practice: the keypoint) at the start of the bar. */
    public void setTitle(CharSequence title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, indexOfChild(timerView), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Adds a back item at the start of the bar; its tap goes to the listener, and back when not consumed. */
    public void setListener(com.vallenix.android.app.ui.titlebar.ActionBar.ActionBarListener listener) {
        View back = findViewById(R.id.question_bar_back);
        if (back == null) {
            TextView item = new TextView(getContext());
            item.setId(R.id.question_bar_back);
            item.setText("返回");
            item.setPadding(8, 24, 8, 24);
            addView(item, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            back = item;
        }
        back.setOnClickListener(v -> {
            if (!listener.onBackIntercepted() && getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });
    }

    /** The tap on the bar's item {@code id} (download, more, scratch, ...), added before the submit item when missing. */
    public void setItemClickListener(int id, View.OnClickListener listener) {
        item(id).setOnClickListener(listener);
        if (id == R.id.question_bar_submit) {
            submitView.setVisibility(VISIBLE);
        }
    }

    /** The bar's item {@code id}, made by the item factory (a label by default) and added when missing. */
    private View item(int id) {
        View item = findViewById(id);
        if (item == null) {
            if (itemFactory != null) {
                item = itemFactory.create(getContext(), id);
            } else {
                TextView view = new TextView(getContext());
                view.setText(getResources().getResourceEntryName(id).replace("question_bar_", ""));
                view.setPadding(24, 24, 24, 24);
                item = view;
            }
            item.setId(id);
            addView(item, indexOfChild(submitView), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return item;
    }

    /** Makes the views of the items added later. */
    public ExerciseBar setBarItemFactory(unnamed.BarItemFactory<? extends View> itemFactory) {
        this.itemFactory = itemFactory;
        return this;
    }

    /** Shows or hides the item {@code id}. */
    public ExerciseBar setItemVisible(int id, boolean visible) {
        item(id).setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** The tap on the time. */
    public ExerciseBar setTimerClickListener(View.OnClickListener listener) {
        timerView.setOnClickListener(listener);
        return this;
    }

    public ExerciseBar setTimerVisible(boolean visible) {
        timerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setTimerText(String text) {
        timerView.setText(text);
    }

    /** Shows the time left as minutes and seconds, e.g. 01:05. */
    public void setRemainingSeconds(int seconds) {
        setTimerText(String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** Takes the items added to the bar away again, leaving the timer and the submit item. */
    public void reset() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != timerView && child != submitView) {
                removeViewAt(i);
            }
        }
    }

    /** Shows or hides the bar's item {@code id}, where it is there. */
    public void setVisible(int id, boolean visible) {
        View item = findViewById(id);
        if (item != null) {
            item.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
