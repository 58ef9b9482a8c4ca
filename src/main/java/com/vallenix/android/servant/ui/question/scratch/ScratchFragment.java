/*
 * Hosts a tall scrollable sheet for freehand strokes, with undo, redo and page scrolling driven by
 * ScratchBar. Touches on the container feed touchStart, touchMove and touchUp, which build the
 * in-progress Path and a matching point list. Finished strokes go into the parallel lists paths
 * and lists, and nextStroke marks how many of them are shown. ScratchView reads this shared state
 * through scratchViewDelegate. Strokes and the scroll position are loaded from ExerciseLogic in
 * initView and written back, minus undone strokes, when back is pressed.
 */
package com.vallenix.android.servant.ui.question.scratch;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import androidx.core.view.ViewConfigurationCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.ScratchPath;
import com.vallenix.android.servant.logic.ExerciseLogic;
import com.vallenix.android.servant.util.Statistics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScratchFragment extends FbFragment {

    /**
     * Supplies the exercise and question ids used to load and save the scratch strokes, and
     * decides the outcome of a back press. Install it with delegate(fragment) before the fragment
     * attaches, because onAttach calls it.
     */
    public static abstract class ScratchFragmentDelegate {
        public void delegate(ScratchFragment fragment) {
            fragment.delegate = this;
        }

        public abstract void onAttach();

        public abstract int getExerciseId();

        public abstract int getQuestionId();

        public abstract void updateAnswerTime();

        public abstract boolean onBackPressed();
    }

    public static Bundle newBundle(int exerciseId, int questionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("exerciseId", exerciseId);
        bundle.putInt("questionId", questionId);
        return bundle;
    }

    @ViewId(R.id.bar_scratch)
    private ScratchBar scratchBar;
    @ViewId(R.id.scroll_scratch)
    private ScrollView scratchScroll;
    @ViewId(R.id.container_scratch)
    private LinearLayout scratchContainer;
    @ViewId(R.id.view_scratch)
    private ScratchView scratchView;

    /**
     * Minimum finger travel in pixels before touchMove adds a point; initView sets it to a quarter
     * of the scaled paging touch slop.
     */
    private int touchSlop;

    private Paint mPaint;
    private Path mPath;

    /**
     * Finished strokes in drawing order; entries at index nextStroke and above are undone strokes
     * kept for redo.
     */
    private List<Path> paths;
    /**
     * Count of strokes currently shown; undo and redo keep it between 0 and paths.size().
     */
    private int nextStroke = 0;

    /**
     * Points of the stroke in progress, kept alongside mPath so the stroke can be saved; lists
     * holds one such list per entry of paths, index for index.
     */
    private List<float[]> mList;
    private List<List<float[]>> lists;

    /**
     * Last raw touch point accepted for the current stroke, without the scroll offset.
     */
    private float mX;
    private float mY;
    /**
     * Number of fingers down on the container: 1 means drawing, and 2 means the move is handed to
     * the ScrollView.
     */
    private int mode = 0;

    private ScratchFragmentDelegate delegate;
    private ScratchBar.ScratchBarDelegate scratchBarDelegate = new ScratchBar.ScratchBarDelegate() {
        @Override
        public void onScrollUp() {
            // The container is HEIGHT_MULTIPLE times the scroll view's height, so half of it is a
            // big step: with an 800 px viewport the container is 4000 px, and each press moves
            // 2000 px.
            int height = scratchContainer.getMeasuredHeight();
            scroll(-height / 2);
        }

        @Override
        public void onScrollDown() {
            int height = scratchContainer.getMeasuredHeight();
            scroll(height / 2);
        }

        @Override
        public void onUndo() {
            undo();
        }

        @Override
        public void onRedo() {
            redo();
        }
    };
    /**
     * Gives ScratchView live access to this fragment's fields, so a redraw after any change only
     * needs invalidate().
     */
    private ScratchView.ScratchViewDelegate scratchViewDelegate = new ScratchView.ScratchViewDelegate() {
        @Override
        public int getContainerHeight() {
            return scratchScroll.getMeasuredHeight();
        }

        @Override
        public Paint getPaint() {
            return mPaint;
        }

        @Override
        public List<Path> getPaths() {
            return paths;
        }

        @Override
        public Path getCurrentPath() {
            return mPath;
        }

        @Override
        public int getNextStroke() {
            return nextStroke;
        }
    };

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    private int getLayoutId() {
        return R.layout.question_fragment_scratch;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

        // A back press first saves the shown strokes and the scroll position, then lets the
        // delegate decide whether the press is consumed.
        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {
            @Override
            public boolean onBackPressed() {
                saveScratch();
                return delegate.onBackPressed();
            }
        });
    }

    private void initView() {
        // Posted so the scroll view is measured first; the container is then sized to
        // HEIGHT_MULTIPLE viewport heights.
        scratchScroll.post(new Runnable() {
            @Override
            public void run() {
                int height = scratchScroll.getMeasuredHeight();
                scratchContainer.setLayoutParams(
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * ScratchView.HEIGHT_MULTIPLE));
            }
        });

        final ViewConfiguration configuration = ViewConfiguration.get(getActivity());
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration) / 4;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(ThemeUtils.processColor(getActivity(), R.color.text_scratch));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4.0f);

        // The lists must exist before loadScratch fills them from storage.
        paths = new ArrayList<Path>();
        lists = new LinkedList<List<float[]>>();
        loadScratch();

        scratchBarDelegate.delegate(scratchBar);
        scratchViewDelegate.delegate(scratchView);

        scratchContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean consumeTouchEvent = true;
                float x = event.getX();
                float y = event.getY();
                // Stops the ScrollView from taking the drawing gesture as a drag; interception is
                // allowed again only in the two-finger move case.
                scratchScroll.requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mode = 1;
                        touchStart(x, y);
                        invalidate();
                        break;
                    // A second finger discards the stroke in progress, so a two-finger scroll
                    // leaves no mark.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        resetPath();
                        mode += 1;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode -= 1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            touchMove(x, y);
                            invalidate();
                        } else if (mode == 2) {
                            Statistics.getInstance().logQuestionButtonClick("草稿纸滚动");
                            // Returning false and allowing interception again lets the ScrollView
                            // take over the two-finger drag.
                            consumeTouchEvent = false;
                            scratchScroll.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mode == 1) {
                            touchUp();
                            invalidate();
                        }
                        // Counts the lifted finger down; the next ACTION_DOWN resets mode to 1 in
                        // any case.
                        mode -= 1;
                        break;
                }
                return consumeTouchEvent;
            }
        });

        getThemePlugin().applyBackgroundColor(getActivity(), scratchContainer, R.color.bg_scratch);

        // An empty listener makes the root clickable, so taps on it are consumed here instead of
        // reaching views beneath the fragment.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delegate is called without a null check, so it must be set before the fragment
        // attaches.
        delegate.onAttach();
    }

    /**
     * Starts a new stroke. Stored points add the container's scroll offset, while mX and mY stay
     * raw for the slop check in touchMove.
     */
    private void touchStart(float x, float y) {
        mPath = new Path();
        mList = new LinkedList<float[]>();
        mPath.moveTo(x, y + scratchContainer.getScrollY());
        mList.add(new float[]{x, y + scratchContainer.getScrollY()});
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // Movement under touchSlop on both axes is ignored, which thins out the point list.
        if (dx >= touchSlop || dy >= touchSlop) {
            // A stroke dropped by a second finger restarts at the current point instead of
            // continuing.
            if (mPath == null || CollectionUtils.isEmpty(mList)) {
                touchStart(x, y);
            } else {
                // Smoothing: the previous raw point is the control point and the midpoint to the
                // new point is the end, so each segment stops halfway; only that midpoint is
                // recorded in mList.
                mPath.quadTo(mX, mY + scratchContainer.getScrollY(), (mX + x) / 2, (mY + y) / 2 + scratchContainer.getScrollY());
                mList.add(new float[]{(mX + x) / 2, (mY + y) / 2 + scratchContainer.getScrollY()});
                mX = x;
                mY = y;
            }
        }
    }

    private void touchUp() {
        // the stroke was dropped by a second finger and not restarted
        if (mPath == null || mList == null) {
            return;
        }
        // Closes the stroke with a straight line to the last raw point.
        mPath.lineTo(mX, mY + scratchContainer.getScrollY());
        mList.add(new float[]{mX, mY + scratchContainer.getScrollY()});

        // 两个点以下不保存，也不撤销
        if (mList.size() < 3) {
            resetPath();
        } else {
            // Drawing after an undo replaces the first undone slot and cuts off the rest, so the
            // redo history is lost. For example, with 4 strokes and nextStroke 2, slot 2 is
            // overwritten, nextStroke becomes 3, and both lists shrink to 3.
            if (nextStroke < paths.size()) {
                paths.set(nextStroke, mPath);
                lists.set(nextStroke, mList);
                nextStroke++;
                // subList gives views backed by the previous lists, and from here on the fields
                // refer to those views.
                paths = paths.subList(0, nextStroke);
                lists = lists.subList(0, nextStroke);
            } else if (nextStroke == paths.size()) {
                paths.add(mPath);
                lists.add(mList);
                nextStroke++;
            } else {
                // Otherwise the new stroke is appended and nextStroke is set to the list size.
                paths.add(mPath);
                lists.add(mList);
                nextStroke = paths.size();
            }
            // Refreshes the bar's buttons, then clears the in-progress stroke so ScratchView no
            // longer draws it separately.
            scratchBar.renderUndoRedo(paths.size(), nextStroke);
            resetPath();
        }
    }

    private void resetPath() {
        mPath = null;
        mList = null;
    }

    /**
     * Only lowers nextStroke; the stroke stays in paths and lists so redo can bring it back.
     */
    private void undo() {
        Statistics.getInstance().logQuestionButtonClick("草稿纸撤销");
        if (nextStroke > 0) {
            nextStroke--;
            scratchBar.renderUndoRedo(paths.size(), nextStroke);
            invalidate();
        }
    }

    private void redo() {
        Statistics.getInstance().logQuestionButtonClick("草稿纸重做");
        if (nextStroke < paths.size()) {
            nextStroke++;
            scratchBar.renderUndoRedo(paths.size(), nextStroke);
            invalidate();
        }
    }

    private void scroll(int move) {
        // The ScrollView clamps to the sheet, and its scrollY is the position saveScratch stores.
        scratchScroll.scrollBy(0, move);
    }

    private void invalidate() {
        scratchView.invalidate();
    }

    private void saveScratch() {
        // Only the shown strokes are saved; undone strokes at nextStroke and above are dropped.
        List<List<float[]>> saves = lists.subList(0, nextStroke);
        List<ScratchPath> results = new LinkedList<ScratchPath>();
        for (List<float[]> list : saves) {
            if (list.size() == 0) {
                continue;
            }

            // Each stroke's points are split into separate x and y lists for ScratchPath.
            ScratchPath path = new ScratchPath();
            List<Float> xs = new LinkedList<Float>();
            List<Float> ys = new LinkedList<Float>();
            for (float[] point : list) {
                xs.add(point[0]);
                ys.add(point[1]);
            }
            path.setXs(xs);
            path.setYs(ys);
            results.add(path);
        }

        int exerciseId = delegate.getExerciseId();
        int questionId = delegate.getQuestionId();

        // The ScrollView's scroll position is stored with the strokes, and updateAnswerTime runs
        // only when setScratchPaths returns true.
        if (ExerciseLogic.getInstance().setScratchPaths(exerciseId,
                questionId, scratchScroll.getScrollY(), results.toArray(new ScratchPath[0]))) {
            delegate.updateAnswerTime();
        }
    }

    /**
     * Rebuilds paths from the stored points and marks each loaded stroke as shown. With nothing
     * stored, nextStroke stays 0 and both buttons render disabled.
     */
    private void loadScratch() {
        int exerciseId = delegate.getExerciseId();
        int questionId = delegate.getQuestionId();

        Pair<Integer, ScratchPath[]> result = ExerciseLogic.getInstance().getScratchPaths(exerciseId, questionId);
        if (result != null && result.second != null && result.second.length > 0) {
            for (ScratchPath saved : result.second) {
                Path path = new Path();
                List<float[]> list = new LinkedList<float[]>();
                float[] xs = saved.getXs();
                float[] ys = saved.getYs();
                // A stroke whose x and y arrays differ in length is skipped.
                if (xs.length != ys.length) {
                    continue;
                }
                // Uses the same curve scheme as touchMove. For points A, B, C this gives moveTo A,
                // then quadTo with control A and end midway between A and B, then lineTo C.
                for (int i = 0; i < xs.length; i++) {
                    if (i == 0) {
                        path.moveTo(xs[i], ys[i]);
                    } else if (i == xs.length - 1) {
                        path.lineTo(xs[i], ys[i]);
                    } else {
                        path.quadTo(xs[i - 1], ys[i - 1], (xs[i - 1] + xs[i]) / 2, (ys[i - 1] + ys[i]) / 2);
                    }
                    list.add(new float[]{xs[i], ys[i]});
                }
                paths.add(path);
                lists.add(list);

                nextStroke++;
            }
            final int scrollY = result.first;
            // Posted twice so the scroll runs behind initView's posted resize of the container in
            // the message queue; a scroll against the shorter sheet would be clamped.
            scratchScroll.post(new Runnable() {
                @Override
                public void run() {
                    scratchScroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scratchScroll.scrollTo(0, scrollY);
                        }
                    });
                }
            });
        }
        // Runs even when nothing was loaded, so the bar starts with buttons matching the stroke
        // history.
        scratchBar.renderUndoRedo(paths.size(), nextStroke);
    }
}
