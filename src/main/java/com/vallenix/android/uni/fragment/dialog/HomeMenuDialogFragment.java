/*
 * Builds a translucent, cancelable dialog that shows a course's home menu as a grid of up to
 * twelve slots, three rows of four, with the course config passed in as JSON in the arguments.
 * afterViewsInflate parses the config, sizes the rows from the screen width and finds each slot's
 * views by generated resource names. It then draws the grid from the cached home menu and, only
 * when there is no cache, calls the API and redraws once the answer arrives. initItems turns the
 * config, the user's paid state and the menu data into items tied to slot indexes, and initBlock
 * gives each slot its icon, text, count badge and click action. Clicking a usable item logs a
 * statistic, opens the matching screen and dismisses the dialog.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.ViewUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.guide.TemplatePracticeGuideActivity;
import com.vallenix.android.uni.activity.list.ErrorPracticeActivity;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;
import com.vallenix.android.servant.api.portal.GetHomeMenuApi;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.protal.HomeMenu;
import com.vallenix.android.uni.data.protal.SprintMenuItem;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.Statistics;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuDialogFragment extends FbDialogFragment {

    /**
     * The grid size is fixed; ITEM_COUNT (12) must match the number of home_menu_wrapperN,
     * home_menu_textN and home_menu_countN views in the layout, numbered 0 to 11.
     */
    private static final int ITEM_PER_LINE = 4;
    private static final int LINE_COUNT = 3;
    private static final int ITEM_COUNT = ITEM_PER_LINE * LINE_COUNT;

    // error practice
    private static final int ID_ERROR_PRACTICE = 0;

    /**
     * Ids for the fixed first-row entries; onItemClick switches on these ids, not on slot
     * positions.
     */
    private static final int ID_GIANT_BROWSE = 1;
    private static final int ID_PAPER = 2;
    private static final int ID_TEMPLATE = 3;

    /**
     * Sprint ids are compared with SprintMenuItem.getMenuId(), both to choose an icon and to find
     * the sprint again when its slot is clicked.
     */
    public static final int ID_MI = 10;
    public static final int ID_RE = 11;
    public static final int ID_GANG = 12;
    public static final int ID_MING = 13;
    public static final int ID_PIN = 14;
    public static final int ID_ZHUAN = 15;

    /**
     * History entries always take slots 8 to 11, the third row, whatever else is in the menu.
     */
    private static final int ID_EXERCISE_HISTORY = 100;
    private static final int ID_ERROR_HISTORY = 101;
    private static final int ID_COLLECT_HISTORY = 102;
    private static final int ID_NOTE_HISTORY = 103;

    /**
     * The three row containers; their heights are set from the screen width, and line1, the second
     * row, is hidden when no sprint needs it.
     */
    @ViewId(R.id.home_menu_line0) private ViewGroup line0;
    @ViewId(R.id.home_menu_line1) private ViewGroup line1;
    @ViewId(R.id.home_menu_line2) private ViewGroup line2;

    /**
     * Shown only together with the second row.
     */
    @ViewId(R.id.home_menu_divider1) private View divider1;

    /**
     * Indexed by slot number; they are filled in afterViewsInflate and must exist before initBlock
     * runs.
     */
    private ViewGroup[] wrappers;
    private TextView[] texts;
    private TextView[] counts;

    // config
    private CourseConfig config;
    /**
     * Stays null until a cached or fetched menu arrives; toSprintDetail reads its sprints when a
     * sprint slot is clicked.
     */
    private HomeMenu homeMenu;

    /**
     * Rebuilt from scratch on every initItems call; initBlock scans it to find the item for each
     * slot.
     */
    private List<HomeMenuDialogItem> items;

    /**
     * One entry in the grid: index is the slot it occupies, resId the top icon, and hasCount
     * decides whether the count badge is shown.
     */
    private class HomeMenuDialogItem {

        private int id;
        private int index;
        private int resId;
        private String name;
        /**
         * When open is false the slot becomes a disabled placeholder that does nothing on click.
         */
        private boolean open;
        private boolean usable; // usable 意思是，如果open为false，这个变量就没用
        private boolean hasCount;
        private int count;

        /**
         * Items built this way are always open; only usable varies, for example with the paid
         * state.
         */
        public HomeMenuDialogItem(int id, int index, int resId, String name, boolean usable) {
            this(id, index, resId, name, true, usable);
        }

        public HomeMenuDialogItem(int id, int index, int resId, String name, boolean open, boolean usable) {
            this.id = id;
            this.index = index;
            this.resId = resId;
            this.name = name;
            this.open = open;
            this.usable = usable;
        }

        /**
         * Count items (the history entries) are always open and usable, so they never show the
         * placeholder or the paid notice.
         */
        public HomeMenuDialogItem(int id, int index, int resId, String name, int count) {
            this.id = id;
            this.index = index;
            this.resId = resId;
            this.name = name;
            this.hasCount = true;
            this.count = count;
            this.open = true;
            this.usable = true;
        }
    }

    /**
     * The "course_config" key must match the one read in afterViewsInflate.
     */
    public static Bundle newBundle(CourseConfig config) {
        Bundle bundle = new Bundle();
        bundle.putString("course_config", config.writeJson());
        return bundle;
    }

    @Override
    protected Dialog innerCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.portal_dialog_home_menu, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Taps that reach the root container close the dialog, which matches the
        // cancel-on-outside-touch setting for the area around the grid.
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Override
    protected void afterViewsInflate(final Dialog dialog) {
        super.afterViewsInflate(dialog);

        // If the arguments are missing or the JSON cannot be parsed, the error is logged and the
        // grid is left exactly as inflated, with no items and no API call.
        try {
            String json = getArguments().getString("course_config");
            config = JsonMapper.parseJsonObject(json, CourseConfig.class);
        } catch (Exception e) {
            L.e(this, e);
            return;
        }

        // Rows are a quarter of the screen width plus ten percent, so slots are a little taller
        // than wide; for a width of 1080 this gives 270, then 270 + 27 = 297.
        int itemHeight = DataSource.getInstance().getPrefStore().getScreenWidth() / ITEM_PER_LINE;
        itemHeight += itemHeight / 10;

        line0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        line1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

        wrappers = new ViewGroup[ITEM_COUNT];
        texts = new TextView[ITEM_COUNT];
        counts = new TextView[ITEM_COUNT];

        // 按名称动态获取每个格子的view
        ViewGroup wrapper;
        TextView textView;
        TextView countView;
        // Slot views are found by built names such as "home_menu_text5", since the twelve ids are
        // only known by their numbered names.
        for (int i = 0; i < ITEM_COUNT; i++) {
            wrapper = (ViewGroup) dialog.findViewById(getIdByName("home_menu_wrapper" + i));
            wrappers[i] = wrapper;

            textView = (TextView) dialog.findViewById(getIdByName("home_menu_text" + i));
            texts[i] = textView;

            countView = (TextView) dialog.findViewById(getIdByName("home_menu_count" + i));
            counts[i] = countView;
        }

        int courseId = config.getId();
        // The anonymous subclass stores the fetched menu and redraws the whole grid with it.
        final GetHomeMenuApi homeMenuApi = new GetHomeMenuApi(courseId) {
            @Override
            protected void onSuccess(HomeMenu cache) {
                super.onSuccess(cache);
                homeMenu = cache;
                // A dialog dismissed before the answer is detached and has nothing to draw on.
                if (isAdded()) {
                    initView(dialog, initItems(homeMenu));
                }
            }
        };

        // The grid is drawn at once from the cache; with no cache, initItems still adds the fixed
        // and history items with zero counts, and the network result replaces them later.
        this.homeMenu = homeMenuApi.getCachedResult();
        initView(dialog, initItems(homeMenu));
        if (homeMenu == null) {
            homeMenuApi.call(getFbActivity());
        }
    }

    /**
     * 获取item资源id
     */
    private int getIdByName(String idName){
        // Reads the static int field of that name from the generated R.id class by reflection; if
        // the field is missing or cannot be read, 0 is returned.
        int id = 0;
        try {
            id = R.id.class.getField(idName).getInt(null);
        } catch (Exception ignored) {
        }
        return id;
    }

    /**
     * 初始化items
     *
     * @return 是否有第二行
     */
    private boolean initItems(HomeMenu cache) {
        // index hands out consecutive slots to the fixed entries: error practice 0, the optional
        // giant entry 1, then paper and template, which leaves index at 3, or at 4 when the giant
        // entry is present.
        int index = 0;
        // Error practice, paper and template are usable only for users whose subscription has not
        // expired; the giant entry is always usable.
        boolean isUserPaid = !UserLogic.getInstance().isUserExpired();
        items = new ArrayList<HomeMenuDialogItem>();

        HomeMenuDialogItem errorPractice = new HomeMenuDialogItem(ID_ERROR_PRACTICE, index++,
                R.drawable.selector_home_menu_error_practice, "错题练习", isUserPaid);
        items.add(errorPractice);

        if (config.hasGiant()) {
            HomeMenuDialogItem giantBrowser = new HomeMenuDialogItem(ID_GIANT_BROWSE, index++,
                    R.drawable.selector_home_menu_giant_browse, "大题查看", true);
            items.add(giantBrowser);
        }

        HomeMenuDialogItem paperItem = new HomeMenuDialogItem(ID_PAPER, index++,
                R.drawable.selector_home_menu_paper, "真题模考", isUserPaid);
        items.add(paperItem);
        HomeMenuDialogItem templatePractice = new HomeMenuDialogItem(ID_TEMPLATE, index++,
                R.drawable.selector_home_menu_template, "组卷模考", isUserPaid);
        items.add(templatePractice);

        // True only when the sprints were moved to the second row; the caller uses it to show or
        // hide line1 and the divider.
        boolean line2 = false;
        if (cache != null && !CollectionUtils.isEmpty(cache.getSprints())) {
            // Sprints stay on the first row only if they fit in its 4 slots; otherwise they all
            // start at slot 4, the second row. For example, with no giant item the index is 3, so
            // 1 sprint goes to slot 3 but 2 sprints go to 4 and 5. The second row holds four of
            // them, as the history entries keep slots 8-11.
            if (cache.getSprints().length + index > 4) {
                index = 4;
                line2 = true;
            }
            for (SprintMenuItem sprintItem : cache.getSprints()) {
                // Slot 8 belongs to the history row, so at most four sprints (slots 4 to 7) are
                // shown and any further ones are dropped; for example, with five sprints the fifth
                // is skipped.
                if (index == 8) {
                    break;
                }
                items.add(getHomeMenuDialogSprintItem(index++, sprintItem));
            }
        }


        // The history entries always get slots 8 to 11 and always show a count badge, which reads
        // 0 when there is no cached menu.
        HomeMenuDialogItem exerciseHistory = new HomeMenuDialogItem(ID_EXERCISE_HISTORY, 8,
                R.drawable.selector_home_menu_history, "练习历史", cache == null ? 0 : cache.getExerciseCount());
        items.add(exerciseHistory);
        HomeMenuDialogItem errorItem = new HomeMenuDialogItem(ID_ERROR_HISTORY, 9,
                R.drawable.selector_home_menu_error, "错题本", cache == null ? 0 : cache.getErrorCount());
        items.add(errorItem);
        HomeMenuDialogItem collectItem = new HomeMenuDialogItem(ID_COLLECT_HISTORY, 10,
                R.drawable.selector_home_menu_collect, "收藏题目", cache == null ? 0 : cache.getCollectCount());
        items.add(collectItem);
        HomeMenuDialogItem noteItem = new HomeMenuDialogItem(ID_NOTE_HISTORY, 11,
                R.drawable.selector_home_menu_note, "笔记题目", cache == null ? 0 : cache.getNoteCount());
        items.add(noteItem);

        return line2;
    }

    /**
     * Maps the server's menu id to a sprint icon; an unknown id leaves resId at 0, so the slot
     * shows no top icon and getAlphaDisabledResId returns 0 for it as well.
     */
    private HomeMenuDialogItem getHomeMenuDialogSprintItem(int index,
                                                                 SprintMenuItem sprintItem) {
        int id = sprintItem.getMenuId();
        int resId = 0;
        switch (id) {
            case ID_MI:
                resId = R.drawable.selector_home_menu_sprint_mi;
                break;
            case ID_RE:
                resId = R.drawable.selector_home_menu_sprint_re;
                break;
            case ID_GANG:
                resId = R.drawable.selector_home_menu_sprint_gang;
                break;
            case ID_MING:
                resId = R.drawable.selector_home_menu_sprint_ming;
                break;
            case ID_PIN:
                resId = R.drawable.selector_home_menu_sprint_pin;
                break;
            case ID_ZHUAN:
                resId = R.drawable.selector_home_menu_sprint_zhuan;
                break;
        }

        boolean isUserPaid = !UserLogic.getInstance().isUserExpired();

        // Whether a sprint is open comes from the server; it is usable when it is free or the
        // user's subscription is still active.
        return new HomeMenuDialogItem(id, index, resId, sprintItem.getName(), sprintItem.isOpen(), sprintItem.isFree() || isUserPaid);
    }

    /**
     * Every slot is redrawn each time, so a second call after the API answer updates the whole
     * grid.
     */
    private void initView(Dialog dialog, boolean hasLine2) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            initBlock(dialog, i);
        }

        divider1.setVisibility(hasLine2 ? View.VISIBLE : View.GONE);
        line1.setVisibility(!hasLine2 ? View.GONE : View.VISIBLE);
    }

    /**
     * The first item whose index equals the slot is used; a slot with no item is made INVISIBLE,
     * so it keeps its space in the row.
     */
    private void initBlock(final Dialog dialog, int index) {
        boolean hasItem = false;
        for (final HomeMenuDialogItem item : items) {
            if (index == item.index) {
                if (item.open) {
                    if (item.usable) {
                        wrappers[index].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(item.id);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        wrappers[index].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike a usable item, this shows the paid-module notice and
                                // leaves the menu dialog open.
                                mContextDelegate.showDialog(SprintNotPaidDialog.class, SprintNotPaidDialog.newBundle(item.name));
                            }
                        });
                        ViewUtils.setAlphaDisabled(wrappers[index]);
                    }
                    texts[index].setCompoundDrawablesWithIntrinsicBounds(0, item.resId, 0, 0);
                    texts[index].setTextColor(getActivity().getResources().getColorStateList(R.color.selector_text_home_menu));
                    texts[index].setText(item.name);
                } else {
                    // A no-op listener keeps the placeholder clickable, so a tap on it is handled
                    // by the slot and does nothing, instead of passing on to the root's dismiss
                    // listener.
                    wrappers[index].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // do nothing
                        }
                    });
                    ViewUtils.setAlphaDisabled(wrappers[index]);
                    // Closed items use the resource whose name lacks the "selector_" prefix, in
                    // place of the normal selector icon and text color.
                    texts[index].setCompoundDrawablesWithIntrinsicBounds(0, getAlphaDisabledResId(item.resId, "drawable"), 0, 0);
                    texts[index].setTextColor(getActivity().getResources().getColor(getAlphaDisabledResId(R.color.selector_text_home_menu, "color")));
                    texts[index].setText("即将上线");
                }
                if (item.hasCount) {
                    counts[index].setVisibility(View.VISIBLE);
                    counts[index].setText(String.valueOf(item.count));
                }
                hasItem = true;
                break;
            }
        }
        wrappers[index].setVisibility(!hasItem ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds the name of the matching resource without its "selector_" prefix: a name like
     * "pkg:drawable/selector_home_menu_paper" splits into "pkg:drawable/" and "home_menu_paper",
     * which are joined and looked up again by getIdentifier; the result is 0 when the input is 0
     * or no such resource exists.
     */
    private int getAlphaDisabledResId(int resId, String defType) {
        int alphaDisabledResId = 0;
        if (resId != 0) {
            String[] split = getActivity().getResources().getResourceName(resId).split("selector_");
            String name = split[0] + split[1];
            alphaDisabledResId = getActivity().getResources().getIdentifier(name, defType,
                    getActivity().getPackageName());
        }
        return alphaDisabledResId;
    }

    /**
     * Sends a clicked item's id to its screen; ids that match no case are ignored.
     */
    private void onItemClick(int id) {
        switch (id) {
            case ID_ERROR_PRACTICE:
                getStatistics().logHomeButtonClick("错题练习");
                ActivityUtils.toActivityWithCourseId(getActivity(),
                        ErrorPracticeActivity.class, config.getId());
                break;
            case ID_GIANT_BROWSE:
                getStatistics().logHomeButtonClick("大题查看");
                ActivityUtils.toGiant(getActivity(), config.getId());
                break;
            case ID_PAPER:
                getStatistics().logHomeButtonClick("真题模考");
                ActivityUtils.toPapers(getActivity(), config.getId());
                break;
            case ID_TEMPLATE:
                getStatistics().logHomeButtonClick("组卷模考");
                // 如果用户还没有看过指引就跳转到组卷模考引导页
                if (!CommonLogic.getInstance().isTemplatePracticeGuideIKnow()) {
                    ActivityUtils.toActivityWithCourseId(getActivity(), TemplatePracticeGuideActivity.class, config.getId());
                } else {
                    ActivityUtils.toQuestion(getActivity(), config.getId(), CreateExerciseApi.CreateExerciseForm.genTemplateForm(),
                            5);
                }
                break;
            // All six sprint ids share one handler, which looks up the sprint again in homeMenu by
            // its menu id.
            case ID_MI:
            case ID_RE:
            case ID_GANG:
            case ID_MING:
            case ID_PIN:
            case ID_ZHUAN:
                toSprintDetail(id);
                break;
            case ID_EXERCISE_HISTORY:
                getStatistics().logMyExerciseItemClick("练习历史");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.History);
                break;
            case ID_ERROR_HISTORY:
                getStatistics().logMyExerciseItemClick("我的错题");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.Error);
                break;
            case ID_COLLECT_HISTORY:
                getStatistics().logMyExerciseItemClick("我的收藏");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.Collect);
                break;
            case ID_NOTE_HISTORY:
                getStatistics().logMyExerciseItemClick("我的笔记");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.Note);
                break;
            default:
                break;
        }
    }

    private Statistics getStatistics() {
        return Statistics.getInstance();
    }

    /**
     * Every sprint whose menu id matches is handled; paper types open the sprint paper list,
     * keypoint types create an exercise, and a sprint of neither type does nothing. homeMenu is
     * not null here, because sprint slots are built only from a loaded menu.
     */
    private void toSprintDetail(int id) {
        for (SprintMenuItem menuItem : homeMenu.getSprints()) {
            if (id == menuItem.getMenuId()) {
                if (menuItem.isPaperType()) {
                    // 当是专项类型时就直接跳转到试卷列表.
                    ActivityUtils.toSprintPapers(getActivity(), config.getId(), menuItem);
                } else if (menuItem.isKeypointType()) {
                    // 政治冲刺的热点常识需要特殊处理
                    if ("热点常识".equals(menuItem.getName())
                            && !CommonLogic.getInstance().isPoliticsHotGuideIKnow()) {
                        ActivityUtils.toPoliticsHotGuide(getActivity(),
                                config.getId(), menuItem.getType(), menuItem.getId());
                    } else {
                        // 如果是考点类型就直接生成试卷.
                        ActivityUtils.toQuestion(getActivity(), config.getId(),
                                CreateExerciseApi.CreateExerciseForm.genSprintForm(
                                        menuItem.getType(), menuItem.getId()));
                    }
                }
            }
        }
    }

    /**
     * Every history entry opens the same detail screen for the current course; only the exercise
     * type differs.
     */
    private void toHistoryDetail(HistoryDetailActivity.ExerciseType type) {
        ActivityUtils.toHistoryDetail(getActivity(), config.getId(), type);
    }

    /**
     * Confirmation dialog shown when a slot is open but not usable, naming the paid module.
     */
    public static final class SprintNotPaidDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            // Reads the module name that newBundle stored under "name".
            String name = getArguments().getString("name");
            return name + "为付费模块，请续费后使用~";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        public static Bundle newBundle(String name) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            return bundle;
        }
    }
}
