/*
 * Binds DiscoveryFragment's view fields to views found by id in a source view, and routes clicks
 * from five views to the fragment's onClick. The constructor looks up each view with ButterKnife's
 * required lookups, so an id missing from the layout, or a view of the wrong class, fails while
 * binding rather than on first use. unbind undoes this once: it nulls the fragment's fields and
 * detaches every listener the constructor set. A binding therefore supports exactly one unbind
 * after construction.
 */
package com.vallenix.android.module.home.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.business.moment.auido.FloatingAudioView;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and null from then on; that null is what makes a second unbind throw
     * instead of touching views again.
     */
    private DiscoveryFragment target;

    /**
     * Views bound only for clicks, kept here so unbind can remove their listeners, since the
     * fragment has no fields for them.
     */
    private View avatarBgView;
    private View searchBtnView;
    private View tabSearchBtnView;
    private View tabAvatarBgView;
    private View notificationEntryButton;

    public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
        this.target = target;


        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.stickyHeader = Utils.findRequiredViewAsType(source, R.id.sticky_header, "field 'stickyHeader'", ConstraintLayout.class);

        // One lookup serves both the notificationEntryView field and the click listener; castView
        // then checks that the view is an ImageView and fails with the given description if not.
        View notificationEntry = Utils.findRequiredView(source, R.id.notification_entry, "field 'notificationEntryView' and method 'onClick'");
        target.notificationEntryView = Utils.castView(notificationEntry, R.id.notification_entry, "field 'notificationEntryView'", ImageView.class);
        notificationEntryButton = notificationEntry;
        // Each listener here is a DebouncingOnClickListener, which drops rapid repeat clicks
        // before doClick runs; all five forward the clicked view to the same target.onClick, so
        // that method receives the view as its only clue to the source.
        notificationEntryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.notificationCountView = Utils.findRequiredViewAsType(source, R.id.entry_notification_count, "field 'notificationCountView'", TextView.class);
        target.notificationGroup = Utils.findRequiredViewAsType(source, R.id.notification_group, "field 'notificationGroup'", Group.class);
        target.notificationFanView = Utils.findRequiredViewAsType(source, R.id.notification_fan, "field 'notificationFanView'", ImageView.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
        target.tabAvatarView = Utils.findRequiredViewAsType(source, R.id.tab_avatar, "field 'tabAvatarView'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // These two ids come from other modules' R classes rather than com.vallenix.android.uni.R.
        target.contentContainer = Utils.findRequiredViewAsType(source, com.vallenix.android.module.home.R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.emptyView = Utils.findRequiredViewAsType(source, com.vallenix.android.im.R.id.empty_view, "field 'emptyView'", TextView.class);
        // Bound without a type check, so any view class with this id is accepted.
        target.createPostView = Utils.findRequiredView(source, R.id.create_post, "field 'createPostView'");
        target.floatingAudioView = Utils.findRequiredViewAsType(source, R.id.floating_audio_view, "field 'floatingAudioView'", FloatingAudioView.class);


        // Click-only views use findRequiredView without a cast, because only setOnClickListener is
        // ever called on them.
        avatarBgView = Utils.findRequiredView(source, com.vallenix.android.im.R.id.avatar_bg, "method 'onClick'");
        avatarBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        tabAvatarBgView = Utils.findRequiredView(source, R.id.tab_avatar_bg, "method 'onClick'");
        tabAvatarBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        searchBtnView = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
        searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        tabSearchBtnView = Utils.findRequiredView(source, R.id.tab_search_btn, "method 'onClick'");
        tabSearchBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared first; a repeated call then finds null and
        // throws before any view is touched.
        DiscoveryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields means the fragment no longer holds the views that were bound.
        target.mainContainer = null;
        target.appBarLayout = null;
        target.stickyHeader = null;
        target.notificationEntryView = null;
        target.notificationCountView = null;
        target.notificationGroup = null;
        target.notificationFanView = null;
        target.avatarView = null;
        target.tabAvatarView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.contentContainer = null;
        target.emptyView = null;
        target.createPostView = null;
        target.floatingAudioView = null;

        // Each listener is removed before its view field is nulled, because the anonymous
        // listeners hold the fragment and would otherwise keep calling it.
        avatarBgView.setOnClickListener(null);
        avatarBgView = null;
        tabAvatarBgView.setOnClickListener(null);
        tabAvatarBgView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        tabSearchBtnView.setOnClickListener(null);
        tabSearchBtnView = null;

        notificationEntryButton.setOnClickListener(null);
        notificationEntryButton = null;
    }
}
