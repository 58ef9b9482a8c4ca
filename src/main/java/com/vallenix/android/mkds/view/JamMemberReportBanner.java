package com.vallenix.android.mkds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.module.vip.data.TrailMember;

import unnamed.MemberInfoLiveData;
import unnamed.MemberManager;

/**
 * The banner on a mock-exam report that offers the member report: to a member it opens it, to
 * others it says how many free tries are left. Hidden until a screen shows it.
 */
public class JamMemberReportBanner extends TextView {

    /** The user's member state for the report's course. */
    public static class MemberInfo {
        public final int memberType;
        public final boolean isMember;
        public final int trialCount;

        public MemberInfo(int memberType, boolean isMember, int trialCount) {
            this.memberType = memberType;
            this.isMember = isMember;
            this.trialCount = trialCount;
        }
    }

    public JamMemberReportBanner(Context context) {
        this(context, null);
    }

    public JamMemberReportBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Loads the user's member state for {@code tiCourse} into {@code target}. */
    public static void loadMemberInfo(String tiCourse, MemberInfoLiveData<MemberInfo> target) {
        MemberManager.getInstance().fetchMemberState(tiCourse).subscribe(state -> {
            TrailMember trial = MemberManager.getInstance().getTrailMember(state.getMemberType());
            target.postValue(new MemberInfo(state.getMemberType(), state.isMember(),
                    trial != null && trial.canDraw() ? 1 : 0));
        }, e -> target.postValue(new MemberInfo(0, false, 0)));
    }

    public void bind(String tiCourse, int memberType, boolean isMember, int trialCount, Runnable onOpen) {
        setText(isMember ? "查看会员模考报告" : String.format("查看会员模考报告（可免费体验%s次）", trialCount));
        setOnClickListener(v -> onOpen.run());
    }
}
