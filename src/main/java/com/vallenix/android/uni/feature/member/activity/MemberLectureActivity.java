/*
 * Shows a member's lectures as a two-column grid, grouped under full-width set headers, with one
 * tab per set that jumps the grid to that set. onCreate prepares the adapter and grid, then starts
 * a MemberLectureRequest for courseId. On success bindLecture updates the membership banner,
 * builds the tabs and fills items; on failure an empty view with an error message is shown in the
 * content container. The items list and positionByTitle map are shared state: the span lookup and
 * spacing decoration index into items, and tab clicks look up scroll targets in positionByTitle,
 * so the two must be filled together.
 */
package com.vallenix.android.uni.feature.member.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.feature.member.data.MemberLecture;
import com.vallenix.android.uni.feature.member.ui.MemberLectureLabelView;
import com.vallenix.android.uni.feature.member.ui.MemberLectureSetCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.MemberLectureRequest;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.EventLogger;
import unnamed.WindowUtils;

public class MemberLectureActivity extends BaseActivity {
    /**
     * Copied into every card summary in bindLecture; it is not read anywhere else here.
     */
    @PathVariable
    private String kePrefix;

    /**
     * Passed as the only argument of MemberLectureRequest in loadLecture.
     */
    @PathVariable
    private int courseId;

    @BindView
    TabLayout tabLayout;

    @BindView
    ViewGroup contentContainer;

    @BindView
    RecyclerView recyclerView;

    @BindView
    TextView vipTip;

    @BindView
    TextView vipInfoBtn;

    private MultiTypeAdapter adapter;

    /**
     * Flat list of set headers (MemberLectureLabelView.Data) and card summaries in display order.
     * The adapter, the span lookup and the spacing decoration all read it by position, so its
     * order is the grid's order.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Maps each set title to the index of its header in items. If two sets share a title, the
     * later put wins, and both tabs then scroll to the later header.
     */
    private Map<String, Integer> positionByTitle = new HashMap<>();

