/*
 * Binds each view field of StudyRoomMyFragment to its view in the given source by resource id. It
 * throws, quoting the field name, if a required view is missing or has the wrong type.
 */
package com.vallenix.android.module.studyroom.home.my;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.module.studyroom.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class StudyRoomMyFragment_ViewBinding implements Unbinder {
    private StudyRoomMyFragment target;

    public StudyRoomMyFragment_ViewBinding(StudyRoomMyFragment target, View source) {
        this.target = target;

        target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
        target.remainTime = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTime'", TextView.class);
        target.reserve = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'reserve'", TextView.class);
        target.myCardTab = Utils.findRequiredViewAsType(source, R.id.my_card_tab, "field 'myCardTab'", TabLayout.class);
        target.myCardPager = Utils.findRequiredViewAsType(source, R.id.my_card_pager, "field 'myCardPager'", ViewPager2.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
        // moreData is declared as a plain View, so it is looked up without a type cast.
        target.moreData = Utils.findRequiredView(source, R.id.more_data, "field 'moreData'");
        // These two groups are the ones loadMySites toggles between the content and empty states,
        // so they must resolve before any load result arrives.
        target.contentGroup = Utils.findRequiredViewAsType(source, R.id.content_group, "field 'contentGroup'", Group.class);
        target.noDataGroup = Utils.findRequiredViewAsType(source, R.id.no_date_group, "field 'noDataGroup'", Group.class);
    }

}
