/*
 * Base screen for picking a position in one of two modes: a chain of drop-down lists, one per
 * level from province down to position code, or a text field for a 13-character code. Select mode
 * must be set up first with showSelectMode, since it builds the layout params and listeners that
 * every new spinner gets; setLevelData then adds or refills a level and drops the ones deeper than
 * it. Choices and code states reach subclasses through the empty hooks onPositionSelected,
 * onPositionCodeComplete and onPositionCodeIncomplete, and the finish button and tip views follow
 * each change.
 */
package com.vallenix.android.uni;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionEditText;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionSpinner;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.DisplayUtils;

public class BasePositionSelectActivity extends BaseActivity {
    @BindView
    protected ViewGroup mainContainer;

    @BindView
    public ViewGroup selectContainer;
    @BindView
    public MkdsPositionEditText editText;
    @BindView
    protected TextView positionTipsView;
    @BindView
    protected TextView invalidTipsView;
    @BindView
    protected TextView positionNameView;
    @BindView
    protected Button btnFinish;

    protected LinearLayout.LayoutParams spinnerLayoutParams;
    protected MkdsPositionEditText.TextChangedListener textChangedListener;
    protected MkdsPositionSpinner.PopupWindowStatusListener popupStatusListener;
    protected MkdsPositionSpinner.ItemSelectedListener itemSelectedListener;

    /**
     * Cleared on every edit-mode text change; nothing in this class sets it true.
     */
    public boolean hasSelection = false;
    public String positionCode;
    /**
     * Kept in creation order, which is also the order of the views in selectContainer; levels are
     * found by spinner.getLevel(), not by index.
     */
    public LinkedList<MkdsPositionSpinner> spinners = new LinkedList<>();
    /** The entry chosen last, on whichever level. */
    public JamEnrollPositionMeta currentPosition;
    /** The screen's dialogs and local broadcasts, for the subclasses and their handlers. */
    public FbActivityDelegate contextDelegate;
    /**
     * Replaced by null whenever the typed code is not 13 characters long, so readers such as
     * showPositionName need a fresh value from a subclass first.
     */
    public JamEnrollPositionMeta positionMeta = new JamEnrollPositionMeta();

