/*
 * Shows one lecture's details in three switchable tabs: an HTML description in a web view, a list
 * of episodes and a list of teachers. The lecture, course prefix and optional initial tab come
 * from the fragment arguments, or from saved state when there are none. onLoad wires tab clicks
 * and adapters in setupViews and then shows the description tab. Each tab click sets one of three
 * selection flags and calls the matching select method, which recolors the tab headers and shows
 * that tab's content view. The flags feed canScrollUp, and episode or teacher rows lead to player
 * or teacher pages through the router.
 */
package com.vallenix.android.ke.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.adapter.TeacherItemView;
import com.vallenix.android.ke.ui.container.StickyLayout;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.nio.charset.StandardCharsets;

import unnamed.BaseListAdapter;
import unnamed.EventLogger;
import unnamed.LectureNavigator;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.DisplayUtils;

/**
 * Implements StickyLayout.ScrollChecker through canScrollUp, which reports whether the content of
 * the selected tab is at its top.
 */
public class LectureDetailFragment extends com.vallenix.android.ke.fragment.BaseFragment implements StickyLayout.ScrollChecker {

    @BindView
    TextView tabDescText;
    @BindView
    View tabDescDivider;
    @BindView
    FbWebView descContentView;

    @BindView
    TextView tabEpisodeText;
    @BindView
    View tabEpisodeDivider;
    @BindView
    ListView episodeContentView;

    @BindView
    TextView tabTeacherText;
    @BindView
    View tabTeacherDivider;
    @BindView
    ListView teacherContentView;

    @BindView
    View tabDescView;
    @BindView
    View tabEpisodeView;
    @BindView
    View tabTeacherView;

    /**
     * Kept as a field because the teacher row click listener reads the tapped Teacher back from it
     * by position.
     */
    private LectureDetailFragment.TeacherAdapter teacherAdapter;
    private String coursePrefix;
    private int textColor;
    private int highlightColor;
    /**
     * Set once the description HTML has been handed to the web view, so later returns to the
     * description tab only change visibility.
     */
    private boolean descLoaded = false;
    /**
     * These three flags record which tab was last clicked, and every tab click leaves exactly one
     * of them true. They start on the description tab, and canScrollUp reads them.
     */
    private boolean descTabSelected = true;
    private boolean teacherTabSelected = false;
    private boolean episodeTabSelected = false;


