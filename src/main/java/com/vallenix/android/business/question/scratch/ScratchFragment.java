/*
 * Runs a full-screen scratch pad over a question. A two-way scroll view hosts a canvas five times
 * the viewport in each direction, and touches on it become smoothed paths. The custom view pulls
 * the paint, the strokes, the path being drawn, the stroke index and per-stroke visibility through
 * a data provider. Strokes, their sampled points and their bounding boxes are kept in three
 * parallel lists that share indexes, and strokeIndex marks how many entries count as applied,
 * which gives undo, redo and an eraser entry. On back press the points and scroll offset are saved
 * under the unique id, the bar slides out and the fragment removes itself; the next open loads
 * that state and rebuilds the paths.
 */
package com.vallenix.android.business.question.scratch;

import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.Slide;
import androidx.transition.Transition;

import butterknife.BindView;

import com.vallenix.android.business.question.R;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.fragment.FbFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EventLogger;
import unnamed.FragmentUtils;
import unnamed.LocalStore;
import unnamed.PathData;
import unnamed.SimpleTransitionListener;
import unnamed.TransitionHelper;
import unnamed.ViewConfigurationHelper;

/**
 * 草稿功能
 */

public class ScratchFragment extends FbFragment {

    /**
     * Adds a new instance with the fake bar enabled; requestCode is passed through and the last
     * two arguments are fixed at 0 and false.
     */
    public static void show(FragmentManager fragmentManager, String uniqueId, int requestCode) {
        FragmentUtils.addFragment(fragmentManager,
                ScratchFragment.newInstance(uniqueId, true),
                requestCode,
                0, false);
    }

    /**
     * These keys must match the ones read back in onActivityCreated.
     */
    private static Bundle buildArguments(String uniqueId, boolean fakeBarEnable) {
        Bundle args = new Bundle();
        args.putString("id.unique", uniqueId);
        args.putBoolean("fake.bar.enable", fakeBarEnable);
        return args;
    }

    public static ScratchFragment newInstance(String uniqueId, boolean fakeBarEnable) {
        ScratchFragment fragment = new ScratchFragment();
        fragment.setArguments(buildArguments(uniqueId, fakeBarEnable));
        return fragment;
    }

    @BindView
    ImageView barUndoView;

    @BindView
    ImageView barDeleteView;

    @BindView
    ImageView barRedoView;

    @BindView
    ImageView barClose;

    @BindView
    View barView;

    @BindView
    BothwayScrollView scratchScroll;

    private LinearLayout scratchContainer;
    private ScratchView scratchView;

    private String uniqueId;
    /**
     * Shaped as ((scrollX, scrollY), (saved path data, saved stroke index)), as built by
     * ScratchStore.load; null when nothing was stored for this id.
     */
    private Pair<Pair<Integer, Integer>, Pair<PathData[], Integer>> savedState;

    /**
     * A quarter of the system touch slop, set in setupScratchView; moves smaller than this on both
     * axes are dropped while drawing.
     */
    private int touchSlop;
    private Paint paint;
    /**
     * paths, pointLists and bounds are parallel: entry i in each describes the same stroke, and
     * bounds holds {minX, minY, maxX, maxY}, or an empty array for an eraser entry.
     */
    private List<Path> paths;
    private List<List<float[]>> pointLists;
    private List<float[]> bounds;
    private Path currentPath;
    private List<float[]> currentPoints;
    /**
     * Number of entries currently applied; entries at or after this index are redo history.
     */
    private int strokeIndex;
    /**
     * Last raw touch point and the running bounding box of the stroke in progress.
     */
    private float lastX;
    private float lastY;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    /**
     * Makes the one-time setup in the global layout listener run only on the first layout pass.
     */
    private boolean pendingLayout = true;
    private int touchPhase = 0; // 0 none, 1 one finger down, 2 multiple fingers down
    /**
     * While true, the next visibility query uses the saved scroll offset, because the real scroll
     * is applied only after a 300 ms delay.
     */
    private boolean scrollRestorePending = true;

    private BothwayScrollView.ScrollListener scrollListener = new BothwayScrollView.ScrollListener() {
        @Override
        public void onScroll() {
            // Redraws on every scroll so the visibility flags are recomputed for the new window.
            invalidateScratch();
        }
    };

