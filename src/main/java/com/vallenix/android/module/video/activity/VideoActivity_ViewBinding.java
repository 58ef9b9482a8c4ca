/*
 * Binds each view field of VideoActivity to a view found by resource id in the given source view,
 * and unbind sets every one of those fields back to null. Most lookups also pass a class so the
 * result comes back as that type; some fields are bound as a plain View. LiveActivity_ViewBinding
 * and OfflinePlayActivity_ViewBinding extend this class. They call this constructor first and this
 * unbind last, so the fields here are shared by both screens. Each field bound in the constructor
 * has a matching null assignment in unbind, and the two lists must be changed together when a view
 * is added or removed.
 */
package com.vallenix.android.module.video.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.video.view.KeynoteContainer;
import com.vallenix.android.module.video.view.VideoView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.vallenix.android.servant.R;
import unnamed.ViewBinder;

/**
 * Not final, because the live and offline bindings subclass it.
 */
public class VideoActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. It is held only until unbind, which nulls it and uses that null to
     * reject a second call.
     */
    private VideoActivity target;

    /**
     * Every lookup searches source, the root view passed in, by id. Each lookup also gets a quoted
     * label naming the field it fills.
     */
    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;
        // play_area_wrapper and play_area are two different ids, bound to separate ViewGroup
        // fields.
        target.playAreaWrapper = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_area_wrapper,
            "field 'playAreaWrapper'",
            ViewGroup.class
        );
        target.playArea = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_area,
            "field 'playArea'",
            ViewGroup.class
        );
        // The chat area and the chat input area use separate ids; the input field itself is bound
        // further down as chatInputView.
        target.chatArea = ViewBinder.findRequiredViewAsType(
            source,
            R.id.chat_area,
            "field 'chatArea'",
            ViewGroup.class
        );
        target.chatInputArea = ViewBinder.findRequiredViewAsType(
            source,
            R.id.chat_input_area,
            "field 'chatInputArea'",
            ViewGroup.class
        );
        // This lookup asks for the custom KeynoteContainer, while the other keynote fields below
        // are asked for as a plain ViewGroup.
        target.keynoteWrapperView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.keynote_wrapper,
            "field 'keynoteWrapperView'",
            KeynoteContainer.class
        );
        // Field and id names cross here: videoContainer takes keynote_container, and
        // keynoteContainer on the next lookup takes keynote_inner_container. When editing either
        // one, match by id, not by name.
        target.videoContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.keynote_container,
            "field 'videoContainer'",
            ViewGroup.class
        );
        target.keynoteContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.keynote_inner_container,
            "field 'keynoteContainer'",
            ViewGroup.class
        );
        // refreshKeynoteContainer and keynoteReloadView use different ids:
        // refresh_keynote_container and keynote_reload.
        target.refreshKeynoteContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.refresh_keynote_container,
            "field 'refreshKeynoteContainer'",
            ViewGroup.class
        );
        // coverContainer comes from the cover_page id. The cover's title, progress, teacher name
        // and time views are bound further down.
        target.coverContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.cover_page,
            "field 'coverContainer'",
            ViewGroup.class
        );
        // Bound with findRequiredView and no class, so the field gets the plain View result. The
        // same form is used for titleBarContainer, landBarBackView, backPortView, barMaskView,
        // topTipContainer, both guide views, both report views, playAreaMask, landBarMoreView,
        // questionSubmitView and micQueueDividerLand.
        target.keynoteReloadView = ViewBinder.findRequiredView(
            source,
            R.id.keynote_reload,
            "field 'keynoteReloadView'"
        );
        // title_bar is bound on its own, and title_bar_land and title_bar_port go to separate
        // RelativeLayout fields. The landscape and portrait bars each have their own back view:
        // land_bar_back and back_port.
        target.titleBarContainer =
            ViewBinder.findRequiredView(source, R.id.title_bar, "field 'titleBarContainer'");
        target.titleBarLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.title_bar_land,
            "field 'titleBarLand'",
            RelativeLayout.class
        );
        // landBarTitle is the only title text bound here, and it belongs to the landscape bar.
        target.landBarTitle = ViewBinder.findRequiredViewAsType(
            source,
            R.id.land_bar_title,
            "field 'landBarTitle'",
            TextView.class
        );
        target.landBarBackView =
            ViewBinder.findRequiredView(source, R.id.land_bar_back, "field 'landBarBackView'");
        target.titleBarPort = ViewBinder.findRequiredViewAsType(
            source,
            R.id.title_bar_port,
            "field 'titleBarPort'",
            RelativeLayout.class
        );
        // bottomBar uses bottom_bar, which is a different id from bottom_bar_container, bound
        // later to bottomBarContainer.
        target.bottomBar = ViewBinder.findRequiredViewAsType(
            source,
            R.id.bottom_bar,
            "field 'bottomBar'",
            ViewGroup.class
        );
        target.backPortView =
            ViewBinder.findRequiredView(source, R.id.back_port, "field 'backPortView'");
        // barMaskView uses video_bar_mask; it is a different view from playAreaMask, which is
        // bound later from play_area_mask.
        target.barMaskView =
            ViewBinder.findRequiredView(source, R.id.video_bar_mask, "field 'barMaskView'");
        // The cover views are asked for as TextView, except coverLoadProgressView, which is asked
        // for as a ProgressBar.
        target.coverEpisodeTitleView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.cover_episode_title,
            "field 'coverEpisodeTitleView'",
            TextView.class
        );
        target.coverLoadProgressView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.cover_load_progress,
            "field 'coverLoadProgressView'",
            ProgressBar.class
        );
        target.coverTeacherNameView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.cover_teacher_name,
            "field 'coverTeacherNameView'",
            TextView.class
        );
        target.coverEpisodeTimeView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.cover_episode_time,
            "field 'coverEpisodeTimeView'",
            TextView.class
        );
        // keynoteView is an ImageView from keynote_view, separate from the keynote containers
        // above.
        target.keynoteView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.keynote_view,
            "field 'keynoteView'",
            ImageView.class
        );
        // chatPortTabs is a SmartTabLayout from the third-party tab library. chatPortContainer, on
        // the next lookup, is an androidx ViewPager from chat_port_main_container.
        target.chatPortTabs = ViewBinder.findRequiredViewAsType(
            source,
            R.id.chat_port_tabs,
            "field 'chatPortTabs'",
            SmartTabLayout.class
        );
        target.chatPortContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.chat_port_main_container,
            "field 'chatPortContainer'",
            ViewPager.class
        );
        target.chatInputView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.chat_input,
            "field 'chatInputView'",
            EditText.class
        );
        // chatSwitchView uses play_chat_switch, whose id does not follow the chat_ prefix of the
        // chat views above it.
        target.chatSwitchView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_chat_switch,
            "field 'chatSwitchView'",
            ImageView.class
        );
        // landRightContainer comes from right_container_land, where the word order differs from
        // the field name.
        target.landRightContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.right_container_land,
            "field 'landRightContainer'",
            ViewGroup.class
        );
        // topTipContainer is a plain View from video_top_tip, and topMessageLandView is a TextView
        // from chat_top_message_land.
        target.topTipContainer =
            ViewBinder.findRequiredView(source, R.id.video_top_tip, "field 'topTipContainer'");
        target.topMessageLandView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.chat_top_message_land,
            "field 'topMessageLandView'",
            TextView.class
        );
        target.landGuideView =
            ViewBinder.findRequiredView(source, R.id.land_play_guide, "field 'landGuideView'");
        target.portGuideView =
            ViewBinder.findRequiredView(source, R.id.port_play_guide, "field 'portGuideView'");
        // The favorite switch has a portrait and a landscape ImageView, each with its own id.
        target.portFavoriteSwitch = ViewBinder.findRequiredViewAsType(
            source,
            R.id.port_favorite_switch,
            "field 'portFavoriteSwitch'",
            ImageView.class
        );
        target.landFavoriteSwitch = ViewBinder.findRequiredViewAsType(
            source,
            R.id.land_favorite_switch,
            "field 'landFavoriteSwitch'",
            ImageView.class
        );
        // The two livecast ids follow different patterns: video_livecast_port and land_livecast.
        target.livecastPort = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_livecast_port,
            "field 'livecastPort'",
            ImageView.class
        );
        target.livecastLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.land_livecast,
            "field 'livecastLand'",
            ImageView.class
        );
        // landLockSwitch is landscape only; no portrait lock view is bound in this class.
        target.landLockSwitch = ViewBinder.findRequiredViewAsType(
            source,
            R.id.land_lock_switch,
            "field 'landLockSwitch'",
            ImageView.class
        );
        // The report views come as a portrait and landscape pair, bound as a plain View from
        // report_port and report_land.
        target.reportPortView =
            ViewBinder.findRequiredView(source, R.id.report_port, "field 'reportPortView'");
        target.reportLandView =
            ViewBinder.findRequiredView(source, R.id.report_land, "field 'reportLandView'");
        target.playAreaMask =
            ViewBinder.findRequiredView(source, R.id.play_area_mask, "field 'playAreaMask'");
        target.landBarMoreView =
            ViewBinder.findRequiredView(source, R.id.land_bar_more, "field 'landBarMoreView'");
        // moreMenu is a ViewGroup from more_menu. brightnessBar, next, is a SeekBar from
        // more_menu_brightness_bar.
        target.moreMenu = ViewBinder.findRequiredViewAsType(
            source,
            R.id.more_menu,
            "field 'moreMenu'",
            ViewGroup.class
        );
        target.brightnessBar = ViewBinder.findRequiredViewAsType(
            source,
            R.id.more_menu_brightness_bar,
            "field 'brightnessBar'",
            SeekBar.class
        );
        // pageRootView is asked for as a RelativeLayout from page_root, not as a generic
        // ViewGroup.
        target.pageRootView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.page_root,
            "field 'pageRootView'",
            RelativeLayout.class
        );
        // topBarContainer and bottomBarContainer are separate from titleBarContainer and bottomBar
        // bound earlier, and use their own ids.
        target.topBarContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.top_bar_container,
            "field 'topBarContainer'",
            ViewGroup.class
        );
        target.bottomBarContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.bottom_bar_container,
            "field 'bottomBarContainer'",
            ViewGroup.class
        );
        // The question views start here: the bar and the options LinearLayout, then the submit
        // view, the summary container and wrapper, the answering text, the users container and
        // text, the rate text and the answers LinearLayout.
        target.questionBar = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_bar,
            "field 'questionBar'",
            ViewGroup.class
        );
        target.questionOptionsContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_options,
            "field 'questionOptionsContainer'",
            LinearLayout.class
        );
        target.questionSubmitView =
            ViewBinder.findRequiredView(source, R.id.video_question_submit, "field 'questionSubmitView'");
        target.questionSummaryContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_summary_container,
            "field 'questionSummaryContainer'",
            ViewGroup.class
        );
        target.questionSummaryWrapper = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_summary_wrapper,
            "field 'questionSummaryWrapper'",
            ViewGroup.class
        );
        target.questionAnsweringView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_answering,
            "field 'questionAnsweringView'",
            TextView.class
        );
        target.questionUsersContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_users_container,
            "field 'questionUsersContainer'",
            ViewGroup.class
        );
        // questionUsersView takes video_question_summary_users, not
        // video_question_users_container, which was bound just above to questionUsersContainer.
        target.questionUsersView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_summary_users,
            "field 'questionUsersView'",
            TextView.class
        );
        target.questionRateView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_summary_rate,
            "field 'questionRateView'",
            TextView.class
        );
        target.questionAnswerContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_question_answers,
            "field 'questionAnswerContainer'",
            LinearLayout.class
        );
        // videoBigView and, further down, videoTeacherView are both asked for as the custom
        // VideoView.
        target.videoBigView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_big_view,
            "field 'videoBigView'",
            VideoView.class
        );
        // The capture switch fields use live_mic_video_land and live_mic_video_port. The big-view
        // switches that follow use video_big_switch_land and video_big_switch_port.
        target.videoCaptureSwitchLandView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.live_mic_video_land,
            "field 'videoCaptureSwitchLandView'",
            ImageView.class
        );
        target.videoCaptureSwitchPortView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.live_mic_video_port,
            "field 'videoCaptureSwitchPortView'",
            ImageView.class
        );
        target.videoBigSwitchLandView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_big_switch_land,
            "field 'videoBigSwitchLandView'",
            ImageView.class
        );
        target.videoBigSwitchPortView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_big_switch_port,
            "field 'videoBigSwitchPortView'",
            ImageView.class
        );
        // The teacher's landscape views start here: the area, a status switch, the teacher video,
        // the name and the online text.
        target.teacherStatusLandArea = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_teacher_area_land,
            "field 'teacherStatusLandArea'",
            ViewGroup.class
        );
        // videoTeacherStatusView comes from mic_teacher_video_little_switch, so its field name and
        // id do not match.
        target.videoTeacherStatusView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_teacher_video_little_switch,
            "field 'videoTeacherStatusView'",
            ImageView.class
        );
        target.videoTeacherView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.video_teacher,
            "field 'videoTeacherView'",
            VideoView.class
        );
        target.teacherNameViewLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_teacher_name_land,
            "field 'teacherNameViewLand'",
            TextView.class
        );
        target.teacherOnlineViewLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_teacher_name_online_land,
            "field 'teacherOnlineViewLand'",
            TextView.class
        );
        // Only landscape views are bound for the student microphone area: the area and the name
        // text.
        target.studentMicAreaLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_student_area_land,
            "field 'studentMicAreaLand'",
            ViewGroup.class
        );
        target.studentNameViewLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_student_name_land,
            "field 'studentNameViewLand'",
            TextView.class
        );
        // The landscape microphone queue has an ImageView switch, a ListView and a plain View
        // divider.
        target.micQueueSwitchViewLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_queue_switch_land,
            "field 'micQueueSwitchViewLand'",
            ImageView.class
        );
        target.micQueueListLand = ViewBinder.findRequiredViewAsType(
            source,
            R.id.mic_queue_land,
            "field 'micQueueListLand'",
            ListView.class
        );
        target.micQueueDividerLand = ViewBinder.findRequiredView(
            source,
            R.id.mic_queue_land_divider,
            "field 'micQueueDividerLand'"
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        // target is read and nulled before any field is cleared, so a repeated call fails here
        // without touching the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Each assignment drops the activity's reference to one bound view, in the same order the
        // constructor binds them.
        target.playAreaWrapper = null;
        target.playArea = null;
        target.chatArea = null;
        target.chatInputArea = null;
        target.keynoteWrapperView = null;
        target.videoContainer = null;
        target.keynoteContainer = null;
        target.refreshKeynoteContainer = null;
        target.coverContainer = null;
        target.keynoteReloadView = null;
        target.titleBarContainer = null;
        target.titleBarLand = null;
        target.landBarTitle = null;
        target.landBarBackView = null;
        target.titleBarPort = null;
        target.bottomBar = null;
        target.backPortView = null;
        target.barMaskView = null;
        target.coverEpisodeTitleView = null;
        target.coverLoadProgressView = null;
        target.coverTeacherNameView = null;
        target.coverEpisodeTimeView = null;
        target.keynoteView = null;
        target.chatPortTabs = null;
        target.chatPortContainer = null;
        target.chatInputView = null;
        target.chatSwitchView = null;
        target.landRightContainer = null;
        target.topTipContainer = null;
        target.topMessageLandView = null;
        target.landGuideView = null;
        target.portGuideView = null;
        target.portFavoriteSwitch = null;
        target.landFavoriteSwitch = null;
        target.livecastPort = null;
        target.livecastLand = null;
        target.landLockSwitch = null;
        target.reportPortView = null;
        target.reportLandView = null;
        target.playAreaMask = null;
        target.landBarMoreView = null;
        target.moreMenu = null;
        target.brightnessBar = null;
        target.pageRootView = null;
        target.topBarContainer = null;
        target.bottomBarContainer = null;
        target.questionBar = null;
        target.questionOptionsContainer = null;
        target.questionSubmitView = null;
        target.questionSummaryContainer = null;
        target.questionSummaryWrapper = null;
        target.questionAnsweringView = null;
        target.questionUsersContainer = null;
        target.questionUsersView = null;
        target.questionRateView = null;
        target.questionAnswerContainer = null;
        target.videoBigView = null;
        target.videoCaptureSwitchLandView = null;
        target.videoCaptureSwitchPortView = null;
        target.videoBigSwitchLandView = null;
        target.videoBigSwitchPortView = null;
        target.teacherStatusLandArea = null;
        target.videoTeacherStatusView = null;
        target.videoTeacherView = null;
        target.teacherNameViewLand = null;
        target.teacherOnlineViewLand = null;
        target.studentMicAreaLand = null;
        target.studentNameViewLand = null;
        target.micQueueSwitchViewLand = null;
        target.micQueueListLand = null;
        target.micQueueDividerLand = null;
    }
}