    protected final int positionCodeLength = 13;


    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Treats a gap of more than 100 px between the root view's height and the bottom of the
     * visible frame as the soft keyboard: a 2000 px root with a visible bottom at 1200 gives 800,
     * so the content shifts up by 20 dp; otherwise it goes back to 0.
     */
    protected void adjustScrollForKeyboard() {
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int rootHeight = rootView.getRootView().getHeight();
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // 软键盘弹出时上移内容
                if (rootHeight - r.bottom > 100) {
                    mainContainer.scrollTo(0, DisplayUtils.dp2px(20));
                } else {
                    mainContainer.scrollTo(0, 0);
                }
            }
        });
    }

    protected void showSelectMode() {
        editText.setVisibility(View.GONE);
        selectContainer.setVisibility(View.VISIBLE);
        // Every spinner from createSpinner shares this one params object: 44 dp tall with a 10 dp
        // top margin.
        spinnerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(44));
        spinnerLayoutParams.setMargins(0, DisplayUtils.dp2px(10), 0, 0);
        // Must run before createSpinner, which hands these listeners to each new spinner.
        initListeners();
    }

    private void initListeners() {
        popupStatusListener = new MkdsPositionSpinner.PopupWindowStatusListener() {
            @Override
            public void onPopupShown(int index, int left, int top) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                // Scrolls only when the popup's top plus 10 dp reaches the screen height, and then
                // by the overflow: with a 1920 px screen, top at 1915 and 30 px for 10 dp, the
                // content moves up 25 px.
                int totalHeight = top + DisplayUtils.dp2px(10);
                int diff = height - totalHeight;
                if (diff > 0) {
                    return;
                } else {
                    mainContainer.scrollTo(0, totalHeight - height);
                }
            }

            @Override
            public void onPopupDismissed() {
                mainContainer.scrollTo(0, 0);
            }
        };

        itemSelectedListener = new MkdsPositionSpinner.ItemSelectedListener() {
            @Override
            public void onItemSelected(int level, JamEnrollPositionMeta item) {
                onPositionSelected(level, item);
            }

        };
    }

    protected void onPositionSelected(int level, JamEnrollPositionMeta item) {
    }

    /**
     * Reuses the first spinner already on that level or creates one and appends it to both the
     * list and the container, fills it, then removes deeper levels. With levels 0, 1 and 2 shown,
     * setLevelData(1, list) refills level 1 and drops level 2.
     */
    public void setLevelData(int level, List<JamEnrollPositionMeta> data) {
        MkdsPositionSpinner levelSpinner = null;
        if (spinners.size() > 0) {
            for (MkdsPositionSpinner spinner : spinners) {
                if (spinner.getLevel() != level) {
                    continue;
                }
                levelSpinner = spinner;
                break;
            }
        }

        if (levelSpinner == null) {
            levelSpinner = createSpinner(level);
            spinners.add(levelSpinner);
            selectContainer.addView(levelSpinner);
        }
        levelSpinner.setData(data);
        removeLevelsBelow(level);
    }

    /**
     * Below means a higher level number; the iterator's own remove keeps the walk valid while the
     * list shrinks.
     */
    protected void removeLevelsBelow(int level) {
        Iterator<MkdsPositionSpinner> spinnerIterator = spinners.iterator();
        while (spinnerIterator.hasNext()) {
            MkdsPositionSpinner spinner = spinnerIterator.next();
            if (spinner.getLevel() > level) {
                spinnerIterator.remove();
                selectContainer.removeView(spinner);
            }
        }
        // Finish turns on only when each remaining spinner has a selection; with no spinners left
        // allLevelsSelected returns true.
        updateFinishButton(allLevelsSelected());
    }

    /**
     * Clears the selection of the first spinner on that level only; the levels below it stay in
     * place.
     */
    protected void resetLevel(int level) {
        for (MkdsPositionSpinner spinner : spinners) {
            if (spinner.getLevel() != level) {
                continue;
            }
            spinner.resetSelection();
            break;
        }
    }

    private boolean allLevelsSelected() {
        for (MkdsPositionSpinner spinner : spinners) {
            if (!spinner.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public MkdsPositionSpinner createSpinner(int level) {
        MkdsPositionSpinner spinner = new MkdsPositionSpinner(getActivity());
        spinner.setLevel(level);
        // Levels 0 to 5 get their own hints, from province to position code; any other level gets
        // the generic one.
        switch (level) {
            case 0:
                spinner.setHint("点击选择省份");
                break;
            case 1:
                spinner.setHint("点击选择市（州）");
                break;
            case 2:
                spinner.setHint("点击选择县（区）");
                break;
            case 3:
                spinner.setHint("点击选择单位");
                break;
            case 4:
                spinner.setHint("点击请选择职位");
                break;
            case 5:
                spinner.setHint("点击选择职位代码");
                break;
            default:
                spinner.setHint("请选择");
                break;
        }
        // spinnerLayoutParams and both listeners are still null if showSelectMode has not run yet.
        spinner.setLayoutParams(spinnerLayoutParams);
        spinner.setItemSelectedListener(itemSelectedListener);
        spinner.setPopupWindowStatusListener(popupStatusListener);
        return spinner;
    }

    protected void showEditMode() {
        editText.setVisibility(View.VISIBLE);
        selectContainer.setVisibility(View.GONE);
        textChangedListener = new MkdsPositionEditText.TextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Each edit drops any earlier selection; the finish button follows only whether
                // the text is non-empty, and the length decides what happens next.
                hasSelection = false;
                positionCode = text;
                updateFinishButton(!StringUtils.isEmpty(positionCode));
                showPositionTips();
                // Exactly 13 characters is a complete code; 12 clears positionMeta and calls the
                // incomplete hook; 14 does the same and then switches to the invalid tip,
                // overriding the tip set just above.
                if (positionCode.length() == positionCodeLength) {
                    onPositionCodeComplete();
                } else {
                    positionMeta = null;
                    onPositionCodeIncomplete();
                    if (positionCode.length() > positionCodeLength) {
                        showInvalidTips();
                    }
                }
            }
        };
        editText.setTextChangedListener(textChangedListener);
    }

    protected void showPositionTips() {
        positionTipsView.setVisibility(View.VISIBLE);
        invalidTipsView.setVisibility(View.GONE);
        positionNameView.setVisibility(View.GONE);
    }

    /**
     * Also marks the edit field itself as invalid, which the other tip methods do not undo.
     */
    public void showInvalidTips() {
        editText.markInvalid();
        positionTipsView.setVisibility(View.GONE);
        invalidTipsView.setVisibility(View.VISIBLE);
        positionNameView.setVisibility(View.GONE);
    }

    public void showPositionName() {
        positionTipsView.setVisibility(View.GONE);
        invalidTipsView.setVisibility(View.GONE);
        positionNameView.setVisibility(View.VISIBLE);
        // Reads positionMeta, which is null after any code that is not 13 characters long.
        positionNameView.setText(this.positionMeta.getPositionName());
    }

    protected void hideTips() {
        // INVISIBLE rather than GONE keeps the tip's space in the layout.
        positionTipsView.setVisibility(View.INVISIBLE);
        invalidTipsView.setVisibility(View.GONE);
        positionNameView.setVisibility(View.GONE);
    }

    /**
     * Switches clickability and background together; the background ids come from the two
     * overridable getters below.
     */
    public void updateFinishButton(boolean enable) {
        if (enable) {
            btnFinish.setClickable(true);
            btnFinish.setBackgroundResource(getFinishBackground());
        } else {
            btnFinish.setClickable(false);
            btnFinish.setBackgroundResource(getFinishDisabledBackground());
        }
    }

    protected
    int getFinishBackground() {
        return com.vallenix.android.uni.R.drawable.btn_round_blue;
    }

    protected
    int getFinishDisabledBackground() {
        return com.vallenix.android.uni.R.drawable.btn_round_gray;
    }

    protected void onPositionCodeComplete() {
    }

    protected void onPositionCodeIncomplete() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Taken before super.onCreate, so the field is already set for anything that runs inside
        // it.
        contextDelegate = getContextDelegate();
        super.onCreate(savedInstanceState);
    }

    /** Sets the choice up: the levels' lists (not the code input). */
    protected void initViews() {
        showSelectMode();
    }

    /** The data the screen starts from; a subclass loads its own. */
    protected void initData() {
    }

    /** The level's entries in its list (made when missing); the levels below it go. */
    public void addPositionSpinner(int level, List<JamEnrollPositionMeta> data) {
        setLevelData(level, data);
    }

    /** Takes away the levels below that one. */
    public void clearSpinnersAfter(int level) {
        removeLevelsBelow(level);
    }

    /** A choice was made on the level above this one; a subclass may follow it. */
    protected void onLevelSelected(int level) {
    }

    /** Whether the choice can be handed in. */
    public void setFinishEnabled(boolean enabled) {
        // Unlike updateFinishButton, this toggles enabled rather than clickable, and picks the
        // background through getFinishButtonBackgroundRes so a subclass can change that one alone.
        btnFinish.setEnabled(enabled);
        btnFinish.setBackgroundResource(enabled ? getFinishButtonBackgroundRes() : getFinishDisabledBackground());
    }

    /** The finish button's background while it can be used. */
    protected int getFinishButtonBackgroundRes() {
        return getFinishBackground();
    }
}
