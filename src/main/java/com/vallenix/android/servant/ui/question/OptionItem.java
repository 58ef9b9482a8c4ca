/*
 * One answer option of a question: a button that shows the check and exclude state beside a
 * rich-text view of the option text. A tap on an excluded option removes the exclusion; a tap on
 * any other option toggles its check. A long press excludes an option and, if it was checked,
 * reports it as unchecked. Every change goes to the OnCheckStateChangeListener. The content view
 * is dimmed whenever the button reports the option as excluded.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.ViewUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.servant.util.Statistics;

public class OptionItem extends FbLinearLayout implements IThemable, ITextResizable {

    @ViewId(R.id.option_button)
    private OptionItemButton optionButton;
    @ViewId(R.id.ubb_option)
    private UniUbbView contentView;
    private static final int PADDING_VERTICAL = UIConst.MARGIN_NORMAL;
    private static final int PADDING_HORIZONTAL = UIConst.MARGIN_NORMAL;
    protected OnCheckStateChangeListener listener;

    public enum OptionType {
        SINGLE, MULTI, TRUE_OR_FALSE
    }

    public OptionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionItem(Context context) {
        super(context);
    }

    /**
     * setEnabled(true) at the end installs the tap and long-press handlers, so a new item is
     * clickable before any listener is attached.
     */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_question_option, this);
        Injector.inject(this, this);

        setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
        setOrientation(HORIZONTAL);
        setEnabled(true);
    }

    /**
     * The button is rendered first because setContentExcluded reads its excluded state to pick the
     * content alpha.
     */
    public void render(OptionType optionType, int courseId, String optionTitle, int index, boolean isCheckable,
                       boolean isChecked, boolean isExcluded) {
        optionButton.render(optionType, index, isCheckable, isChecked, isExcluded);
        setContentExcluded();
        contentView.render(courseId, optionTitle);
    }


    public final void setChecked(boolean checked) {
        optionButton.setChecked(checked);
    }

    public boolean isChecked() {
        return optionButton.isChecked();
    }

    public boolean isExcluded() {
        return optionButton.isExcluded();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        optionButton.setEnabled(enabled);
        if (enabled) {
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An excluded option cannot be checked by tapping; the first tap only lifts
                    // the exclusion.
                    if (optionButton.isExcluded()) {
                        setExcluded(false);
                        Statistics.getInstance().logQuestionButtonClick("取消排除");
                        listener.onExcludeStateChange();
                    } else {
                        optionButton.toggle();
                        listener.onCheckStateChange(optionButton.isChecked());
                    }
                }
            });
            setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the tap handler does not also
                    // run. The checked state is read before exclusion so a checked option can be
                    // reported as unchecked.
                    if (!optionButton.isExcluded()) {
                        boolean prevChecked = optionButton.isChecked();
                        setExcluded(true);
                        Statistics.getInstance().logQuestionButtonClick("排除选项");
                        if (prevChecked) {
                            listener.onCheckStateChange(false);
                        }
                        listener.onExcludeStateChange();
                    }
                    return true;
                }
            });
        } else {
            setOnClickListener(null);
            setOnLongClickListener(null);
        }
    }

    private void setExcluded(boolean isExcluded) {
        optionButton.setExcluded(isExcluded);
        setContentExcluded();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundDrawable(this, R.drawable.selector_option_item_bg);
    }

    @Override
    public void adjustFontSize(int fontSize) {
        contentView.adjustFontSize(fontSize);
    }

    private void setContentExcluded() {
        if (optionButton.isExcluded()) {
            ViewUtils.setAlphaDisabled(contentView);
        } else {
            ViewUtils.setAlphaEnabled(contentView);
        }
    }

    /**
     * Callbacks from user actions on one option; onCheckStateChange carries the new checked state.
     */
    public interface OnCheckStateChangeListener {
        void onCheckStateChange(boolean checked);

        void onExcludeStateChange();
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        this.listener = listener;
    }
}
