/*
 * Wraps a SolutionAudioView in a labeled section with a tip icon. render sets the label and passes
 * the accessory down to the inner audio view. Callers use getAudioView to attach the media control
 * and the play-check delegate. The tip icon opens a media-tip fragment and logs a click statistic,
 * and theme and font-size changes are applied to the label, the icon and the inner view.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.sikao.MediaAccessory;
import com.vallenix.android.servant.fragment.loaddata.MediaTipFragment;
import com.vallenix.android.servant.util.Statistics;

public class SolutionSectionAudioView extends FbLinearLayout implements ITextResizable{

    @ViewId(R.id.label_solution)
    private TextView labelView;
    
    @ViewId(R.id.solution_audio_view)
    private SolutionAudioView audioView;
    
    @ViewId(R.id.image_tip)
    private ImageView tipView;
    
    public SolutionSectionAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionSectionAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionAudioView(Context context) {
        super(context);
    }
    
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_solution_section_audio, this, true);
        Injector.inject(this, this);
        // The click handler casts the context to FbActivity, so this view must live inside one.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FbActivity)getContext()).getContextDelegate().showFragment(MediaTipFragment.class);
                Statistics.getInstance().logAudioTipButtonClick("音频问号点击");
            }
        });
    }
    

    /**
     * Sets the section label and hands the course id and accessory to the inner audio view, which
     * hides its own title when the accessory has no description.
     */
    public void render(int courseId, String title, MediaAccessory accessory) {
        labelView.setText(title);
        audioView.render(courseId, accessory);
    }
    
    /**
     * Exposes the inner view so the caller can set its delegate and media control, which must
     * happen before play is pressed.
     */
    public SolutionAudioView getAudioView() {
        return audioView;
    }
    
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(labelView, R.color.text_solution_section_label);
        getThemePlugin().applyImageResource(tipView, R.drawable.selector_icon_media_tip);
    }
    /**
     * Only the inner audio view's title is resized; the section label keeps its size.
     */
    @Override
    public void adjustFontSize(int size) {
        audioView.adjustFontSize(size);
    }

}
