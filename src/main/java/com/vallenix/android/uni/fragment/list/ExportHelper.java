/*
 * Loads a per-source export configuration and uses it to drive the export UI around a keypoint
 * list: it shows or hides an action bar with the remaining-quota hint, checks a chosen question
 * count against the limits, and creates an exercise whose PDF is then opened. loadExportConfig
 * must succeed before the other methods do anything useful. updateExportHint and checkExportLimit
 * quietly skip their work while the config is null, but exportQuestions reads it directly.
 * Non-members see a one-time notice dialog before their first export, tracked by a stored
 * preference flag, while members go straight to doExport.
 */
package com.vallenix.android.uni.fragment.list;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.ListQKeypointApi;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.QKeypoint;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiProvider;
import unnamed.CollectionUtils;
import unnamed.ExportUtil;
import unnamed.HostConfig;
import unnamed.MemberService;
import unnamed.PdfOpener;
import unnamed.PrefStore;
import unnamed.ResponseObserver;
import unnamed.Selection;
import unnamed.TextJoinUtil;
import unnamed.UrlBuilder;
import unnamed.mf;
import unnamed.ml;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

class ExportHelper {

    private final String sourceId;
    private final ListCategoriesApi.Filter filter;
    private final View rootView;

    /**
     * Null until loadExportConfig succeeds; it holds the member flag and the two per-export
     * question limits that every hint and check reads.
     */
    private ListQKeypointApi.QuestionExportConfig exportConfig;
    @BindView(R.id.action_container)
    LinearLayout actionContainer;
    @BindView(R.id.select_all_btn)
    TextView selectAllBtn;
    @BindView(R.id.confirm_export_btn)
    TextView confirmExportBtn;

