/*
 * Builds and switches between two copies of a chat panel, one in portraitContainer and one in
 * landscapeContainer, each a tab bar over a two-page pager holding a chat view and a mic view. A
 * copy is inflated on the first onOrientationChanged for its orientation, with its own chat and
 * mic presenters from the factories. Every switch rebinds the shared MessagePresenter and
 * MicBasePresenter to the active copy and restores the shared page index and filter state, so the
 * place is kept across rotations. Until onOrientationChanged has run both bindings are null, and
 * the update methods skip their view work.
 */
package unnamed;
import java.util.function.Consumer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.databinding.VideoChatMsgAndMicViewBinding;
import com.vallenix.android.module.video.databinding.VideoChatViewBinding;
import com.vallenix.android.module.video.play.page.common.chat.ChatMsgFilterView;
import com.vallenix.android.module.video.play.page.common.chat.ChatTabMicCustomView;
import com.vallenix.android.module.video.play.page.common.chat.ChatTabMsgCustomView;
import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;
import com.vallenix.android.module.video.play.page.common.chat.msg.MessagePresenter;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatPanelController implements ChatPanel, LiveBarView {
    public final MessagePresenter messagePresenter;
    public final MicBasePresenter micPresenter;
    public final Episode episode;
    public final int liveType;
    public final ViewGroup portraitContainer;
    public final ViewGroup landscapeContainer;
    /**
     * True after the last onOrientationChanged reported portrait; chooses which copy's presenter
     * dispatchCallback and stopPresenter use.
     */
    public boolean portrait;
    public VideoChatMsgAndMicViewBinding portraitBinding;
    public VideoChatMsgAndMicViewBinding landscapeBinding;
    /**
     * Last consumer passed to dispatchCallback, kept so it can be handed to the newly active chat
     * presenter after each orientation change.
     */
    public Consumer<Void> pendingCallback;
    /**
     * Shared by both copies: set true when the chat tab opens the filter, set false by the
     * filter's onDismiss, and read by showPortrait and showLandscape to restore it.
     */
    public boolean filterShown;
    /**
     * Pager position shared by both copies, written by their scroll listeners and reapplied on
     * each switch.
     */
    public int currentPage;
    /**
     * Each orientation's chat and mic presenters are created together with its binding and stay
     * null until that binding is built.
     */
    public ChatPresenter portraitChatPresenter;
    public ChatPresenter landscapeChatPresenter;
    public MicPresenter portraitMicPresenter;
    public MicPresenter landscapeMicPresenter;
    public final ChatPresenterFactory chatFactory;
    public final MicPresenterFactory micFactory;
    public Consumer<Void> shoppingCartClickListener;

    public interface ChatPresenterFactory {
        ChatPresenter create(boolean isPortrait);
    }

    public interface MicPresenterFactory {
        MicPresenter create(int selfCoachInsulation, boolean isPortrait, MicBasePresenter micBasePresenter, ViewGroup micChartParent);
    }

    public ChatPanelController(Episode episode, int liveType, MessagePresenter messagePresenter, MicBasePresenter micPresenter, ViewGroup portraitContainer, ViewGroup landscapeContainer, ChatPresenterFactory chatFactory, MicPresenterFactory micFactory) {
        this.episode = episode;
        this.liveType = liveType;
        this.messagePresenter = messagePresenter;
        this.micPresenter = micPresenter;
        this.portraitContainer = portraitContainer;
        this.landscapeContainer = landscapeContainer;
        this.chatFactory = chatFactory;
        this.micFactory = micFactory;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.portrait = ViewHelper.isPortrait(orientation);
        if (this.portrait) {
            showPortrait();
        } else {
            showLandscape();
        }
        // Replayed after the switch because the copy just shown may have a presenter that never
        // received it, e.g. landscape built after dispatchCallback ran in portrait.
        if (this.pendingCallback != null) {
            dispatchCallback(this.pendingCallback);
        }
    }

    /**
     * Uses the portrait presenter only when portrait and built; otherwise falls back to the
     * landscape one, and with neither built it only stores the consumer for the next orientation
     * change.
     */
    public void dispatchCallback(Consumer<Void> consumer) {
        this.pendingCallback = consumer;
        if (this.portrait && this.portraitChatPresenter != null) {
            this.portraitChatPresenter.setCallback(consumer);
        } else if (this.landscapeChatPresenter != null) {
            this.landscapeChatPresenter.setCallback(consumer);
        }
    }

    @Override
    public void onOnlineCountChanged(int count) {
        // The cart bubble, once shown, holds the portrait line (with its click listener): the count
        // leaves it alone.
        if (this.portraitBinding != null && !this.portraitBinding.onlineCount.hasOnClickListeners()) {
            this.portraitBinding.onlineCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            this.portraitBinding.onlineCount.setText(String.format("%s人在线", new Object[]{Integer.valueOf(count)}));
        }
        // Landscape shows the count inside the chat tab's custom view rather than a separate
        // label; each condition guards against a missing tab or a different view type.
        if (!(this.landscapeBinding == null || this.landscapeBinding.tabLayout.getTabAt(0) == null || !(this.landscapeBinding.tabLayout.getTabAt(0).getCustomView() instanceof ChatTabMsgCustomView))) {
            ((ChatTabMsgCustomView) this.landscapeBinding.tabLayout.getTabAt(0).getCustomView()).setOnlineCount(count);
        }
    }

    @Override
    public void onTeacherModeChanged(boolean teacherMode) {
        // Tab 0's custom view is taken to be the ChatTabMsgCustomView that setupTabs installs.
        if (this.portraitBinding != null) {
            ((ChatTabMsgCustomView) this.portraitBinding.tabLayout.getTabAt(0).getCustomView()).setTitle(getTabTitle(teacherMode));
        }
        if (this.landscapeBinding != null) {
            ((ChatTabMsgCustomView) this.landscapeBinding.tabLayout.getTabAt(0).getCustomView()).setTitle(getTabTitle(teacherMode));
        }
    }

    /**
     * Picks the teacher label when true and the chat label otherwise; setupTabs also uses it for
     * the first title, from isTeacherOnly.
     */
    public final String getTabTitle(boolean teacherMode) {
        return teacherMode ? "老师" : "聊天";
    }

    public View getChatView() {
        // Only the portrait copy's chat tab view is returned, and null until portrait has been
        // shown once.
        return this.portraitBinding == null ? null : this.portraitBinding.tabLayout.getTabAt(0).getCustomView();
    }

    public void stopPresenter() {
        // Same routing as dispatchCallback: the portrait presenter when portrait and built,
        // otherwise the landscape one if built.
        if (!this.portrait || this.portraitChatPresenter == null) {
            if (this.landscapeChatPresenter != null) {
                this.landscapeChatPresenter.stop();
                return;
            }
            return;
        }
        this.portraitChatPresenter.stop();
    }

    public void showPortrait() {
        if (this.portraitBinding == null) {
            // Attached to portraitContainer on inflate; its root is then bound as
            // VideoChatMsgAndMicViewBinding to reach the tabs, pager and filter.
            VideoChatViewBinding chatViewBinding = VideoChatViewBinding.inflate(LayoutInflater.from(this.portraitContainer.getContext()), this.portraitContainer, true);
            this.portraitBinding = VideoChatMsgAndMicViewBinding.bind(chatViewBinding.getRoot());
            this.portraitChatPresenter = this.chatFactory.create(true);
            // Only the portrait mic presenter gets a chart parent (micChartContainer); landscape
            // passes null.
            this.portraitMicPresenter = this.micFactory.create(1, true, this.micPresenter, chatViewBinding.micChartContainer);
            // The pager must be set up before setupTabs, since setupWithViewPager creates the tabs
            // from the adapter, and setupTabs then gives those tabs custom views.
            setupPager(this.portraitBinding.tabLayout, this.portraitBinding.viewPager, this.portraitChatPresenter.getView(), this.portraitMicPresenter.getView());
            setupTabs(true, this.portraitBinding.tabLayout, this.portraitBinding.filterView, this.portraitBinding.viewPager);
            setupFilter(true, this.portraitBinding.filterView);
        }
        // These bindings run on every switch, not only on first build, so the shared presenters
        // always drive the copy that is showing.
        this.messagePresenter.setChatPanel(this);
        this.messagePresenter.bindChatPresenter(this.portraitChatPresenter);
        this.micPresenter.bindMicPresenter(this.portraitMicPresenter);
        // Restores the page reached in the other orientation.
        this.portraitBinding.viewPager.setCurrentItem(this.currentPage);
        if (this.filterShown) {
            // The filter gets the opposite of isTeacherOnly, the same argument the chat tab passes
            // when it opens the filter.
            this.portraitBinding.filterView.show(!this.messagePresenter.isTeacherOnly());
        } else {
            this.portraitBinding.filterView.hide();
        }
    }

    public void showLandscape() {
        if (this.landscapeBinding == null) {
            // Built like the portrait copy, but directly as VideoChatMsgAndMicViewBinding with its
            // views going into landscapeContainer.
            this.landscapeBinding = VideoChatMsgAndMicViewBinding.inflate(LayoutInflater.from(this.landscapeContainer.getContext()), this.landscapeContainer);
            this.landscapeChatPresenter = this.chatFactory.create(false);
            this.landscapeMicPresenter = this.micFactory.create(1, false, this.micPresenter, null);
            setupPager(this.landscapeBinding.tabLayout, this.landscapeBinding.viewPager, this.landscapeChatPresenter.getView(), this.landscapeMicPresenter.getView());
            setupTabs(false, this.landscapeBinding.tabLayout, this.landscapeBinding.filterView, this.landscapeBinding.viewPager);
            setupFilter(false, this.landscapeBinding.filterView);
        }
        this.messagePresenter.setChatPanel(this);
        this.messagePresenter.bindChatPresenter(this.landscapeChatPresenter);
        this.micPresenter.bindMicPresenter(this.landscapeMicPresenter);
        this.landscapeBinding.viewPager.setCurrentItem(this.currentPage);
        if (this.filterShown) {
            this.landscapeBinding.filterView.show(!this.messagePresenter.isTeacherOnly());
        } else {
            this.landscapeBinding.filterView.hide();
        }
    }

    public final void setupPager(TabLayout tabLayout, ViewPager pager, View chatTabView, View micTabView) {
        pager.setAdapter(new ChatPagerAdapter(chatTabView, micTabView));
        // Each copy adds its own listener and both write the same currentPage; during a drag
        // onPageScrolled reports the leftmost visible page, so the value ends on the settled page
        // once scrolling stops.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ChatPanelController.this.currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Fills the tab bar with one tab per adapter page, giving the two tabs setupTabs expects.
        tabLayout.setupWithViewPager(pager);
    }

    public final void setupTabs(final boolean portrait, TabLayout tabLayout, final ChatMsgFilterView filterView, final ViewPager pager) {
        // Only index 0 (chat) and index 1 (mic) get custom views, matching the adapter's two
        // pages.
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                if (index == 0) {
                    final ChatTabMsgCustomView chatTabMessageView = new ChatTabMsgCustomView(tabLayout.getContext());
                    chatTabMessageView.setOnClickListener(v -> {
                        // On the chat page a tap toggles the filter, expanding the tab while it is
                        // open; on the mic page it only switches back to chat.
                        if (pager.getCurrentItem() == 0) {
                            if (filterView.getVisibility() == View.GONE) {
                                chatTabMessageView.setExpanded(true);
                                filterView.show(!ChatPanelController.this.messagePresenter.isTeacherOnly());
                                ChatPanelController.this.filterShown = true;
                            } else {
                                chatTabMessageView.setExpanded(false);
                                filterView.hide();
                            }
                        } else {
                            pager.setCurrentItem(0);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    chatTabMessageView.setPortrait(portrait);
                    chatTabMessageView.setTitle(getTabTitle(this.messagePresenter.isTeacherOnly()));
                    // The height set right after is set once setCustomView has placed the view in
                    // the tab.
                    tab.setCustomView(chatTabMessageView);
                    ((LinearLayout.LayoutParams) chatTabMessageView.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (index == 1) {
                    ChatTabMicCustomView chatTabMicView = new ChatTabMicCustomView(tabLayout.getContext());
                    chatTabMicView.setOnClickListener(v -> {
                        pager.setCurrentItem(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    chatTabMicView.setPortrait(portrait);
                    tab.setCustomView(chatTabMicView);
                    ((LinearLayout.LayoutParams) chatTabMicView.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }
        // Selection state is pushed into any tab custom view that implements ChatTabSelectable.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof ChatTabSelectable) {
                    ((ChatTabSelectable) tab.getCustomView()).setTabSelected(true);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof ChatTabSelectable) {
                    ((ChatTabSelectable) tab.getCustomView()).setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final void setupFilter(boolean portrait, final ChatMsgFilterView filterView) {
        filterView.setPortrait(portrait);
        // Filter choices switch the shared MessagePresenter, not a per-copy one, and each logs an
        // analytics event with 12 in landscape and 11 otherwise.
        filterView.setOnFilterListener(new ChatMsgFilterView.OnFilterListener() {
            @Override
            public void onDismiss() {
                ChatPanelController.this.filterShown = false;
            }

            @Override
            public void onTeacherSelected() {
                ChatPanelController.this.messagePresenter.showTeacherOnly();
                AnalyticsLogger.logEvent(ChatPanelController.this.episode, "fb_course_live_click", "chat.teacher", ChatPanelController.this.liveType, ViewHelper.isLandscape(filterView.getResources()) ? 12 : 11);
            }

            @Override
            public void onAllSelected() {
                ChatPanelController.this.messagePresenter.showAll();
                AnalyticsLogger.logEvent(ChatPanelController.this.episode, "fb_course_live_click", "chat.all", ChatPanelController.this.liveType, ViewHelper.isLandscape(filterView.getResources()) ? 12 : 11);
            }
        });
    }

    /**
     * Fixed two-page adapter over the two views it was given; each item object is the view itself,
     * so isViewFromObject compares identity.
     */
    public static class ChatPagerAdapter extends PagerAdapter {
        public final View chatView;
        public final View micView;

        public ChatPagerAdapter(View chatView, View micView) {
            this.chatView = chatView;
            this.micView = micView;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            // Position 0 is the chat view and any other position the mic view; the same instance
            // is added back each time its page is instantiated.
            if (position == 0) {
                view = this.chatView;
            } else {
                view = this.micView;
            }
            ViewHelper.addView(container, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /** The cart button in the chat panel's tabs (the live room's goods). */
    public void setShoppingCartClickListener(Consumer<Void> listener) {
        this.shoppingCartClickListener = listener;
    }

    /** The cart's bubble shows on the chat panel's side that shows. */
    public void showShoppingCartBubble() {
        // Acts only on the portrait copy and only after setShoppingCartClickListener; the click
        // listener set here also makes onOnlineCountChanged leave the label alone from then on.
        if (portraitBinding != null && shoppingCartClickListener != null) {
            portraitBinding.onlineCount.setVisibility(View.VISIBLE);
            portraitBinding.onlineCount.setText("购物车");
            portraitBinding.onlineCount.setOnClickListener(v -> shoppingCartClickListener.accept(null));
        }
    }
}
