/*
 * Connects KaoTiFragment's annotated view fields to the inflated layout. The constructor looks
 * each one up by id in the source view and casts it to the field's type, and unbind later clears
 * them all. ButterKnife's findRequiredViewAsType throws when a view is absent or has another type,
 * so layout ids and field types must stay in step.
 */
package com.vallenix.android.module.interview_jams.leader_less.kao_ti;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view.SpeakerVideoView;

import butterknife.internal.Utils;

public class KaoTiFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as released.
     */
    private KaoTiFragment target;

    @UiThread
    public KaoTiFragment_ViewBinding(KaoTiFragment target, View source) {
        this.target = target;
        target.speakTimeIcon = Utils.findRequiredViewAsType(source, R.id.speak_time_icon, "field 'speakTimeIcon'", ImageView.class);
        target.speakTimeTip = Utils.findRequiredViewAsType(source, R.id.speak_time_tip, "field 'speakTimeTip'", TextView.class);
        target.speakTime = Utils.findRequiredViewAsType(source, R.id.speak_time, "field 'speakTime'", TextView.class);
        target.bigSpeakerVideoView = Utils.findRequiredViewAsType(source, R.id.big_video_view, "field 'bigSpeakerVideoView'", SpeakerVideoView.class);
        target.teacherSpeakerVideoView = Utils.findRequiredViewAsType(source, R.id.teacher_video_view, "field 'teacherSpeakerVideoView'", SpeakerVideoView.class);
        target.mineSpeakerVideoView = Utils.findRequiredViewAsType(source, R.id.mine_video_view, "field 'mineSpeakerVideoView'", SpeakerVideoView.class);
        target.questionIndexSwitcher = Utils.findRequiredViewAsType(source, R.id.question_index_switcher, "field 'questionIndexSwitcher'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        KaoTiFragment target = this.target;
        // A second call returns early because target was already cleared.
        if (target == null) return;
        this.target = null;
        target.speakTimeIcon = null;
        target.speakTimeTip = null;
        target.speakTime = null;
        target.bigSpeakerVideoView = null;
        target.teacherSpeakerVideoView = null;
        target.mineSpeakerVideoView = null;
        target.questionIndexSwitcher = null;
        target.viewPager = null;
    }
}