    /**
     * The three bound views must exist under rootView, because binding looks them up by id as soon
     * as the object is built.
     */
    public ExportHelper(String sourceId, ListCategoriesApi.Filter filter, View rootView) {
        this.sourceId = sourceId;
        this.filter = filter;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    /**
     * 加载导出配置数据
     */
    public void loadExportConfig() {
        // The config is fetched on the io scheduler and delivered on the main thread, so the views
        // touched in updateExportHint are only changed from the UI thread.
        ListQKeypointApi.getInstance(sourceId)
                .getQuestionExportConfig(sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<TiRsp<ListQKeypointApi.QuestionExportConfig>>() {
                    @Override
                    public void onSuccess(TiRsp<ListQKeypointApi.QuestionExportConfig> rsp) {
                        exportConfig = rsp.getData();
                        // Once the config arrives, the hint is drawn immediately for an empty
                        // selection, which shows the full quota as remaining.
                        updateExportHint(rootView, 0);
                    }
                });
    }

    /**
     * 检查用户是否是会员
     */
    public ml<Boolean> checkMemberAsync(mf lifecycle, String sourceId) {
        // The returned object is created and handed back before the request finishes; it gets its
        // value later on success, where any non-null MemberInfo counts as true whatever it
        // contains.
        ml<Boolean> result = new ml<>();
        MemberService.getInstance().getMemberInfo(sourceId)
                .subscribe(new ApiObserverNew<MemberInfo>(lifecycle) {
                    @Override
                    public void onSuccess(MemberInfo info) {
                        result.a(info != null);
                    }
                });
        return result;
    }

    /**
     * 更新导出提示信息
     */
    public void updateExportHint(View rootView, int selectedCount) {
        // Without a config there are no limits to show, so the action container keeps whatever
        // visibility it had.
        if (exportConfig == null) {
            return;
        }
        actionContainer.setVisibility(View.VISIBLE);
        // The rootView parameter is used for these lookups, not the field; loadExportConfig passes
        // the field, so both normally point to the same view.
        View noMemberView = rootView.findViewById(R.id.no_member_hint_view);
        TextView selectTip = rootView.findViewById(R.id.select_tip);
        
        if (exportConfig.isMember()) {
            noMemberView.setVisibility(View.GONE);
            selectTip.setVisibility(View.VISIBLE);
            // The remaining count is clamped at zero for display, e.g. a limit of 20 with 25
            // selected shows "剩余可选0道" rather than a negative number.
            int remaining = exportConfig.getQuestionExportCount() - selectedCount;
            selectTip.setText(String.format("每次最多可导出%s道题，剩余可选%s道",
                    exportConfig.getQuestionExportCount(),
                    remaining >= 0 ? remaining : 0));
        } else {
            noMemberView.setVisibility(View.VISIBLE);
            selectTip.setVisibility(View.GONE);
            
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("剩余可选")
                    .append(String.valueOf(Math.max(exportConfig.getQuestionExportCount() - selectedCount, 0)))
                    .append("道，成为");
            // start marks where the member pitch begins, so only the text from "会员每次最多可导出" to the
            // end is coloured, while the leading remaining-count text stays in the default colour.
            int start = builder.length();
            builder.append("会员每次最多可导出")
                    .append(String.valueOf(exportConfig.getMemberQuestionExportCount()))
                    .append("道题");
            // The span covers from start to the builder's current end, so it must be set after the
            // member limit and "道题" have been appended.
            builder.setSpan(new ForegroundColorSpan(rootView.getResources().getColor(R.color.fb_yellow)),
                    start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            
            ((TextView) noMemberView.findViewById(R.id.member_select_tip)).setText(builder);
            // The listener is set again on every call; each new one replaces the last, so repeated
            // hint updates do not stack handlers.
            noMemberView.findViewById(R.id.member_learn_member)
                    .setOnClickListener(view -> {
                        ExportUtil.openMemberPage(rootView.getContext(), sourceId, filter);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
        }
    }

    /**
     * 隐藏导出提示信息
     */
    public void hideExportHint() {
        // All three views are hidden together; the hint only comes back through a later
        // updateExportHint call with a loaded config.
        View noMemberView = rootView.findViewById(R.id.no_member_hint_view);
        TextView selectTip = rootView.findViewById(R.id.select_tip);
        noMemberView.setVisibility(View.GONE);
        selectTip.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
    }

    /**
     * 处理题目导出逻辑
     */
    public void exportQuestions(FbActivity activity, String sourceId, int count, int type,
                                        String warehouseId, Selection selection,
                                        List<QKeypoint> selectedKeypoints) {
        // Members export with no prompt; the limit itself is expected to have been checked
        // separately through checkExportLimit.
        if (exportConfig.isMember()) {
            doExport(activity, sourceId, count, type, warehouseId, selection, selectedKeypoints);
        } else {
            // The flag defaults to false, so a non-member who has never been prompted gets the
            // dialog once.
            boolean hasNoticed = PrefStore.get("host.user.pref", "KEY_EXPORT_MEMBER_HINT", Boolean.FALSE);
            if (hasNoticed) {
                doExport(activity, sourceId, count, type, warehouseId, selection, selectedKeypoints);
            } else {
                // The flag is stored before the dialog is shown, so dismissing the dialog without
                // choosing still counts as having been notified, and the next export goes straight
                // through.
                PrefStore.put("host.user.pref", "KEY_EXPORT_MEMBER_HINT", Boolean.valueOf(true));
                new AlertDialog.Builder(activity)
                        .dialogManager(activity.getDialogManager())
                        .message(String.format(Locale.CHINESE,
                                "非会员每次仅可导出%d道题；成为会员，每次可导出%d道题。",
                                exportConfig.getQuestionExportCount(),
                                exportConfig.getMemberQuestionExportCount()))
                        .negativeButton("了解会员")
                        .positiveButton("继续导出")
                        .listener(new AlertDialog.Listener() {
                            @Override
                            public void onNegativeClick() {
                                // Opening the member page does not export; the user has to start
                                // the export again.
                                ExportUtil.openMemberPageFromDialog(activity, sourceId, filter);
                            }

                            @Override
                            public void onPositiveClick() {
                                doExport(activity, sourceId, count, type, warehouseId, selection, selectedKeypoints);
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * 执行具体的导出操作
     */
    public void doExport(FbActivity activity, String sourceId, int count, int type,
                                 String warehouseId, Selection selection,
                                 List<QKeypoint> selectedKeypoints) {
        // 收集要导出的ID
        List<Integer> questionIds = new ArrayList<>();
        // The selected question ids are gathered into the list from the selection and the chosen
        // keypoints; if nothing is gathered, no request is sent and nothing is shown.
        ExportUtil.collectQuestionIds(selection, selectedKeypoints, questionIds);
        
        if (CollectionUtils.isEmpty(questionIds)) {
            return;
        }
        
        // The ids are sent as one comma-separated string, e.g. [3, 7, 9] becomes "3,7,9".
        String joinedIds = TextJoinUtil.join(questionIds.toArray(), ',');
        ApiProvider.get(sourceId, CreateExerciseApi.class)
                .createExercise(sourceId, count, joinedIds, type, warehouseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The response arrives untyped and is cast to Exercise, so the API must
                        // emit Exercise objects or this cast throws.
                        onExercise((Exercise) o);
                    }

                    public void onExercise(Exercise exercise) {
                        // The base handler is still given the item before the PDF is opened, so
                        // its own handling of the response is kept.
                        super.onNext(exercise);
                        PdfOpener.open(activity, new PdfInfo(PdfInfo.PDF_TYPE.EXERCISE_QUESTION,
                                sourceId, exercise.sheet.name) {
                            @Override
                            public String getErrorDownloadUrl() {
                                // The error-PDF URL is built in two steps: the base host, the
                                // "error_pdf_download" segment and the course come first, then the
                                // exercise id, the sheet name and the default suffix are added to
                                // that.
                                String utilUrl = UrlBuilder.build(HostConfig.getInstance().getBaseUrl(), "error_pdf_download", course);
                                return UrlBuilder.build(utilUrl,
                                        String.valueOf(exercise.getId()), name, UrlBuilder.DEFAULT_SUFFIX);
                            }

                            @Override
                            public String getDownloadUrl() {
                                // The normal download URL is the course's API prefix followed by
                                // "/exercise/" and the exercise id.
                                return String.format("%s/exercise/%s", PdfInfo.getApiPrefix(course), exercise.getId());
                            }
                        });
                    }
                });
    }

    /**
     * 检查是否超过导出题目数量限制
     */
    public boolean checkExportLimit(Activity activity, DialogManager dialogManager, 
                                           String sourceId, int questionCount) {
        // A missing config lets any count through; callers should not treat true as proof that a
        // limit was applied.
        if (exportConfig == null) {
            return true;
        }
        
        // Counts up to the base limit always pass, e.g. a limit of 20 accepts 1 to 20 for members
        // and non-members alike.
        if (questionCount <= exportConfig.getQuestionExportCount()) {
            return true;
        } else {
            // A member above the member limit gets a plain notice without a way to the member
            // page. The message quotes the base export count, not the member limit.
            if (exportConfig.isMember() && questionCount > exportConfig.getMemberQuestionExportCount()) {
                new AlertDialog.Builder(activity)
                        .dialogManager(dialogManager)
                        .message(String.format("每次最多可导出%s道题，请重新选择", exportConfig.getQuestionExportCount()))
                        .create()
                        .show();
                return false;
            } else if (questionCount > exportConfig.getQuestionExportCount()) {
                new AlertDialog.Builder(activity)
                        .dialogManager(dialogManager)
                        .message(String.format(Locale.CHINESE,
                                "非会员每次最多可导出%d道题，请重新选择",
                                exportConfig.getQuestionExportCount()))
                        .negativeButtonRes(R.string.btn_know)
                        .positiveButton("了解会员")
                        .listener(new AlertDialog.Listener() {
                            @Override
                            public void onNegativeClick() {
                            }

                            @Override
                            public void onPositiveClick() {
                                ExportUtil.openMemberPageFromDialog(activity, sourceId, filter);
                            }
                        })
                        .create()
                        .show();
                return false;
            } else {
                return false;
            }
        }
    }
}