    /**
     * Kept as a field so the tab listener can call scrollToPositionWithOffset on it.
     */
    GridLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        // Returned to BaseActivity as this screen's layout resource.
        return 2131492969;
    }

    @Override
    public void initStatusBar() {
        WindowUtils.setTransparentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBar(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and layout manager must exist before loadLecture, because its success
        // callback calls adapter.setItems.
        initRecyclerView();
        loadLecture();
    }

    private void initRecyclerView() {
        adapter = new MultiTypeAdapter();
        adapter.register(MemberLectureLabelView.Data.class, new MemberLectureLabelView());
        adapter.register(MemberLectureSetCardView.LectureSetSummary.class, new MemberLectureSetCardView());

        // Two columns: each card takes one, and each header spans both.
        layoutManager = new GridLayoutManager(this, 2);

        GridLayoutManager.SpanSizeLookup spanLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Example: a set with three cards gives the rows [header], [card, card], [card].
                if (items.get(i) instanceof MemberLectureLabelView.Data) {
                    return 2;
                } else {
                    return 1;
                }
            }
        };

        layoutManager.setSpanSizeLookup(spanLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Cards get 2 dp on each side and 4 dp below, while headers (span 2) get no
                // offsets. The pixel value is recomputed for every child.
                int spacing = DisplayUtils.dp2px(2);
                int position = parent.getChildAdapterPosition(view);
                if (spanLookup.getSpanSize(position) == 1) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.bottom = spacing * 2;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadLecture() {
        // Each override calls super first, then hands off to bindLecture on success or
        // showLoadError on error.
        new MemberLectureRequest(courseId) {
            @Override
            protected void onLectureLoaded(MemberLecture memberLecture) {
                super.onLectureLoaded(memberLecture);
                bindLecture(memberLecture);
            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                showLoadError();
            }
        }.execute(getActivity());


    }

    private void bindLecture(MemberLecture memberLecture) {
        HashMap<String, String> extra = new HashMap<>();
        // Logs which kind of viewer opened the list; the type value is one of two fixed strings
        // chosen by memberLecture.qualified.
        extra.put("type", memberLecture.qualified ? "会员" : "非会员");
        EventLogger.logEventWithParams("20014001", extra);

        // Passes the negation of qualified, so the upsell text and pay button appear only when the
        // lecture is not qualified.
        updateVipTip(!memberLecture.qualified, memberLecture.tikuPrefix);

        // With no sets, no tabs are added and the adapter gets items as it stands, which is empty
        // unless an earlier bind filled it.
        if (CollectionUtils.isEmpty(memberLecture.memberLectureSets)) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            return;
        }

        List<String> tabTitles = new ArrayList<>();
        // set up tabs
        for (MemberLecture.MemberLectureSet memberLectureSet : memberLecture.memberLectureSets) {
            tabTitles.add(memberLectureSet.title);
        }

        // Tabs are created before items are filled; their listener reads positionByTitle only on a
        // click, which comes after this method returns.
        setupTabs(tabTitles);

        // Worked example: sets A (2 cards), B (none) and C (1 card) give items [A, a1, a2, B, C,
        // c1] and positionByTitle A=0, B=3, C=4. B's header stays even with no cards. Entries are
        // appended to the existing list.
        for (MemberLecture.MemberLectureSet memberLectureSet : memberLecture.memberLectureSets) {
            items.add(new MemberLectureLabelView.Data(memberLectureSet.title, memberLectureSet.brief));
            positionByTitle.put(memberLectureSet.title, items.size() - 1);

            if (CollectionUtils.isEmpty(memberLectureSet.memberLectures)) {
                continue;
            }

            // Each card summary is stamped in place with the screen's kePrefix and its set title
            // before display.
            for (MemberLectureSetCardView.LectureSetSummary lectureSetSummary : memberLectureSet.memberLectures) {
                lectureSetSummary.kePrefix = kePrefix;
                lectureSetSummary.categoryTitle = memberLectureSet.title;
            }

            items.addAll(Arrays.asList(memberLectureSet.memberLectures));
        }

        // A full refresh is used because the whole list was rebuilt.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void showLoadError() {
        // Hands contentContainer and a fixed failure message to ToastUtils.showEmptyView.
        ToastUtils.showEmptyView(contentContainer, "获取会员课程失败");
    }

   /**
    * isVip is true when bindLecture sees an unqualified lecture. In that case it shows the
    * join-membership text and a visible pay button bound to tikuPrefix. Otherwise it shows the
    * members' text and removes the button from layout with GONE.
    */
   private void updateVipTip(boolean isVip, String tikuPrefix) {
        vipTip.setText(isVip ?
                "开通会员，观看相应精选课程" : "亲爱的会员，这是你专属的课程权益");

        if (isVip) {
            vipInfoBtn.setVisibility(View.VISIBLE);
            vipInfoBtn.setOnClickListener(v -> gotoPay(tikuPrefix, v));
        } else {
            vipInfoBtn.setVisibility(View.GONE);
        }
    }

    private void gotoPay(String tikuPrefix, View view) {
        // Logs the same event id used in bindLecture, here with no parameters, and then routes to
        // the pay path.
        EventLogger.logEvent("20014001");

        // Example: tikuPrefix "abc" sends tiCourse=abc and fb_source=member_lecture_abc.
        Router.getInstance().route(getBaseContext(), new RouteRequest.RouteRequestBuilder()
                .setPath("/member/pay")
                .addParam("tiCourse", tikuPrefix)
                .addParam("fb_source", "member_lecture_" + tikuPrefix)
                .build());
    }

    private void setupTabs(List<String> titles) {
        int size = titles.size();

        // Tabs are added in set order, and only the first is selected when added.
        for (int i = 0; i < size; i++) {
            String title = titles.get(i);
            TabLayout.Tab tab = tabLayout.newTab()
                    .setText(title);
            tabLayout.addTab(tab, i == 0);
            // The first tab is styled by hand because the selection listener is registered only
            // after all tabs are added, so it never sees this initial selection.
            if (i == 0) {
                TextView tv = tab.getTabView().getTextView();
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Scrolls so the set's header sits at the top of the grid (offset 0), then applies
                // the selected style: bold, 15 dp.
                layoutManager.scrollToPositionWithOffset(positionByTitle.get(tab.getText()), 0);
                TextView tv = tab.getTabView().getTextView();
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the tab to the normal style: regular weight, 14 dp.
                TextView tv = tab.getTabView().getTextView();
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting only scrolls again, for example after the user has scrolled away
                // from the set.
                layoutManager.scrollToPositionWithOffset(positionByTitle.get(tab.getText()), 0);
            }
        });
    }
}
