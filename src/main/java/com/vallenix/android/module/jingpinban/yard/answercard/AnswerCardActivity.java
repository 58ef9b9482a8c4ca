/*
 * Shows an answer card for the yard and book named in the route, with one pager page and one
 * custom tab per chapter. onCreate installs an empty adapter, starts the asynchronous load and
 * sets up the tabs. When the load succeeds, the card is cached, the title is chosen and the card
 * is handed to the adapter, which rebuilds every page. Tabs read chapter names from the activity's
 * answerCard field.
 */
package com.vallenix.android.module.jingpinban.yard.answercard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.training.word.WordPreviewActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.AnswerCardCache;
import unnamed.BroadcastManager;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import unnamed.WindowUtils;
import unnamed.YardApi;

@Route({"/{tiCourseSet}/yard/answerCard/{yardId}/{bookId}"})
public class AnswerCardActivity extends BaseActivity {

    // Adapter with one AnswerCardFragment per chapter of the current card; it reports zero pages
    // until setAnswerCard supplies a card with chapters.
    public class ChapterPagerAdapter extends FbFragmentPagerAdapter {

        public AnswerCard answerCard;

        public ChapterPagerAdapter(FragmentManager fm, AnswerCard answerCard) {
            super(fm);
            this.answerCard = answerCard;
        }

        @Override
        public int getCount() {
            if (answerCard != null && answerCard.chapters != null) {
                return answerCard.chapters.size();
            }
            return 0;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (answerCard == null) {
                return "";
            }
            return answerCard.chapters.get(position).name;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment. Its arguments carry the chapter (keyed by the Chapter
            // class name), the card's coursePrefix as "tiCourse", and the activity's yardId and
            // bookId.
            Fragment fragment = new AnswerCardFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(AnswerCard.Chapter.class.getName(), answerCard.chapters.get(position));
            bundle.putString("tiCourse", answerCard.coursePrefix);
            bundle.putInt("yardId", yardId);
            bundle.putInt("bookId", bookId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public void setAnswerCard(AnswerCard answerCard) {
            this.answerCard = answerCard;
            notifyDataSetChanged();
        }

        /**
         * Returning POSITION_NONE makes the ViewPager drop and recreate every page on
         * notifyDataSetChanged, so a reloaded card replaces fragments that still show the old
         * chapters.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    @PathVariable
    public int yardId;
    @PathVariable
    public int bookId;
    @PathVariable
    public String tiCourseSet;

    @BindView
    public TitleBar titleBar;
    @BindView
    public TabLayout tabLayout;
    @BindView
    public ViewPager viewPager;

    // The last card loaded; the tab creator and updateTabStyle read this field rather than the
    // adapter's copy.
    public AnswerCard answerCard;
    public ChapterPagerAdapter chapterAdapter;

    @Override
    public void setupStatusBar() {
        WindowUtils.setFullScreen(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLayoutNoLimit(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_yard_answer_card_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chapterAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), null);
        viewPager.setAdapter(chapterAdapter);
        loadAnswerCard();
        setupTabs();
    }

    public final void loadAnswerCard() {
        getDialogManager().showProgress(this, "");
        YardApi.forCourseSet(tiCourseSet).answerCard(yardId, bookId).subscribe(
                new ApiObserverNew<BaseRsp<AnswerCard>>(this){
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(BaseRsp<AnswerCard> baseRsp) {
                        getDialogManager().dismissProgress();
                        // Set before setAnswerCard below: the tab creator reads chapters from this
                        // field, not from the adapter, so it must already hold the new card when
                        // tabs are built for the new pages.
                        answerCard = baseRsp.getData();
                        AnswerCardCache.getInstance().save(baseRsp.getData());
                        // A card whose invalidStatus is 999 gets the jpb_activity_over title; any
                        // other value gets the normal answer-card title.
                        if(answerCard.invalidStatus == 999) {
                            titleBar.setTitle(getString(R.string.jpb_activity_over));
                        } else {
                            titleBar.setTitle(getString(R.string.jpb_answer_card));
                        }
                        chapterAdapter.setAnswerCard(answerCard);
                    }
                }
        );
    }

    // Selected tabs get white text and the highlighted subtitle and container backgrounds.
    // Unselected tabs get semitransparent text, the faded subtitle drawable and no container
    // background. Nothing happens without a view or a loaded card.
    public final void updateTabStyle(View customView, boolean isSelected) {
        if (customView == null || answerCard == null) {
            return;
        }
        TextView title = customView.findViewById(R.id.title);
        TextView subTitle = customView.findViewById(R.id.subtitle);
        View container = customView.findViewById(R.id.container);
        if (isSelected) {
            title.setTextColor(getResources().getColor(R.color.white_default));
            subTitle.setTextColor(getResources().getColor(R.color.white_default));
            subTitle.setBackgroundResource(R.drawable.jpb_circle_37aefe_10);
            container.setBackgroundResource(R.drawable.jpb_yard_tab);
        } else {
            title.setTextColor(getResources().getColor(R.color.white_semitransparent));
            subTitle.setTextColor(getResources().getColor(R.color.white_semitransparent));
            subTitle.setBackgroundResource(R.drawable.jpb_circle_37aefe_10_alpah50);
            container.setBackground(null);
        }
    }

    public final void setupTabs() {
        tabLayout.setTabCreator(new TabLayout.TabCreator() {
            @Override
            public TabLayout.TabView createTabView(TabLayout.Tab tab) {
                // The tab count at creation time serves as the chapter index. With two tabs
                // already present, the new tab is numbered 3 (position + 1, passed through
                // NumberFormatter into the format string) and shows the name of chapters.get(2).
                int position = tabLayout.getTabCount();
                View customView = getLayoutInflater().inflate(R.layout.jpb_yard_answer_card_tab_item, null);
                TextView title = customView.findViewById(R.id.title);
                TextView subTitle = customView.findViewById(R.id.subtitle);
                title.setText(String.format("\u7b2c%s\u7ae0", WordPreviewActivity.NumberFormatter.format(position + 1)));
                subTitle.setText(answerCard.chapters.get(position).name);
                tab.setCustomView(customView);
                // The returned TabView overrides setSelected so that each selection change also
                // restyles this tab's custom view through updateTabStyle.
                return tabLayout.new TabView(getBaseActivity()) {
                    @Override
                    public void setSelected(boolean selected) {
                        super.setSelected(selected);
                        updateTabStyle(customView, selected);
                    }
                };
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a refresh: the card is reloaded through
        // YardApi, and the broadcast tells YardWebBrowseActivity to reload its page.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadAnswerCard();
            BroadcastManager.getInstance().sendBroadcast("increase_yard_water_drop");
        }
    }
}
