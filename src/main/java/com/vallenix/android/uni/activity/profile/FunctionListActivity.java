/*
 * Drives the function list screen: a fixed set of practice rows whose visibility comes from the
 * course config and remote flags, plus a block of sprint rows keyed by server menu ids 10 to 15.
 * onCreate binds views and sets static visibility once, while each onResume starts a fresh
 * HomeMenuCall and RunningJamsLoadTask and redraws sprints from the last menu it has. The menu
 * call stores homeMenu and calls refreshSprints; the jams task fills runningJams and the max jam
 * ids that decide the new-mark badges. The mock-exam row runs MkdsEntryTask behind a loading
 * dialog, which a DIALOG_CANCELED broadcast can abort, and onDestroy cancels all three pending
 * jobs.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.guide.TemplatePracticeGuideActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.protal.HomeMenu;
import com.vallenix.android.uni.data.protal.SprintMenuItem;
import com.vallenix.android.servant.api.portal.GetHomeMenuApi;
import com.vallenix.android.gwy.mkds.data.RunningJams;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.logic.RemoteConfigLogic;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.DisplayUtils;
import unnamed.EventLogger;
import unnamed.MkdsPrefs;
import unnamed.PageRouter;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.StatsTracker;
import unnamed.UiUtils;
import com.vallenix.android.gwy.mkds.data.RunningJam;
import unnamed.JamRunningLoader;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;
import unnamed.JamBriefApi;
import unnamed.JamBriefCache;

public class FunctionListActivity extends BaseActivity implements View.OnClickListener {

    private BackAndFinishBar titleBar;

    private ProfileItem giantItem;

    private ProfileItem practiceItem;

    private ProfileItem templateItem;

    /**
     * Package-private so RunningJamsLoadTask can show or hide its new mark.
     */
    ProfileItem mkdsItem;

    private ProfileItem mijuanItem;

    /**
     * Package-private for the same reason as mkdsItem: the jams task toggles its badge.
     */
    ProfileItem forecastItem;

    private ProfileItem miItem;

    private ProfileItem reItem;

    private ProfileItem daGangItem;

    private ProfileItem mingItem;

    private ProfileItem pinItem;

    private ProfileItem zhuanItem;

    /**
     * Container of the six sprint rows; hidden whenever no sprint row ends up visible.
     */
    private ViewGroup sprintBlock;

    /**
     * Null until the first HomeMenuCall succeeds; refreshSprints and openSprint return early while
     * it is null.
     */
    HomeMenu homeMenu;
    private CourseConfig courseConfig;
    /**
     * At most one entry task is tracked: a click cancels the previous one, and DIALOG_CANCELED or
     * onDestroy cancels the current one.
     */
    private AsyncTask mkdsTask;
    /**
     * Holds the jams task started by the latest onResume, cancelled in onDestroy.
     */
    private AsyncTask loadTask;

    private GetHomeMenuApi menuCall;

    /**
     * Filled by RunningJamsLoadTask, or loaded on demand by MkdsEntryTask if still null when the
     * mock-exam row is tapped.
     */
    RunningJams runningJams;
    /**
     * Highest id among running jams with status 10, starting at 0 and only growing; compared with
     * the seen id in MkdsPrefs to set the badge, and stored as seen when the row is tapped.
     */
    int maxRunningJamId;
    /**
     * Same rule as maxRunningJamId, but over the forecast list and the seen forecast id.
     */
    int maxForecastJamId;

    /**
     * Maps server sprint menu ids to their rows; refreshSprints looks rows up by
     * SprintMenuItem.getMenuId, and onClick passes the same ids back to openSprint, so both must
     * stay in step with the put calls below.
     */
    private Map<Integer, ProfileItem> menuItemMap = new HashMap<Integer, ProfileItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventLogger.getInstance().logEvent(getActivity(), "fb_func_pageview");
        // Built once per screen: hasGiant decides the giant row and getId is the course id
        // openSprint uses.
        courseConfig = CourseConfig.buildConfig(CourseManager.getInstance().getCurrCourse());

        titleBar = (BackAndFinishBar) findViewById(R.id.titleBar);
        titleBar.setRightText(getString(R.string.functions_search));
        titleBar.setRightTextSize(16);
        final int padding = DisplayUtils.dp2px(5);
        // Only the right padding changes to 5 dp; left uses the navigation bar default and top and
        // bottom are kept.
        titleBar.setPadding(NavigationBar.DEFAULT_PADDING, titleBar.getPaddingTop(),
                padding, titleBar.getPaddingBottom());
        // The right-hand text acts as a search button: tapping it reaches
        // SearchClickListener.onFinish, which logs and opens search.
        titleBar.setDelegate(new SearchClickListener(this));

        giantItem = (ProfileItem) findViewById(R.id.funcGiant);
        practiceItem = (ProfileItem) findViewById(R.id.funcPractice);
        templateItem = (ProfileItem) findViewById(R.id.funcTemplate);
        mkdsItem = (ProfileItem) findViewById(R.id.funcMkds);
        mijuanItem = (ProfileItem) findViewById(R.id.funcMijuan);
        forecastItem = (ProfileItem) findViewById(R.id.funcForecast);
        miItem = (ProfileItem) findViewById(R.id.funcMi);
        reItem = (ProfileItem) findViewById(R.id.funcRe);
        daGangItem = (ProfileItem) findViewById(R.id.funcDaGang);
        mingItem = (ProfileItem) findViewById(R.id.funcMing);
        pinItem = (ProfileItem) findViewById(R.id.funcPin);
        zhuanItem = (ProfileItem) findViewById(R.id.funcZhuan);
        sprintBlock = (ViewGroup) findViewById(R.id.sprint_item_block);

        menuItemMap.put(10, miItem);
        menuItemMap.put(11, reItem);
        menuItemMap.put(12, daGangItem);
        menuItemMap.put(13, mingItem);
        menuItemMap.put(14, pinItem);
        menuItemMap.put(15, zhuanItem);

        // Sprint rows get no listener here; refreshSprints assigns theirs once the menu arrives.
        giantItem.setOnClickListener(this);
        practiceItem.setOnClickListener(this);
        templateItem.setOnClickListener(this);
        mkdsItem.setOnClickListener(this);
        mijuanItem.setOnClickListener(this);
        forecastItem.setOnClickListener(this);

        // When isMianShi is true the giant row is relabelled here and in onClick, and the template
        // row is hidden below.
        boolean isMianShi = AppContext.getInstance().getCourse().isMianshi();
        if(isMianShi) {
            giantItem.setName("题型分类");
        }
        boolean showMkds = RemoteConfigLogic.getInstance().isMkdsEnable();
        boolean showForecast = RemoteConfigLogic.getInstance().isForecastEnable();
        boolean showMijuan = RemoteConfigLogic.getInstance().isDujiaMijuanEnable();
        boolean showGroupTest = !isMianShi;

        setViewVisible(giantItem, courseConfig.hasGiant());
        setViewVisible(mkdsItem, showMkds);
        setViewVisible(mijuanItem, showMijuan);
        setViewVisible(forecastItem, showForecast);
        setViewVisible(templateItem, showGroupTest);

        //最后一个显示的需要隐藏分割线
        ProfileItem toHideDivider = practiceItem;
        // The first enabled row in this chain loses its divider, e.g. forecast off and mijuan on
        // hides mijuanItem's divider; with all four off, practiceItem keeps the role.
        if(showForecast) {
            toHideDivider = forecastItem;
        } else if(showMijuan) {
            toHideDivider = mijuanItem;
        } else if(showMkds) {
            toHideDivider = mkdsItem;
        } else if(showGroupTest) {
            toHideDivider = templateItem;
        }
        toHideDivider.setDividerVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops a request left from an earlier resume before issuing a new one for the current
        // course id.
        if (menuCall != null) {
            menuCall.cancel();
        }

        menuCall = new HomeMenuCall(this, AppContext.getInstance().getCourseId());
        menuCall.call(getActivity());

        // Reloads jams on every return so badges reflect seen ids stored by the clicks below.
        loadTask = new RunningJamsLoadTask(this).execute();

        // Redraws from the menu kept from a previous resume; on the first resume homeMenu is null
        // so this returns, and HomeMenuCall redraws once data arrives.
        refreshSprints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel(true) on an AsyncTask means onCancelled runs instead of onPostExecute, so no
        // badge update or navigation happens after destroy.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (mkdsTask != null) {
            mkdsTask.cancel(true);
        }

        if (menuCall != null) {
            menuCall.cancel();
        }
    }

    @Override
    public final BroadcastConfig onCreateBroadcastConfig() {
        // Registering DIALOG_CANCELED is what lets onBroadcast below receive it.
        return super.onCreateBroadcastConfig().register("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if("DIALOG_CANCELED".equals(intent.getAction())) {
            // Cancelling keeps MkdsEntryTask.onPostExecute from running, so no mock-exam page
            // opens after the loading dialog is dismissed.
            if (mkdsTask != null) {
                mkdsTask.cancel(true);
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_function_list;
    }

    /**
     * Each sprint falls into one of three cases: open and free rows route through onClick to
     * openSprint; open but unpaid rows show SprintNotPaidDialog and are drawn at half alpha;
     * closed rows get a no-op listener, half alpha and are hidden.
     */
    final void refreshSprints() {
        if (homeMenu == null) {
            return;
        }

        // A missing or empty sprint list hides the whole block.
        if (homeMenu.getSprints() == null || homeMenu.getSprints().length == 0) {
            sprintBlock.setVisibility(View.GONE);
        } else {
            ProfileItem previousItem = null;
            boolean hasVisible = false;
            for (int i = 0; i < homeMenu.getSprints().length; i++) {
                final SprintMenuItem sprint = homeMenu.getSprints()[i];
                final ProfileItem item = menuItemMap.get(sprint.getMenuId());
                if (sprint.isOpen()) {
                    if(sprint.isFree()) {
                        item.setOnClickListener(this);
                    } else {
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.showDialog(SprintNotPaidDialog.class, SprintNotPaidDialog.createArgs(sprint.getName()));
                            }
                        });
                        UiUtils.setAlpha(item, 0.5f);
                    }
                    item.setName(sprint.getName());
                    item.setVisibility(View.VISIBLE);
                    hasVisible = true;
                    // Tracks the last visible row so only it loses its divider, e.g. ids 10 open,
                    // 11 closed, 12 open leaves row 12 without one.
                    previousItem = item;
                } else {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    UiUtils.setAlpha(item, 0.5f);
                    item.setName("即将上线");
                    item.setVisibility(View.GONE);
                }
            }

            if (previousItem != null) {
                previousItem.setDividerVisible(false);
            }
            // The block shows only if at least one sprint was open; all closed hides it even
            // though rows were updated.
            if (hasVisible) {
                sprintBlock.setVisibility(View.VISIBLE);
            } else {
                sprintBlock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no space in the list.
     */
    private static void setViewVisible(View view, boolean visible){
        if(visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        // Course id read fresh on each click and passed to every destination.
        int tiCaiId = AppContext.getInstance().getCourseId();
        switch (view.getId()) {
            case R.id.funcPractice:
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_func_paper_test");
                ActivityUtils.toPapers(getActivity(), tiCaiId);
                break;
            case R.id.funcGiant:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_giant");
                boolean isMianShi = AppContext.getInstance().getCourse().isMianshi();
                if (isMianShi) {
                    ActivityUtils.toGiant(getActivity(), tiCaiId, "题型分类");
                } else {
                    ActivityUtils.toGiant(getActivity(), tiCaiId, "");
                }
                break;
            case R.id.funcTemplate:
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_func_group_test");
                // The guide screen is shown until the user has acknowledged it; afterwards the row
                // goes straight to a template exercise.
                if (CommonLogic.getInstance().isTemplatePracticeGuideIKnow()) {
                    ActivityUtils.toQuestion(getActivity(), tiCaiId, CreateExerciseApi.CreateExerciseForm.genTemplateForm(), 5);
                } else {
                    ActivityUtils.toActivityWithCourseId(getActivity(), TemplatePracticeGuideActivity.class, tiCaiId);
                }
                break;
            case R.id.funcMkds:
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_func_mkds");

                // The badge state is logged before it is cleared, since hideNewMark changes what
                // hasNewMark returns.
                if(mkdsItem.hasNewMark()) {
                    StatsTracker.getInstance().logEvent("mkds_exam", "open", "with_new_mark");
                }else{
                    StatsTracker.getInstance().logEvent("mkds_exam", "open", "without_mark");
                }

                if (mkdsItem.hasNewMark()) {
                    mkdsItem.hideNewMark();
                    // Storing the current max as seen keeps RunningJamsLoadTask from showing the
                    // badge again until a higher status-10 jam id appears.
                    MkdsPrefs.getInstance().setSeenMkdsJamId(maxRunningJamId);
                }

                // The loading dialog is dismissed by MkdsEntryTask.onPostExecute; cancelling the
                // older task first means only the newest one resolves.
                dialogManager.showDialog(LoadingDataDialog.class, null);
                if (mkdsTask != null) {
                    mkdsTask.cancel(true);
                }
                mkdsTask = new MkdsEntryTask(this).execute();
                break;
            case R.id.funcForecast:
                StatsTracker.getInstance().logEvent("test_point", "open", "");

                if(forecastItem.hasNewMark()) {
                    forecastItem.hideNewMark();
                    // Same seen-id rule as the mock-exam row, using maxForecastJamId.
                    MkdsPrefs.getInstance().setSeenForecastJamId(maxForecastJamId);
                }
                PageRouter.toForecast(getActivity(), "from.function.forecast");
                break;
            case R.id.funcMijuan:
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_func_mijuan");
                // Fully qualified because another ActivityUtils is already imported.
                com.vallenix.android.uni.feature.mijuan.ActivityUtils.toMijuanDetail(this);
                break;
            case R.id.funcMi:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_mijuan");
                // Each sprint row passes the menu id it was registered under in menuItemMap.
                openSprint(10);
                break;
            case R.id.funcRe:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_redian");
                openSprint(11);
                break;
            case R.id.funcDaGang:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_dagang");
                openSprint(12);
                break;
            case R.id.funcMing:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_mingshi");
                openSprint(13);
                break;
            case R.id.funcPin:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_pin");
                openSprint(14);
                break;
            case R.id.funcZhuan:
                EventLogger.getInstance().logEvent(getBaseContext(), "func_list_zhuan");
                openSprint(15);
                break;
        }
    }

    /**
     * Every sprint with a matching id is handled, as the loop does not stop at the first match;
     * types that are neither paper nor keypoint do nothing.
     */
    private void openSprint(final int menuId) {
        if (homeMenu == null) {
            return;
        }
        for (SprintMenuItem item : homeMenu.getSprints()) {
            if (menuId == item.getMenuId()) {
                if (item.isPaperType()) {
                    ActivityUtils.toSprintPapers(getActivity(), courseConfig.getId(), item);
                } else if (item.isKeypointType()) {
                    // A keypoint sprint with this exact name shows its guide until acknowledged;
                    // all other keypoint sprints open a sprint exercise directly.
                    if ("热点常识".equals(item.getName()) && !CommonLogic.getInstance().isPoliticsHotGuideIKnow()) {
                        ActivityUtils.toPoliticsHotGuide(getActivity(), courseConfig.getId(), item.getType(), item.getId());
                    } else {
                        ActivityUtils.toQuestion(getActivity(), courseConfig.getId(),
                                CreateExerciseApi.CreateExerciseForm.genSprintForm(item.getType(), item.getId()));
                    }
                }
            }
        }
    }

    /**
     * Reads the sprint name from the "name" argument, so it must be shown with args from
     * createArgs; the fixed suffix is appended and there is no title.
     */
    public static final class SprintNotPaidDialog extends AlertDialogFragment {
        @Override
        protected final String getMessage() {
            final String label = "为付费模块，请续费后使用~";
            return getArguments().getString("name") + label;
        }

        @Override
        protected final String getTitle() {
            return null;
        }

        public static Bundle createArgs(final String name) {
            final Bundle args = new Bundle();
            args.putString("name", name);
            return args;
        }
    }

    /**
     * Keeps the activity so a successful response can store homeMenu and redraw the sprint block
     * at once.
     */
    static final class HomeMenuCall extends GetHomeMenuApi {

        private FunctionListActivity activity;

        HomeMenuCall(FunctionListActivity activity, int courseId) {
            super(courseId);
            this.activity = activity;
        }

        @Override
        protected final void onSuccess(HomeMenu data) {
            super.onSuccess(data);
            this.activity.homeMenu = data;

            this.activity.refreshSprints();
        }
    }

    /**
     * Loads running jams off the main thread, then sets the mock-exam and forecast badges from
     * them on the main thread.
     */
    static final class RunningJamsLoadTask extends AsyncTask {

        private FunctionListActivity activity;

        RunningJamsLoadTask(FunctionListActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadRunningJams();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // loadRunningJams always returns a Boolean, so this cast holds.
            Boolean loaded = (Boolean) result;
            super.onPostExecute(loaded);
            if (loaded) {
                // Only status-10 jams count, e.g. ids 7 (status 10) and 9 (status 11) with seen id
                // 5 give max 7 > 5 and the badge shows; an empty list hides it.
                if(this.activity.runningJams.getRunning().size() != 0) {
                    for (RunningJam runningJam : this.activity.runningJams.getRunning()) {
                        if(runningJam.getStatus() == 10) {
                            int jamId = runningJam.getId();
                            if(jamId > this.activity.maxRunningJamId) {
                                this.activity.maxRunningJamId = jamId;
                            }
                        }
                    }
                    if(this.activity.maxRunningJamId > MkdsPrefs.getInstance().getSeenMkdsJamId()) {
                        this.activity.mkdsItem.showNewMark();
                    } else {
                        this.activity.mkdsItem.hideNewMark();
                    }
                }else{
                    this.activity.mkdsItem.hideNewMark();
                }

                //展示测试打点红点
                if(this.activity.runningJams.getForecastRunning().size() != 0) {
                    for (RunningJam runningJam : this.activity.runningJams.getForecastRunning()) {
                        if(runningJam.getStatus() == 10) {
                            int jamId = runningJam.getId();
                            if(jamId > this.activity.maxForecastJamId) {
                                this.activity.maxForecastJamId = jamId;
                            }
                        }
                    }
                    if(this.activity.maxForecastJamId > MkdsPrefs.getInstance().getSeenForecastJamId()) {
                        this.activity.forecastItem.showNewMark();
                    }else{
                        this.activity.forecastItem.hideNewMark();
                    }
                }
            }
        }

        /**
         * False when the loader returns null or throws; on an exception the assignment does not
         * happen, so the previous runningJams value stays.
         */
        private Boolean loadRunningJams() {
            boolean loaded = true;
            try {
                this.activity.runningJams = JamRunningLoader.getInstance().load(this.activity.getActivity());
                if (this.activity.runningJams == null) {
                    loaded = false;
                }
            } catch (Exception e) {
                loaded = false;
                e.printStackTrace();
            }
            return Boolean.valueOf(loaded);
        }
    }

    /**
     * Reuses the bar's finish callback as the search action for the right-hand text.
     */
    static final class SearchClickListener extends BackAndFinishBar.FinishListener {

        private FunctionListActivity activity;

        SearchClickListener(FunctionListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onFinish() {
            EventLogger.getInstance().logEvent(this.activity.getBaseContext(), "fb_my_search");
            ActivityUtils.toSearch(this.activity.getActivity(), true);
        }
    }

    /**
     * Decides in the background which mock-exam page to open, then navigates and dismisses the
     * loading dialog.
     */
    static final class MkdsEntryTask extends AsyncTask {

        private FunctionListActivity activity;

        MkdsEntryTask(FunctionListActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return prepareMkdsEntry();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Integer num = (Integer) result;
            super.onPostExecute(num);
            // Codes 1 and 2 both open the home page and 3 opens the sign page; any other value,
            // such as -1 from an exception, only dismisses the dialog.
            switch (num.intValue()) {
                case 1:
                    PageRouter.toMkdsHome(this.activity.getActivity());
                    break;
                case 2:
                    PageRouter.toMkdsHome(this.activity.getActivity());
                    break;
                case 3:
                    EventLogger.getInstance().logSimpleEvent("fb_mkds_sign_page_show_from_mkds_table");
                    PageRouter.toMkdsSignPage(this.activity.getActivity(), "from.function.mkds");
                    break;
            }
            // Runs after every outcome, so the loading dialog shown in onClick is always dismissed
            // here.
            this.activity.dialogManager.dismissDialog(BaseActivity.LoadingDataDialog.class);
        }

        /**
         * @return 1 - 无开考记录， 2 - 进入大赛首页
         */
        private Integer prepareMkdsEntry() {
            try {
                // Loads jams here if the resume task has not filled them yet.
                if (this.activity.runningJams == null) {
                    this.activity.runningJams = JamRunningLoader.getInstance().load(this.activity.getActivity());
                }
                // Any cached report returns 2 at once, skipping the network check.
                if (JamBriefCache.getInstance().getReports().size() > 0) {
                    return Integer.valueOf(2);
                }
                JamBriefCache briefCache = JamBriefCache.getInstance();
                // Only a differing user version triggers a sync fetch from the cached version; a
                // result with version above 0 updates the cache, and returns 2 if it carries
                // reports.
                if (this.activity.runningJams.getUserVersion() != briefCache.getUserVersion()) {
                    JamReportBrief jamReportBrief = new JamBriefApi(
                            briefCache.getUserVersion()).syncCall(this.activity.getActivity());
                    if (jamReportBrief != null && jamReportBrief.getUserVersion() > 0) {
                        briefCache.update(jamReportBrief.getJamBriefReports(),
                                jamReportBrief.getUserVersion(), this.activity.runningJams.getLabelVersion());
                        if (jamReportBrief.getJamBriefReports() != null && jamReportBrief.getJamBriefReports().size() > 0) {
                            return Integer.valueOf(2);
                        }
                    }
                }
                boolean isExaming = false;
                // Status 22 or 1022 returns 2 at once, while 10, 11, 12, 13 or 20 only mark an
                // exam, e.g. statuses [10, 22] return 2 at the second jam, [11] gives 3 and an
                // empty list gives 1.
                for (RunningJam jam : this.activity.runningJams.getRunning()) {
                    int status = jam.getStatus();
                    if (status == 10 || status == 11
                            || status == 12 || status == 13
                            || status == 20) {
                        isExaming = true;
                    }
                    if (status == 22 || status == 1022) {
                        return Integer.valueOf(2);
                    }
                }
                if (isExaming) {
                    return Integer.valueOf(3);
                } else {
                    return Integer.valueOf(1);
                }

            } catch (Exception e) {
                // Any exception, including a null runningJams after loading, yields -1, which
                // onPostExecute treats as dismiss only.
                e.printStackTrace();
                return Integer.valueOf(-1);
            }
        }
    }
}