    private Lecture lecture;
    /**
     * 0: 默认打开全程班详情页。1：打开全程班详情页且直接打开选集tab选项页
     */
    private int initialTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over saved state: the saved bundle is read only when the
        // fragment has no arguments.
        Bundle args = getArguments();
        if (args != null) {
            restoreArguments(args);
        } else if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }

        // Both colors are resolved once here. Every select method reuses them, highlightColor for
        // the active header and textColor for the two inactive ones.
        textColor = getResources().getColor(R.color.black_default);
        highlightColor = getResources().getColor(R.color.main_color);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match restoreArguments, so a fragment recreated without arguments gets its
        // prefix and lecture back.
        outState.putString("keCourseSetPrefix", coursePrefix);
        outState.putParcelable("lecture", lecture);
    }

    private void restoreArguments(Bundle bundle) {
        coursePrefix = bundle.getString("keCourseSetPrefix");
        lecture = bundle.getParcelable("lecture");
        initialTab = bundle.getInt("key.initial.select.tab");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The episode list is filled as soon as the activity exists. setupViews also builds an
        // adapter from the same episodes and replaces whichever adapter is set at that point.
        EpisodeAdapter episodesAdapter = new EpisodeAdapter(getActivity());
        episodesAdapter.setItems(lecture.getEpisodes());
        episodeContentView.setAdapter(episodesAdapter);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The views are wired first so the web view client is in place before selectDescTab loads
        // the description HTML.
        setupViews();
        selectDescTab(tabDescView);
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lecture_detail, container, false);
    }

    /**
     * The three tab listeners are set before the lecture null check, so tab switching works even
     * without a lecture. The adapters, teacher clicks and web view client all need a lecture.
     */
    private void setupViews() {
        tabDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are updated before the content switch so canScrollUp matches the tab
                // that is now shown. The same order holds in the other two tab listeners.
                descTabSelected = true;
                episodeTabSelected = false;
                teacherTabSelected = false;
                selectDescTab(v);
                EventLogger.getInstance().logEvent(getActivity(), "fb_lecture_detail_introduce");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (lecture.isCanAudition()) {
            EventLogger.logEvent(20012002L);
            Drawable drawable = getResources().getDrawable(R.drawable.ke_icon_support_trial);
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // to its intrinsic size first. The icon then sits right of the episode tab label
            // whenever the lecture allows trial.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tabEpisodeText.setCompoundDrawables(null, null, drawable, null);
            tabEpisodeText.setCompoundDrawablePadding(DisplayUtils.dp2px(3));
        }

        tabEpisodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                episodeTabSelected = true;
                teacherTabSelected = false;
                descTabSelected = false;
                selectEpisodeTab(v);
                EventLogger.getInstance().logEvent(getActivity(), "fb_lecture_detail_time");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tabTeacherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherTabSelected = true;
                episodeTabSelected = false;
                descTabSelected = false;
                selectTeacherTab(v);
                EventLogger.getInstance().logEvent(getActivity(), "fb_lecture_detail_teacher");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (lecture == null) {
            return;
        }
        EpisodeAdapter episodesAdapter = new EpisodeAdapter(getActivity());
        episodesAdapter.setItems(lecture.getEpisodes());
        episodeContentView.setAdapter(episodesAdapter);

        teacherAdapter = new TeacherAdapter(getActivity());
        teacherAdapter.setItems(lecture.getTeachers());
        teacherContentView.setAdapter(teacherAdapter);
        // Tapping a teacher row opens that teacher's lecture list under the same course prefix.
        teacherContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventLogger.getInstance().logEvent(getActivity(), "fb_lecture_teacher_history_class");
                Teacher teacher = teacherAdapter.getItem(position);
                LectureNavigator.openTeacherLectures(getActivity(), coursePrefix, teacher);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Link taps inside the description are offered to the app router. Returning its result
        // keeps the web view in place when the router handles the URL, and lets the web view load
        // the URL itself otherwise.
        descContentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return routeUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return routeUrl(request.getUrl().toString());
                }
                return false;
            }

            private boolean routeUrl(String urlString) {
                return Router.getInstance().open(getActivity(), urlString);
            }
        });
        // With initialTab 1, the episode tab is selected after a 200 ms delay by a simulated
        // click, so the flags and logging follow the normal click path.
        if (1 == initialTab) {
            tabEpisodeView.postDelayed(() -> autoSelectEpisodeTab(), 200);
        }

    }

    private void autoSelectEpisodeTab() {
        // The delayed post can run after the view was destroyed and its views unbound.
        if (tabEpisodeView == null) {
            return;
        }
        EventLogger.logEvent(20012003L);
        // performClick runs the episode tab listener installed in setupViews.
        tabEpisodeView.performClick();
    }

    /**
     * Each select method highlights its own header and divider, dims the other two and then shows
     * its content. The View argument is not read.
     */
    public void selectDescTab(View v) {
        tabDescText.setTextColor(highlightColor);
        tabDescDivider.setVisibility(View.VISIBLE);
        tabEpisodeText.setTextColor(textColor);
        tabEpisodeDivider.setVisibility(View.INVISIBLE);
        tabTeacherText.setTextColor(textColor);
        tabTeacherDivider.setVisibility(View.INVISIBLE);
        showDescContent();
    }

    public void selectEpisodeTab(View v) {
        tabEpisodeText.setTextColor(highlightColor);
        tabEpisodeDivider.setVisibility(View.VISIBLE);
        tabDescText.setTextColor(textColor);
        tabDescDivider.setVisibility(View.INVISIBLE);
        tabTeacherText.setTextColor(textColor);
        tabTeacherDivider.setVisibility(View.INVISIBLE);
        showEpisodeContent();
    }

    public void selectTeacherTab(View v) {
        tabTeacherText.setTextColor(highlightColor);
        tabTeacherDivider.setVisibility(View.VISIBLE);
        tabDescText.setTextColor(textColor);
        tabDescDivider.setVisibility(View.INVISIBLE);
        tabEpisodeText.setTextColor(textColor);
        tabEpisodeDivider.setVisibility(View.INVISIBLE);
        showTeacherContent();
    }

    private void showDescContent() {
        descContentView.setVisibility(View.VISIBLE);
        episodeContentView.setVisibility(View.INVISIBLE);
        teacherContentView.setVisibility(View.INVISIBLE);

        if (lecture == null) {
            return;
        }

        // The description HTML is built and loaded only on the first showing. Later calls keep the
        // page that is already rendered, along with its scroll position.
        if (descLoaded) {
            return;
        }

        descLoaded = true;
        String descHtml = buildDescHtml();
        // NO_WRAP yields Base64 without line breaks. Together with the "base64" encoding argument,
        // this lets loadData take the UTF-8 bytes unchanged, so characters such as '#', '%' or
        // non-ASCII text need no percent-encoding.
        String encodedHtml = Base64.encodeToString(descHtml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        descContentView.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
        // The analytics helper receives the same three arguments as the loadData call above.
        SensorsDataAutoTrackHelper.loadData2(descContentView, encodedHtml, "text/html; charset=UTF-8", "base64");
        EventLogger.getInstance().logEvent(getActivity(), "lecture_detail_intro");
    }

    private void showEpisodeContent() {
        episodeContentView.setVisibility(View.VISIBLE);
        // Unlike the other two switches, this one uses GONE, which takes the hidden views out of
        // the layout instead of only hiding them.
        descContentView.setVisibility(View.GONE);
        teacherContentView.setVisibility(View.GONE);
        EventLogger.getInstance().logEvent(getActivity(), "lecture_detail_episodes");
    }

    private void showTeacherContent() {
        teacherContentView.setVisibility(View.VISIBLE);
        descContentView.setVisibility(View.INVISIBLE);
        episodeContentView.setVisibility(View.INVISIBLE);
        EventLogger.getInstance().logEvent(getActivity(), "lecture_detail_teacher");
    }

    /**
     * Wraps lecture.getDesc() in a minimal UTF-8 page with a device-width viewport, then rewrites
     * sizes. Every quoted pixel width becomes 100% and every quoted pixel height is dropped, so
     * <img width="640px" height="480px"> becomes <img width="100%" >. Only the quoted "NNNpx" form
     * matches; width="640" or CSS widths stay as they are.
     */
    private String buildDescHtml() {
        if (lecture == null) {
            return "";
        }
        String descHtml = String.format("<html>" +
                "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "</head>" +
                "<body>%s</body>" +
                "<html>", lecture.getDesc())
                .replaceAll("width=\"[0-9]+px\"", "width=\"100%\"")
                .replaceAll("height=\"[0-9]+px\"", "");
        return descHtml;
    }

    @Override
    public boolean canScrollUp(MotionEvent ev) {
        // Returns true only when the selected tab's content is at its top. For the web view that
        // means scrollY is 0; for a list, the first visible row must be position 0 with its top
        // edge at or below the list top. An empty list has no child 0 and gives false.
        if (descTabSelected && descContentView.getScrollY() == 0) {
            return true;

        } else if (episodeTabSelected && episodeContentView.getFirstVisiblePosition() == 0) {
            // Position 0 being first visible is not enough. A partly scrolled first row has a
            // negative top, such as -12, and that case falls through to false.
            View childAt = episodeContentView.getChildAt(0);
            if (childAt != null && childAt.getTop() >= 0) {
                return true;
            }


        } else if (teacherTabSelected && teacherContentView.getFirstVisiblePosition() == 0) {
            View childAt = teacherContentView.getChildAt(0);
            if (childAt != null && childAt.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Its rows are TeacherItemView instances built in code rather than inflated, each bound to the
     * Teacher at its position.
     */
    public class TeacherAdapter extends BaseListAdapter<Teacher> {

        public TeacherAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.adapter_lecture_teacher;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new TeacherItemView(context);
        }

        @Override
        public void bindView(int position, View view) {
            TeacherItemView itemView = (TeacherItemView) view;
            itemView.bind(getItem(position));
        }
    }

    public class EpisodeAdapter extends BaseListAdapter<Episode> {

        public EpisodeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.adapter_lecture_episode;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_lecture_episode, parent, false);
        }

        @Override
        public void bindView(int position, View view) {
            // Each row shows the formatted time, a trial button, a title and a tag that is visible
            // only when teachChannel is -1.
            final Episode episode = getItem(position);
            ((TextView) view.findViewById(R.id.episode_time)).setText(formatEpisodeTime(episode));
            TextView title = (TextView) view.findViewById(R.id.episode_title);
            TextView trialPlay = (TextView) view.findViewById(R.id.trial_play_btn);

            if (episode.isCanAudition()) {
                // This is logged every time a trial-capable row is bound, so scrolling the same
                // row back into view logs it again.
                EventLogger.logEvent(20012004L);
            }
            trialPlay.setVisibility(episode.isCanAudition() ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, even for rows whose button is GONE. It captures
            // this row's episode, so a recycled view always opens the episode it currently shows.
            trialPlay.setOnClickListener(v -> openEpisodePlayer(episode, v));

            // The title gets a teacher prefix only when a teacher with a non-empty name exists.
            // Name N and title T give "N - T"; otherwise the title is just T.
            String titleStr = "";
            if (episode.getTeacher() != null && !StringUtils.isEmpty(episode.getTeacher().getName())) {
                titleStr += episode.getTeacher().getName() + " - ";
            }
            titleStr += episode.getTitle();
            title.setText(titleStr);

            //是否线下课标签
            ImageView xianxiaTag = view.findViewById(R.id.tag_xianxia);
            if (episode.getTeachChannel() == -1) {
                xianxiaTag.setVisibility(View.VISIBLE);
            } else {
                xianxiaTag.setVisibility(View.GONE);
            }

        }

        /**
         * Opens the trial playback route for an episode, with download and favorite off, episode
         * type 0 and "isTrail" true. watchedProgress is the watched length from the episode's
         * watch record, or -1 when the episode has none.
         */
        private void openEpisodePlayer(Episode episode, View v) {
            EventLogger.logEvent(20012005L);
            int type = 0;
            boolean downloadEnable = false;
            boolean favoriteEnable = false;
            int watchedProgress;
            if (episode.getEpisodeWatch() == null) {
                watchedProgress = -1;
            } else {
                watchedProgress = episode.getEpisodeWatch().getWatchedLength();
            }
            // Media type 0 opens the lecture episode video route: prefix "p", lecture 12 and
            // episode 34 give "/p/lecture/12/episode/34/video". Type 1 opens "/p/video/replay/34"
            // and passes the lecture id and the whole episode as extras. Any other type opens
            // nothing, although the click is still tracked.
            if (episode.getMediaType() == 0) {
                String url = String.format("/%s/lecture/%s/episode/%s/video",
                        coursePrefix, lecture.getId(), episode.getId());
                Router.getInstance().open(getActivity(), new RouteRequest.Builder().setPath(url)
                        .extra("downloadEnable", downloadEnable)
                        .extra("favoriteEnable", favoriteEnable)
                        .extra("episodeType", type)
                        .extra("watchedProgress", watchedProgress)
                        .extra("isFromDownload", false)
                        .extra("bizType", episode.getBizType())
                        .extra("isTrail", true)
                        .build());
            } else if (1 == episode.getMediaType()) {
                String url = String.format("/%s/video/replay/%s",
                        coursePrefix, episode.getId());
                Router.getInstance().open(getActivity(), new RouteRequest.Builder().setPath(url)
                        .extra("lectureId", lecture.getId())
                        .extra("episodeType", type)
                        .extra("episode", episode)
                        .extra("bizType", episode.getBizType())
                        .extra("watchedProgress", watchedProgress)
                        .extra("favoriteEnable", favoriteEnable)
                        .extra("isTrail", true)
                        .build()
                );
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * The result is the start date, six spaces, then the start and end clock times joined by "
         * - ". The exact formats come from TimeFormatter.
         */
        private final String formatEpisodeTime(Episode episode) {
            return String.format("%s      %s - %s", TimeFormatter.formatDate(episode.getStartTime()),
                    TimeFormatter.formatClock(episode.getStartTime()),
                    TimeFormatter.formatClock(episode.getEndTime()));
        }
    }
}
