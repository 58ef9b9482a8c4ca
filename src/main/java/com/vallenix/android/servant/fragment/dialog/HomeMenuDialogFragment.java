/*
 * Shows a translucent full-screen menu dialog for one course, laid out as a grid of twelve slots
 * in three rows of four. The course arrives as JSON in the arguments. afterViewsInflate parses it,
 * sizes the rows and collects each slot's views. It then draws once from the cached home-menu
 * result, and only when nothing is cached it fetches the menu and draws again on success. Each
 * draw runs initItems to build the items list with a slot index per entry, then initView and
 * initBlock bind every slot from that list; clicks on usable slots go through onItemClick to the
 * matching screen and close the dialog.
 */
package com.vallenix.android.servant.fragment.dialog;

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
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.guide.TemplatePracticeGuideActivity;
import com.vallenix.android.servant.activity.list.ErrorPracticeActivity;
import com.vallenix.android.servant.activity.list.HistoryDetailActivity;
import com.vallenix.android.servant.api.portal.GetHomeMenuApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.protal.HomeMenu;
import com.vallenix.android.servant.data.protal.SprintMenuItem;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeMenuDialogFragment extends FbDialogFragment {

    /**
     * Parsed from the arguments in afterViewsInflate; every navigation takes the course id from
     * it.
     */
    private CourseConfig config;

    /**
     * Ids of the fixed entries that onItemClick switches on; 100 to 103 mark the history entries
     * that always sit in row 2.
     */
    private static final int ID_ERROR_PRACTICE = 0;
    private static final int ID_GIANT_BROWSE = 1;
    private static final int ID_PAPER = 2;
    private static final int ID_TEMPLATE = 3;
    private static final int ID_EXERCISE_HISTORY = 100;
    private static final int ID_ERROR_HISTORY = 101;
    private static final int ID_COLLECT_HISTORY = 102;
    private static final int ID_NOTE_HISTORY = 103;
    /**
     * Sprint ids, compared with SprintMenuItem.getMenuId() to pick a drawable and to route clicks
     * to toSprintDetail.
     */
    public static final int ID_MI = 10;
    public static final int ID_RE = 11;
    public static final int ID_GANG = 12;
    public static final int ID_MING = 13;
    public static final int ID_PIN = 14;
    public static final int ID_ZHUAN = 15;

    /**
     * Row 1 and its divider are hidden unless initItems moves sprints into that row.
     */
    @ViewId(R.id.home_menu_line0) private ViewGroup line0;
    @ViewId(R.id.home_menu_line1) private ViewGroup line1;
    @ViewId(R.id.home_menu_line2) private ViewGroup line2;
    @ViewId(R.id.home_menu_divider1) private View divider1;

    private static final int ITEM_COUNT = 12;
    private static final int LINE_COUNT = 3;
    /**
     * Four slots per row, so slot n sits in row n / 4: slots 0 to 3 are row 0, 4 to 7 row 1 and 8
     * to 11 row 2.
     */
    private static final int ITEM_PER_LINE = ITEM_COUNT / LINE_COUNT;

    /**
     * The views of slot i are kept at position i of each array, filled in afterViewsInflate.
     */
    private ViewGroup[] wrappers;
    private TextView[] texts;
    private TextView[] counts;

    /**
     * Latest menu data, cached or fetched; toSprintDetail reads its sprints when a sprint slot is
     * clicked.
     */
    private HomeMenu homeMenu;

    /**
     * Serializes the course config under the key that afterViewsInflate reads back.
     */
    public static Bundle newBundle(CourseConfig courseConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("course_config", courseConfig.writeJson());
        return bundle;
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portal_dialog_home_menu, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 设置点击背景取消
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Override
    protected void afterViewsInflate(final Dialog dialog) {
        super.afterViewsInflate(dialog);

        // If the arguments cannot be parsed, the error is logged and the method returns, so no
        // slot is sized, collected, bound or fetched.
        try {
            String json = getArguments().getString("course_config");
            config = JsonMapper.parseJsonObject(json, CourseConfig.class);
        } catch (Exception e) {
            L.e(this, e);
            return;
        }

        // 设置高度
        int height = DataSource.getInstance().getPrefStore().getScreenWidth() / ITEM_PER_LINE;
        // Each row is a quarter of the screen width plus a tenth of that quarter: a width of 1080
        // gives 270, then 270 + 27 = 297 pixels.
        height += height / 10;
        line0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        line1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        line2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        wrappers = new ViewGroup[ITEM_COUNT];
        texts = new TextView[ITEM_COUNT];
        counts = new TextView[ITEM_COUNT];

        // Slot views are found by building resource names with the slot number, such as
        // home_menu_wrapper0 to home_menu_wrapper11, and resolving them through getIdByName.
        for (int i = 0; i < ITEM_COUNT; i++) {
            ViewGroup wrapper = (ViewGroup) dialog.findViewById(getIdByName("home_menu_wrapper" + i));
            wrappers[i] = wrapper;
            TextView text = (TextView) dialog.findViewById(getIdByName("home_menu_text" + i));
            texts[i] = text;
            TextView count = (TextView) dialog.findViewById(getIdByName("home_menu_count" + i));
            counts[i] = count;
        }

        final int courseId = config.getId();
        GetHomeMenuApi getHomeMenuApi = new GetHomeMenuApi(courseId) {
            @Override
            protected void onSuccess(HomeMenu hm) {
                super.onSuccess(hm);
                homeMenu = hm;
                // A dialog dismissed before the answer is detached and has nothing to draw on.
                if (isAdded()) {
                    initView(dialog, initItems(hm));
                }
            }
        };
        // Draws at once from any cached result. With null, initItems still lays out the fixed and
        // history entries, with zero counts and no sprints.
        homeMenu = getHomeMenuApi.getCachedResult();
        initView(dialog, initItems(homeMenu));

        // The network call runs only when nothing is cached, so a cached menu is not refreshed
        // while the dialog is open.
        if (homeMenu == null) {
            getHomeMenuApi.call(getFbActivity());
        }
    }

    /**
     * Reads the static int field of R.id with the given name by reflection; any failure, such as a
     * missing field, leaves the result at 0.
     */
    private int getIdByName(String name) {
        Field field;
        int id = 0;
        try {
            field = R.id.class.getField(name);
            id = field.getInt(null);
        } catch (Exception e) {
            // 找不到对应的 id 时返回 0
        }
        return id;
    }

    /**
     * Rebuilds items, giving each entry the slot it will occupy, and returns whether row 1 is
     * needed. The fixed entries take slots from 0 upward in order, using three or four slots
     * depending on config.hasGiant(). Error practice, paper and template are usable only for a
     * user who is not expired, while the giant entry always is. initView uses the result to show
     * or hide row 1.
     */
    private boolean initItems(HomeMenu homeMenu) {
        int index = 0;
        boolean hasLine1 = false;
        boolean paid = !UserLogic.getInstance().isUserExpired();
        items = new ArrayList<HomeMenuDialogItem>();
        items.add(new HomeMenuDialogItem(ID_ERROR_PRACTICE, index++, R.drawable.selector_home_menu_error_practice, "错题练习", paid));
        if (config.hasGiant()) {
            items.add(new HomeMenuDialogItem(ID_GIANT_BROWSE, index++, R.drawable.selector_home_menu_gaint_browse, "大题查看", true));
        }
        items.add(new HomeMenuDialogItem(ID_PAPER, index++, R.drawable.selector_home_menu_paper, "真题模考", paid));
        items.add(new HomeMenuDialogItem(ID_TEMPLATE, index++, R.drawable.selector_home_menu_template, "组卷模考", paid));

        // 冲刺入口，放不下时从第二行开始
        if (homeMenu != null && !CollectionUtils.isEmpty(homeMenu.getSprints())) {
            // Sprints stay in row 0 only if all of them fit after the fixed entries. With the
            // giant entry index is already 4, so even one sprint moves to slot 4. Without it, one
            // sprint fits into slot 3. Row 1 holds four of them; the history entries keep row 2.
            if (homeMenu.getSprints().length + index > ITEM_PER_LINE) {
                index = ITEM_PER_LINE;
                hasLine1 = true;
            }
            // Sprints fill consecutive slots from the chosen start and stop at slot 8, so row 1
            // takes at most four. For example, six sprints without the giant entry land in slots 4
            // to 7, and the last two are not shown.
            for (SprintMenuItem item : homeMenu.getSprints()) {
                if (index == ITEM_PER_LINE * 2) {
                    break;
                }
                items.add(getHomeMenuDialogSprintItem(index++, item));
            }
        }

        // 我的练习入口固定在第三行
        index = ITEM_PER_LINE * 2;
        // History entries always take slots 8 to 11, whatever the sprints did. Each shows its
        // count from homeMenu, or 0 before any data arrives.
        items.add(new HomeMenuDialogItem(ID_EXERCISE_HISTORY, index++, R.drawable.selector_home_menu_history, "练习历史", homeMenu == null ? 0 : homeMenu.getExerciseCount()));
        items.add(new HomeMenuDialogItem(ID_ERROR_HISTORY, index++, R.drawable.selector_home_menu_error, "错题本", homeMenu == null ? 0 : homeMenu.getErrorCount()));
        items.add(new HomeMenuDialogItem(ID_COLLECT_HISTORY, index++, R.drawable.selector_home_menu_collect, "收藏题目", homeMenu == null ? 0 : homeMenu.getCollectCount()));
        items.add(new HomeMenuDialogItem(ID_NOTE_HISTORY, index++, R.drawable.selector_home_menu_note, "笔记题目", homeMenu == null ? 0 : homeMenu.getNoteCount()));
        return hasLine1;
    }

    /**
     * Builds a sprint entry for the given slot, choosing its drawable by menu id. An id outside 10
     * to 15 keeps resId 0, which gives no icon. The entry is open as the sprint reports, and
     * usable when the sprint is free or the user is not expired.
     */
    private HomeMenuDialogItem getHomeMenuDialogSprintItem(int index, SprintMenuItem item) {
        int id = item.getMenuId();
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
            default:
                break;
        }
        boolean paid = !UserLogic.getInstance().isUserExpired();
        return new HomeMenuDialogItem(id, index, resId, item.getName(), item.isOpen(), item.isFree() || paid);
    }

    /**
     * Rebinds all twelve slots from items, then shows row 1 and its divider only when hasLine1 is
     * true; rows 0 and 2 stay visible.
     */
    private void initView(final Dialog dialog, boolean hasLine1) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            initBlock(dialog, i);
        }

        divider1.setVisibility(hasLine1 ? View.VISIBLE : View.GONE);
        line1.setVisibility(hasLine1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds one slot to the first item in items whose index matches it. An open, usable item opens
     * its screen and dismisses the dialog. An open but unusable item is dimmed and shows
     * SprintNotPaidDialog without closing. A closed item swallows clicks and is drawn with its
     * non-selector drawable and colour, with a fixed placeholder text instead of its name. A slot
     * with no item turns INVISIBLE, so it still holds its place in the row.
     */
    private void initBlock(final Dialog dialog, int index) {
        boolean found = false;
        for (final HomeMenuDialogItem item : items) {
            if (index == item.index) {
                found = true;
                if (item.open) {
                    if (item.usable) {
                        wrappers[index].setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                HomeMenuDialogFragment.this.onItemClick(item.id);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // 拦截点击事件
                        wrappers[index].setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                mContextDelegate.showDialog(SprintNotPaidDialog.class, SprintNotPaidDialog.newBundle(item.name));
                            }
                        });
                        ViewUtils.setAlphaDisabled(wrappers[index]);
                    }
                    texts[index].setCompoundDrawablesWithIntrinsicBounds(0, item.resId, 0, 0);
                    texts[index].setTextColor(getActivity().getResources().getColorStateList(R.color.selector_text_home_menu));
                    texts[index].setText(item.name);
                } else {
                    // 拦截点击事件
                    wrappers[index].setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {

                        }
                    });
                    ViewUtils.setAlphaDisabled(wrappers[index]);
                    texts[index].setCompoundDrawablesWithIntrinsicBounds(0, getAlphaDisabledResId(item.resId, "drawable"), 0, 0);
                    texts[index].setTextColor(getActivity().getResources().getColor(getAlphaDisabledResId(R.color.selector_text_home_menu, "color")));
                    texts[index].setText("即将上线");
                }
                // Only history entries have hasCount; for the others the count view is not touched
                // here.
                if (item.hasCount) {
                    counts[index].setVisibility(View.VISIBLE);
                    counts[index].setText(String.valueOf(item.count));
                }
                break;
            }
        }
        wrappers[index].setVisibility(found ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Maps a selector resource to the same name without the selector_ prefix and returns that
     * resource's id, or 0. For example, a full name ending in drawable/selector_home_menu_paper
     * splits around selector_ and rejoins as drawable/home_menu_paper, which getIdentifier then
     * looks up. An input of 0 returns 0 without any lookup.
     */
    private int getAlphaDisabledResId(int resId, String resType) {
        int disabledResId = 0;
        if (resId != 0) {
            String resIdName = getActivity().getResources().getResourceName(resId);
            String[] nameParts = resIdName.split("selector_");
            String disabledResIdName = nameParts[0] + nameParts[1];
            disabledResId = getActivity().getResources().getIdentifier(disabledResIdName, resType, getActivity().getPackageName());
        }
        return disabledResId;
    }

    /**
     * Logs the click under a label and opens the screen for the item id, passing the course id.
     * Template goes to its guide screen until the guide has been acknowledged, and after that
     * straight to a template exercise. Sprint ids are resolved in toSprintDetail, and unknown ids
     * do nothing.
     */
    private void onItemClick(int id) {
        switch (id) {
            case ID_PAPER:
                getStatistics().logHomeButtonClick("真题模考");
                ActivityUtils.toPapers(getActivity(), config.getId());
                return;
            case ID_GIANT_BROWSE:
                getStatistics().logHomeButtonClick("大题查看");
                ActivityUtils.toGaint(getActivity(), config.getId());
                return;
            case ID_ERROR_PRACTICE:
                getStatistics().logHomeButtonClick("错题练习");
                ActivityUtils.toActivityWithCourseId(getActivity(), ErrorPracticeActivity.class, config.getId());
                return;
            case ID_TEMPLATE:
                getStatistics().logHomeButtonClick("组卷模考");
                if (!CommonLogic.getInstance().isTemplatePracticeGuideIKnow()) {
                    ActivityUtils.toActivityWithCourseId(getActivity(), TemplatePracticeGuideActivity.class, config.getId());
                } else {
                    ActivityUtils.toQuestion(getActivity(), config.getId(),
                            CreateExerciseApi.CreateExerciseApiTemplate.newForm(), "template");
                }
                return;
            case ID_MI:
            case ID_RE:
            case ID_GANG:
            case ID_MING:
            case ID_PIN:
            case ID_ZHUAN:
                toSprintDetail(id);
                return;
            case ID_EXERCISE_HISTORY:
                com.vallenix.android.servant.util.Statistics.getInstance().logMyExerciseItemClick("练习历史");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.History);
                return;
            case ID_ERROR_HISTORY:
                com.vallenix.android.servant.util.Statistics.getInstance().logMyExerciseItemClick("我的错题");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.Error);
                return;
            case ID_COLLECT_HISTORY:
                com.vallenix.android.servant.util.Statistics.getInstance().logMyExerciseItemClick("我的收藏");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.Collect);
                return;
            case ID_NOTE_HISTORY:
                com.vallenix.android.servant.util.Statistics.getInstance().logMyExerciseItemClick("我的笔记");
                toHistoryDetail(HistoryDetailActivity.ExerciseType.Note);
                return;
            default:
                return;
        }
    }

    private Statistics getStatistics() {
        return Statistics.getInstance();
    }

    /**
     * Opens each sprint in homeMenu whose menu id matches. Paper sprints go to their paper list
     * and keypoint sprints start an exercise, except that one sprint matched by a fixed name shows
     * its guide first until that guide is acknowledged. A sprint of neither type opens nothing.
     */
    private void toSprintDetail(int id) {
        for (SprintMenuItem item : homeMenu.getSprints()) {
            if (id != item.getMenuId()) continue;
            if (item.isPaperType()) {
                ActivityUtils.toSprintPapers(getActivity(), config.getId(), item);
            } else if (item.isKeypointType()) {
                if ("热点常识".equals(item.getName()) &&
                        !CommonLogic.getInstance().isPoliticsHotGuideIKnow()) {
                    ActivityUtils.toPoliticsHotGuide(getActivity(), config.getId(), item.getType(), item.getId());
                } else {
                    ActivityUtils.toQuestion(
                            getActivity(),
                            config.getId(),
                            CreateExerciseApi.CreateExerciseForm.genSprintForm(
                                    item.getType(), item.getId()));
                }
            }
        }
    }

    private void toHistoryDetail(HistoryDetailActivity.ExerciseType exerciseType) {
        ActivityUtils.toHistoryDetail(getActivity(), config.getId(), exerciseType);
    }

    /**
     * Entries of the current draw, replaced by each initItems call and searched slot by slot by
     * initBlock.
     */
    private List<HomeMenuDialogItem> items;

    /**
     * One menu entry and the slot it occupies. When open is false the entry is drawn as not yet
     * available. When it is open but usable is false, a click shows the renewal prompt. hasCount
     * puts count on the slot.
     */
    private class HomeMenuDialogItem {
        private int id;
        private int index;
        private int resId;
        private String name;

        private boolean hasCount;
        private int count;

        private boolean open;

        private boolean usable;


        /**
         * Fixed entry: always open, and usable as given.
         */
        public HomeMenuDialogItem(int id, int index, int resId, String name, boolean paid) {
            this(id, index, resId, name, true, paid);
        }

        public HomeMenuDialogItem(int id, int index, int resId, String name, boolean open, boolean paid) {
            super();
            this.id = id;
            this.index = index;
            this.resId = resId;
            this.name = name;
            this.open = open;
            this.usable = paid;
        }

        /**
         * History entry: always open and usable, with a count shown.
         */
        public HomeMenuDialogItem(int id, int index, int resId, String name, int count) {
            super();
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
     * Prompt shown when a user who cannot use an open entry clicks it; the message puts the entry
     * name before a fixed renewal notice.
     */
    public static final class SprintNotPaidDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            String sprintName = getArguments().getString("name");
            return sprintName + "为付费模块，请续费后使用~";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        /**
         * Stores the name under the key that getMessage reads.
         */
        public static Bundle newBundle(String name) {
            Bundle arguments = new Bundle();
            arguments.putString("name", name);
            return arguments;
        }
    }
}