    private ScratchView.DataProvider viewListener = new ScratchView.DataProvider() {
        @Override
        public Paint getPaint() {
            return paint;
        }

        @Override
        public List<Path> getPaths() {
            return paths;
        }

        @Override
        public Path getCurrentPath() {
            return currentPath;
        }

        @Override
        public int getStrokeIndex() {
            return strokeIndex;
        }

        @Override
        public List<Boolean> getVisibleFlags() {
            // Returns one flag per path, in path order, telling whether that stroke's bounding box
            // overlaps the scroll view's visible window.
            List<Boolean> shows = new LinkedList<>();
            float startX;
            float startY;
            if (!scrollRestorePending) {
                startX = scratchScroll.getScrollX();
                startY = scratchScroll.getScrollY();
            } else {
                // The first query after setup or restore runs before the delayed scroll lands, so
                // it uses the saved offset; with no saved state it uses the measured width and
                // height, which is the position the initial scrollToPosition(width, height) moves
                // to.
                scrollRestorePending = false;
                startX = savedState != null ? savedState.first.first : scratchScroll.getMeasuredWidth();
                startY = savedState != null ? savedState.first.second : scratchScroll.getMeasuredHeight();
            }
            float endX = startX + scratchScroll.getMeasuredWidth();
            float endY = startY + scratchScroll.getMeasuredHeight();
            for (int i = 0; i < paths.size(); i++) {
                // Entries without four bounds, such as eraser entries with an empty array, are
                // always flagged visible.
                if (i >= bounds.size() || bounds.get(i).length < 4) {
                    shows.add(true); // keep drawing
                    continue;
                }
                float left = bounds.get(i)[0];
                float top = bounds.get(i)[1];
                float right = bounds.get(i)[2];
                float bottom = bounds.get(i)[3];
                // Interval overlap on both axes, with touching edges counted. Example: window x
                // 1080..2160 and stroke x 2000..2300 give max 2000 <= min 2160, so it overlaps on
                // x.
                shows.add(Math.max(startX, left) <= Math.min(endX, right) && Math.max(startY, top) <= Math.min(endY, bottom));
            }
            return shows;
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(getLayoutId(), container, false);
    }

    private int getLayoutId() {
        return R.layout.question_scratch_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Close goes through the activity's back handling, so it takes the same save-and-slide
        // path as the back key.
        barClose.setOnClickListener(this::onBarCloseClick);
        if (getArguments() != null) {
            boolean fakeBarEnable = getArguments().getBoolean("fake.bar.enable");
            uniqueId = getArguments().getString("id.unique");
            barView.setFitsSystemWindows(fakeBarEnable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                barView.requestApplyInsets();
            }
        }
        if (getActivity() instanceof FbActivity) {
            ((FbActivity) getActivity()).setOnBackPressedListener(new FbActivity.OnBackPressedListener() {
                @Override
                public boolean onBackPressed() {
                    saveData();
                    Slide slide = new Slide(Gravity.TOP);
                    slide.setDuration(250);
                    slide.addListener(new SimpleTransitionListener() {
                        @Override
                        public void onTransitionEnd(Transition transition) {
                            super.onTransitionEnd(transition);
                            FragmentUtils.removeFragment(ScratchFragment.this, 0);
                        }
                    });
                    TransitionHelper.beginDelayedTransition((ViewGroup) barView.getParent(), slide);
                    barView.setVisibility(View.INVISIBLE);
                    return true;
                }
            });
        }
        setupScratchView();
        // Posted so the bar slides in after the first layout instead of appearing at once.
        barView.post(this::showBar);
        trackEvent(this, 10030020L);
    }

    private void onBarCloseClick(View v) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showBar() {
        Slide slide = new Slide(Gravity.TOP);
        slide.setDuration(250);
        TransitionHelper.beginDelayedTransition((ViewGroup) barView.getParent(), slide);
        barView.setVisibility(View.VISIBLE);
    }

    private void setupScratchView() {
        // Loaded before the layout listener fires, so restoreData and getVisibleFlags can read it.
        savedState = ScratchStore.getInstance().load(uniqueId);
        scratchScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pendingLayout) {
                    pendingLayout = false;
                    final int width = scratchScroll.getMeasuredWidth();
                    final int height = scratchScroll.getMeasuredHeight();
                    scratchContainer = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    scratchView = new ScratchView(getActivity());
                    // The canvas is five viewports wide and tall; a 1080x1920 viewport gives a
                    // 5400x9600 canvas.
                    scratchView.setLayoutParams(new LinearLayout.LayoutParams(
                            width * 5,
                            height * 5));
                    scratchContainer.addView(scratchView);
                    scratchScroll.addView(scratchContainer, params);
                    // With no stored state, or a stored empty path array, the view scrolls one
                    // viewport in from the top-left so there is room to draw in every direction;
                    // otherwise restoreData scrolls to the saved offset.
                    if (savedState == null ||
                            (savedState != null && savedState.second != null && savedState.second.first != null && savedState.second.first.length == 0)) {
                        final Runnable scrollRunnable = new Runnable() {
                            @Override
                            public void run() {
                                scratchScroll.scrollToPosition(width, height);
                            }
                        };
                        scratchScroll.postDelayed(scrollRunnable, 300);
                    }
                    scratchContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            final float x = motionEvent.getX();
                            final float y = motionEvent.getY();
                            // Each event first stops the scroll view from intercepting, so a
                            // single finger draws instead of scrolling.
                            scratchScroll.requestDisallowInterceptTouchEvent(true);
                            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    // Only a lift while exactly one finger was down commits the
                                    // stroke; the phase count drops either way.
                                    if (touchPhase == 1) {
                                        finishStroke();
                                        invalidateScratch();
                                    }
                                    touchPhase--;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (touchPhase == 1) {
                                        extendStroke(x, y);
                                        invalidateScratch();
                                    } else if (touchPhase == 2) {
                                        scratchScroll.requestDisallowInterceptTouchEvent(false);
                                        return false;
                                    }
                                    break;
                                case MotionEvent.ACTION_DOWN:
                                    touchPhase = 1;
                                    startStroke(x, y);
                                    invalidateScratch();
                                    break;
                                // A second finger throws away the stroke in progress without
                                // saving it.
                                case MotionEvent.ACTION_POINTER_DOWN:
                                    clearStroke();
                                    touchPhase++;
                                    break;
                                case MotionEvent.ACTION_POINTER_UP:
                                    touchPhase--;
                                    break;
                            }
                            return true;
                        }
                    });
                    barRedoView.setOnClickListener(this::onRedoClick);
                    barUndoView.setOnClickListener(this::onUndoClick);
                    barDeleteView.setOnClickListener(this::onDeleteClick);
                    scrollListener.attachTo(scratchScroll);
                    viewListener.attachTo(scratchView);
                    getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The lists exist only from the first layout on; restoreData fills them and
                    // sets strokeIndex.
                    paths = new ArrayList<>();
                    pointLists = new LinkedList<>();
                    bounds = new LinkedList<>();
                    restoreData();
                }
            }

            private void onRedoClick(View v) {
                redo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            private void onUndoClick(View v) {
                undo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            private void onDeleteClick(View v) {
                addEraser();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Integer division: a system slop of 24 gives 6.
        touchSlop = ViewConfigurationHelper.getTouchSlop(ViewConfiguration.get(getActivity())) / 4;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(getResources().getColor(R.color.text_scratch));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4);
    }

    /**
     * Shared sentinels compared by identity: an entry whose path is eraserMarker and whose points
     * are emptyPoints is an eraser entry, saved with null coordinates.
     */
    public static final Path eraserMarker = new Path();
    public static final List<float[]> emptyPoints = new LinkedList<>();

    /**
     * Delete is enabled only when something is applied and the last applied entry is not already
     * an eraser; redo is enabled while there is history past the index.
     */
    private void updateButtonStates(int pathSize, int strokeIndex, boolean lastEraser) {
        barDeleteView.setEnabled(strokeIndex > 0 && !lastEraser);
        barUndoView.setEnabled(strokeIndex > 0);
        barRedoView.setEnabled(strokeIndex < pathSize);
    }

    /**
     * Starts a fresh path and point list at the down point, with the bounding box collapsed to
     * that point.
     */
    private void startStroke(float x, float y) {
        currentPath = new Path();
        currentPoints = new LinkedList<>();
        currentPath.moveTo(x, y);
        currentPoints.add(new float[]{x, y});
        lastX = x;
        lastY = y;
        minX = maxX = x;
        minY = maxY = y;
    }

    /**
     * Each new point adds a quadratic curve controlled by the previous raw point and ending at the
     * midpoint. Example: last (100,100) and new (110,120) give control (100,100), end (105,110),
     * and (105,110) is stored.
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx < touchSlop && dy < touchSlop) {
            return;
        }
        // Covers moves that arrive after a stroke was cleared by a second finger, so a new stroke
        // starts here.
        if (currentPath == null || CollectionUtils.isEmpty(currentPoints)) {
            startStroke(x, y);
        } else {
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
            currentPoints.add(new float[]{(x + lastX) / 2f, (y + lastY) / 2f});
            lastX = x;
            lastY = y;
            // lastX and lastY already hold the new point here, so these expressions reduce to x
            // and y and the box grows by the raw point.
            minX = Math.min(minX, (x + lastX) / 2f);
            minY = Math.min(minY, (y + lastY) / 2f);
            maxX = Math.max(maxX, (x + lastX) / 2f);
            maxY = Math.max(maxY, (y + lastY) / 2f);
        }
    }

    /**
     * Ends the path with a line to the last raw point. A stroke with fewer than three stored
     * points is discarded; a tap gives only the down point and the end point, two in all.
     */
    private void finishStroke() {
        if (currentPath == null || currentPoints == null) {
            return;
        }
        currentPath.lineTo(lastX, lastY);
        currentPoints.add(new float[]{lastX, lastY});
        if (currentPoints.size() < 3) {
            clearStroke();
            return;
        }
        // Drawing after an undo overwrites the slot at strokeIndex and cuts all three lists to
        // strokeIndex + 1 with subList views, so the redo history is dropped.
        if (strokeIndex < paths.size()) {
            paths.set(strokeIndex, currentPath);
            pointLists.set(strokeIndex, currentPoints);
            bounds.set(strokeIndex, new float[]{minX, minY, maxX, maxY});
            paths = paths.subList(0, ++strokeIndex);
            pointLists = pointLists.subList(0, strokeIndex);
            bounds = bounds.subList(0, strokeIndex);
        } else if (strokeIndex == paths.size()) {
            paths.add(currentPath);
            pointLists.add(currentPoints);
            bounds.add(new float[]{minX, minY, maxX, maxY});
            strokeIndex++;
        } else {
            paths.add(currentPath);
            pointLists.add(currentPoints);
            bounds.add(new float[]{minX, minY, maxX, maxY});
            strokeIndex = paths.size();
        }
        updateButtonStates(paths.size(), strokeIndex, isLastEraser());
        clearStroke();
    }

    /**
     * Tells whether the last applied entry is the eraser sentinel, comparing by identity; false
     * when nothing is applied.
     */
    private boolean isLastEraser() {
        return strokeIndex != 0 &&
                paths.get(strokeIndex - 1) == eraserMarker;
    }

    private void clearStroke() {
        currentPath = null;
        currentPoints = null;
    }

    /**
     * Inserts an eraser entry with the same three cases as finishStroke, so an eraser after an
     * undo also drops the redo history.
     */
    private void addEraser() {
        if (strokeIndex < paths.size()) {
            paths.set(strokeIndex, eraserMarker);
            pointLists.set(strokeIndex, emptyPoints);
            bounds.set(strokeIndex, new float[0]);
            paths = paths.subList(0, ++strokeIndex);
            pointLists = pointLists.subList(0, strokeIndex);
            bounds = bounds.subList(0, strokeIndex);
        } else if (strokeIndex == paths.size()) {
            paths.add(eraserMarker);
            pointLists.add(emptyPoints);
            bounds.add(new float[0]);
            strokeIndex++;
        } else {
            paths.add(eraserMarker);
            pointLists.add(emptyPoints);
            bounds.add(new float[0]);
            strokeIndex = paths.size();
        }
        invalidateScratch();
        updateButtonStates(paths.size(), strokeIndex, isLastEraser());
    }

    /**
     * Only moves the index; the entry stays in the lists so redo can bring it back.
     */
    private void undo() {
        if (strokeIndex > 0) {
            strokeIndex--;
            updateButtonStates(paths.size(), strokeIndex, isLastEraser());
            invalidateScratch();
        }
    }

    private void redo() {
        if (strokeIndex < paths.size()) {
            strokeIndex++;
            updateButtonStates(paths.size(), strokeIndex, isLastEraser());
            invalidateScratch();
        }
    }

    private void invalidateScratch() {
        scratchView.invalidate();
    }

    /**
     * Converts every entry, including redo history, into PathData with separate x and y lists;
     * eraser entries keep null coordinates, which restoreData reads back as erasers. The current
     * scroll offset and strokeIndex are saved with them.
     */
    private void saveData() {
        List<PathData> pathDataList = new LinkedList<>();
        PathData pathData;
        List<Float> xList;
        List<Float> yList;
        for (List<float[]> ps: pointLists) {
            pathData = new PathData();
            xList = new LinkedList<>();
            yList = new LinkedList<>();
            if (ps == emptyPoints) {
                // do nothing here, leave xs and ys to be null
                pathData = new PathData();
            } else {
                for (float[] p: ps) {
                    xList.add(p[0]);
                    yList.add(p[1]);
                }
                pathData.setXs(xList);
                pathData.setYs(yList);
            }
            pathDataList.add(pathData);
        }
        ScratchStore.getInstance().save(uniqueId,
                    scratchScroll.getScrollX(),
                    scratchScroll.getScrollY(),
                    pathDataList.toArray(new PathData[]{}),
                    strokeIndex);
    }

    /**
     * With nothing stored, only the button states are set, all disabled for empty lists.
     */
    private void restoreData() {
        if (savedState == null || savedState.second == null ||
                CollectionUtils.isEmpty(savedState.second.first)) {
            updateButtonStates(paths.size(), strokeIndex, isLastEraser());
            return;
        }
        Path path;
        List<float[]> ps;
        float[] xs, ys;
        float minX, minY, maxX, maxY;
        for (PathData pathData: savedState.second.first) {
            path = new Path();
            ps = new LinkedList<>();
            // -1 is only a start value; the first point overwrites all four bounds.
            minX = minY = maxX = maxY = -1;
            if (pathData.getXs() == null) {
                path = eraserMarker;
                ps = emptyPoints;
            } else {
                xs = pathData.getXs();
                ys = pathData.getYs();
                // An entry with mismatched x and y lengths is skipped, so no slot is added for it.
                if (xs.length != ys.length) {
                    continue;
                }
                for (int i = 0; i < xs.length; i++) {
                    // The first point moves, the last draws a line, and each middle point adds a
                    // curve controlled by the previous point and ending at their midpoint.
                    // Example: xs [0, 10, 20] gives moveTo 0, quadTo control 0 end 5, lineTo 20.
                    if (i == 0) {
                        path.moveTo(xs[i], ys[i]);
                        minX = maxX = xs[i];
                        minY = maxY = ys[i];
                    } else {
                        if (i == xs.length - 1) {
                            path.lineTo(xs[i], ys[i]);
                        } else {
                            path.quadTo(xs[i - 1], ys[i - 1], (xs[i - 1] + xs[i]) / 2, (ys[i - 1] + ys[i]) / 2);
                        }
                        // Bounds here come from the stored points themselves.
                        minX = Math.min(minX, xs[i]);
                        minY = Math.min(minY, ys[i]);
                        maxX = Math.max(maxX, xs[i]);
                        maxY = Math.max(maxY, ys[i]);
                    }
                    ps.add(new float[]{xs[i], ys[i]});
                }
            }
            paths.add(path);
            pointLists.add(ps);
            bounds.add(ps == emptyPoints ? new float[0] : new float[]{minX, minY, maxX, maxY});
            strokeIndex++;
        }
        // The loop's increments only count entries; the saved index replaces them.
        strokeIndex = savedState.second.second;
        final int scrollX = savedState.first.first;
        final int scrollY = savedState.first.second;
        // Makes the first visibility query use the saved offset until the delayed scroll below
        // lands.
        scrollRestorePending = true;
        scratchScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                scratchScroll.scrollTo(scrollX, scrollY);
            }
        }, 300);
        updateButtonStates(paths.size(), strokeIndex, isLastEraser());
    }

    /**
     * The stored record; nextStroke carries strokeIndex.
     */
    static class ScratchData extends BaseData {
        int scratchScrollX;
        int scratchScrollY;
        PathData[] paths;
        int nextStroke;

        public ScratchData(int scratchScrollX, int scratchScrollY, PathData[] paths, int nextStroke) {
            this.scratchScrollX = scratchScrollX;
            this.scratchScrollY = scratchScrollY;
            this.paths = paths;
            this.nextStroke = nextStroke;
        }
    }

    /**
     * One shared instance, created lazily on first use, that reads and writes scratch data by
     * question id.
     */
    public static class ScratchStore {
        private static ScratchStore instance;

        private ScratchStore() {
        }

        public static ScratchStore getInstance() {
            if (instance == null) {
                synchronized (ScratchStore.class) {
                    if (instance == null) {
                        instance = new ScratchStore();
                    }
                }
            }
            return instance;
        }

        /**
         * Returns null when nothing is stored, otherwise ((scrollX, scrollY), (paths,
         * nextStroke)).
         */
        public Pair<Pair<Integer, Integer>, Pair<PathData[], Integer>> load(String id) {
            ScratchData data = (ScratchData) LocalStore.load("business_question",
                    buildKey(id), ScratchData.class);
            if (data == null) {
                return null;
            }
            return new Pair<>(new Pair<>(data.scratchScrollX, data.scratchScrollY),
                    new Pair<>(data.paths, data.nextStroke));
        }

        /**
         * Always reports true; the store call's outcome is not checked.
         */
        public boolean save(String id, int scratchScrollX, int scratchScrollY, PathData[] paths, int nextStroke) {
            ScratchData data = new ScratchData(scratchScrollX, scratchScrollY, paths, nextStroke);
            LocalStore.save("business_question", buildKey(id), data);
            return true;
        }

        /**
         * Removes the record under the same key that save and load use.
         */
        public boolean clear(String id) {
            LocalStore.remove("business_question", buildKey(id));
            return true;
        }

        /**
         * Example: id "42" gives "scratch_data_42"; a null id formats as "scratch_data_null".
         */
        private static final String buildKey(String id) {
            return String.format("scratch_data_%s", id);
        }
    }

    /**
     * Looks for a title first in the activity's fragments, then in the parent fragment's children.
     * When one is found, the key and title are put in front of the event info, so info [a, b]
     * becomes [kaodian, title, a, b].
     */
    private static void trackEvent(Fragment fragment, long eventId, Object... eventInfo) {
        String baseId = null;
        if (fragment.getActivity() != null) {
            baseId = findQuestionTitle(fragment.getActivity().getSupportFragmentManager());
        }
        if (CollectionUtils.isEmpty(baseId) && fragment.getParentFragment() != null) {
            baseId = findQuestionTitle(fragment.getParentFragment().getChildFragmentManager());
        }
        if (CollectionUtils.isEmpty(baseId)) {
            EventLogger.log(eventId, eventInfo);
        } else {
            if (CollectionUtils.isEmpty(eventInfo)) {
                EventLogger.log(eventId, new Object[]{"kaodian", baseId});
            } else {
                Object[] tmp = new Object[eventInfo.length + 2];
                tmp[0] = "kaodian";
                tmp[1] = baseId;
                for (int i = 0; i < eventInfo.length; i++) {
                    tmp[i + 2] = eventInfo[i];
                }
                EventLogger.log(eventId, tmp);
            }
        }
    }

    /**
     * Returns the first non-empty value under that argument key among the manager's fragments, in
     * list order, or null when there is none.
     */
    private static String findQuestionTitle(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (CollectionUtils.isEmpty(fragments)) {
            return null;
        }
        String baseId;
        for (Fragment f: fragments) {
            if (f.getArguments() == null) {
                continue;
            }
            baseId = f.getArguments().getString("key.question.index.title");
            if (!CollectionUtils.isEmpty(baseId)) {
                return baseId;
            }
        }
        return null;
    }
}
