/*
 * Sets up the "my courses" screen once onLecturesLoaded runs. It configures the title bar with a
 * tracked back action and a right-hand button that opens LectureHiddenActivity. It adds a search
 * icon to the root layout and builds one LectureMyFragment tab per displayed course. Each fragment
 * later passes its entrance items to addEntranceItems, which adds the search icon's item and hands
 * the list to tipHelper. tipHelper and searchIcon are only set in onLecturesLoaded, so that method
 * has to run before tips can show.
 */
package com.vallenix.android.ke.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.activity.BaseLectureActivity;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.hidden.LectureHiddenActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.EntranceItem;
import unnamed.EntranceItemFactory;
import unnamed.LectureMyTracker;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.EventLogger;
import unnamed.TipHelper;

@Route("/{kePrefix}/lecture/mine")
public class LectureMyActivity extends BaseLectureActivity {
    /**
     * Filled from the {kePrefix} segment of the route path, then passed to the hidden-courses
     * screen and to page-view tracking.
     */
    @PathVariable
    public String kePrefix;
    public TipHelper tipHelper;
    public ImageView searchIcon;

    /**
     * tipHelper and searchIcon stay null until this method has run.
     */
    @Override
    public void onLecturesLoaded() {
        super.onLecturesLoaded();

        titleBar.setTitle(R.string.user_center_lecture_mine);
        titleBar.setRightImage(R.drawable.lecture_my_hidden);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public boolean onLeftClick() {
                LectureMyTracker.track(LectureMyActivity.this, LectureMyTracker.EVENT_TITLE_BACK);
                return TitleBar.TitleBarListener.super.onLeftClick();
            }

            @Override
            public void onRightClick() {
                // Opens the hidden-courses screen with request code 100 and passes kePrefix as an
                // extra.
                startActivityForResult(new Intent(LectureMyActivity.this.getActivity(), LectureHiddenActivity.class)
                        .putExtra("kePrefix", kePrefix), 100);
                LectureMyTracker.track(LectureMyActivity.this, LectureMyTracker.EVENT_HIDDEN_CLICK);
            }
        });

        tabDividerLine.setVisibility(View.VISIBLE);
        tipHelper = new TipHelper(this);

        // The search icon is added only when the root is a RelativeLayout, because its placement
        // relies on RelativeLayout rules; otherwise searchIcon stays null.
        View root = findViewById(R.id.root_container);
        if (root instanceof RelativeLayout) {
            RelativeLayout rootContainer = (RelativeLayout) root;
            searchIcon = new ImageView(this);
            searchIcon.setImageResource(R.drawable.icon_lecture_search_my);
            searchIcon.setScaleType(ImageView.ScaleType.CENTER);
            // A minimum of 44dp in each direction keeps the tap area at least that large, even
            // though the layout params wrap the image.
            searchIcon.setMinimumWidth(DisplayUtils.dp2px(44));
            searchIcon.setMinimumHeight(DisplayUtils.dp2px(44));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchored to the top-end corner of the root and pushed 44dp in from the end edge.
            params.setMarginEnd(DisplayUtils.dp2px(44));
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            searchIcon.setLayoutParams(params);
            rootContainer.addView(searchIcon);
            searchIcon.setOnClickListener(v -> {
                EventLogger.logEventId(40011001L);
                Router.getInstance().open(getActivity(), new RouteRequest.Builder()
                        .setPath("/lecture/search/mine")
                        .putParam("searchType", 2)
                        .build());
                LectureMyTracker.track(LectureMyActivity.this, LectureMyTracker.EVENT_SEARCH_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        LectureMyTracker.trackWithPrefix(this, LectureMyTracker.EVENT_PAGE_VIEW, kePrefix);
    }

    /**
     * Logs a page view on every tab switch. The position is ignored and no prefix is attached,
     * unlike the view logged in onLecturesLoaded.
     */
    @Override
    public void onPageSelected(int position) {
        LectureMyTracker.track(LectureMyActivity.this, LectureMyTracker.EVENT_PAGE_VIEW);
    }

    @Override
    public FragmentPagerItems.Creator createPagerItems() {
        FragmentPagerItems.Creator items = FragmentPagerItems.with(this);
        // One tab per course kept by filterDisplayedCourses, titled with its short name; each
        // fragment gets the course prefix and short name through buildArguments.
        for (LectureCourse lecture : LectureCourse.filterDisplayedCourses(lectures)) {
            items.add(
                    lecture.getShortName(),
                    LectureMyFragment.class,
                    LectureMyFragment.buildArguments(lecture.getPrefix(), lecture.getShortName()));
        }
        return items;
    }

    /**
     * After the base class hides the hint, it is made visible again with a load-failure message,
     * so the hint stays shown.
     */
    @Override
    public void hideHint() {
        super.hideHint();
        hint.setVisibility(View.VISIBLE);
        hint.setText("我的课程加载失败");
    }


    /**
     * Appends to the caller's list, adding the search item after the fragment's items when the
     * factory returns one. An empty list returns without showing anything; otherwise tipHelper
     * must already exist.
     */
    public synchronized void addEntranceItems(@NonNull List<EntranceItem> items) {
        EntranceItem search = EntranceItemFactory.createSearchItem(searchIcon);
        if (search != null) {
            items.add(search);
        }
        if (items.isEmpty()) {
            return;
        }
        tipHelper.show(items);
    }

    @Override
    public String getPageName() {
        return "mycourse.page";
    }
}
