/*
 * Shows a keypoint's detail on top of the generic load-data flow. beforeLoadData reads the
 * keypoint id from the "idName" argument. The detail then comes from the local keypoint store or
 * the keypoint detail API for the current course. renderViews fills in the ancestor path, the
 * frequency bar and the description. A negative id gets a detail built locally and stored in data,
 * which preloadDataFromCache returns in place of the local store.
 */
package com.vallenix.android.servant.fragment.loaddata;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.network.api.IServerApi;
import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.solution.GetKeypointDetailApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.KeypointDetail;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.question.solution.IdName;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.KeypointLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.servant.util.KeypointUtils;

public class KeypointFragment extends BaseCourseLoadDataFragment<KeypointDetail> {

    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.label_keypoint)
    private TextView keypointLabel;
    @ViewId(R.id.text_keypoints)
    private TextView keypointView;
    @ViewId(R.id.label_frequency)
    private TextView frequencyLabel;
    @ViewId(R.id.label_desc)
    private TextView descLabel;
    @ViewId(R.id.frequency_progress)
    private DiscreteProgressBar progressBar;
    @ViewId(R.id.container_desc)
    private View containerDesc;
    @ViewId(R.id.ubb_desc)
    private UniUbbView descUbb;

    /**
     * Set in beforeLoadData and used for the API request and for reading and writing the local
     * store.
     */
    private int keypointId;

    /**
     * The keypoint travels as its own JSON under "idName", which beforeLoadData parses.
     */
    public static Bundle newBundle(IdName keypoint) {
        Bundle bundle = new Bundle();
        bundle.putString("idName", keypoint.writeJson());
        return bundle;
    }

    //------------------- start life -----------------------

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.innerCreateView(inflater, container, savedInstanceState);

        // Swallow clicks so they don't reach the root, which dismisses the fragment
        view.findViewById(R.id.scroll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    /**
     * Builds the ancestor path by walking parent ids up through the detail's path and prepending
     * each name. E.g. keypoint C with parent 5, where the path holds B (id 5, parent 2) and A (id
     * 2, parent 0), renders "A > B > C".
     */
    private void renderKeypoint(KeypointDetail detail) {
        SpannableStringBuilder keypointSpan = new SpannableStringBuilder();
        keypointSpan.append(KeypointUtils.getKeypointName(detail.getKeypoint()));

        Keypoint keypoint = detail.getKeypoint();
        // Stops at a parent id of 0, or when a parent is not in the path, keeping the names found
        // so far.
        while (keypoint.getParentId() != 0) {
            keypoint = parentKeypointInPath(detail.getPath(), keypoint.getParentId());
            if (keypoint != null) {
                // The separator is inserted first and the name in front of it, giving "name > "
                // before the text built so far.
                keypointSpan.insert(0, " > ").insert(0, KeypointUtils.getKeypointName(keypoint));
            } else {
                break;
            }
        }

        keypointView.setText(keypointSpan);
    }

    /**
     * Linear search by id; returns null when no entry matches.
     */
    private Keypoint parentKeypointInPath(Keypoint[] path, int parentId) {
        for (Keypoint parent : path) {
            if (parent.getId() == parentId) {
                return parent;
            }
        }
        return null;
    }

    private void renderFrequency(int frequency) {
        progressBar.render(frequency);
    }

    /**
     * An empty or null description hides the whole description container.
     */
    private void renderContent(int courseId, String content) {
        if (!TextUtils.isEmpty(content)) {
            UIUtils.showView(containerDesc);
            descUbb.render(courseId, content);
        } else {
            UIUtils.hideView(containerDesc);
        }
    }

    @Override
    protected int beforeLoadData() {
        // A parse failure finishes the host activity and returns the finish code, so the base
        // class neither preloads nor starts the loader.
        String jsonIdName = getArguments().getString("idName");
        IdName idName;
        try {
            idName = JsonMapper.parseJsonObject(jsonIdName, IdName.class);
        } catch (JsonException e) {
            L.e(this, e);
            getFbActivity().finish();
            return STATUS_CODE_PREPARE_FAIL_FINISH;
        }

        // Negative ids get a detail built here instead of one read from the local store; the id is
        // still kept for the request.
        if (idName.getId() < 0) {
            fakeNotInQuizKeypointDetail(idName);
        }

        keypointId = idName.getId();
        return STATUS_CODE_PREPARE_SUCCESS;
    }

    /**
     * The detail holds only a keypoint, with the negative id and a name formatted from the
     * logged-in user's quiz name and the course name. The course name is empty when the course is
     * not found. It is assigned to data before preloading reads it.
     */
    private void fakeNotInQuizKeypointDetail(IdName idName) {
        KeypointDetail detail = new KeypointDetail();
        Keypoint keypoint = new Keypoint();
        getCourseLogic();
        Course course = CourseLogic.getInstance().getCourse(getCourseId());
        keypoint.setName(String.format("非%s%s考试大纲的题目",
                UserLogic.getInstance().getLoginUser().getQuiz().getName(), course == null ? "" : course.getName()));
        keypoint.setId(idName.getId());
        detail.setKeypoint(keypoint);
        data = detail;
    }

    //------------------- end life -----------------------

    //------------------- start pure virtual method -----------------------

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup contentView) {
        inflater.inflate(R.layout.fragment_keypoint, contentView, true);
    }

    @Override
    protected int getLoaderId() {
        // Loader id in the loader manager; LawFragment uses 23.
        return 9;
    }

    @Override
    protected IServerApi<KeypointDetail> getApi() {
        return new GetKeypointDetailApi(getCourseId(), keypointId);
    }

    @Override
    protected KeypointDetail preloadDataFromCache() {
        // A detail already set by beforeLoadData wins over the local store.
        return data != null ? data :
                KeypointLogic.getInstance().getKeypointDetailFromLocal(getCourseId(), keypointId);
    }

    @Override
    protected void saveDataToCache(KeypointDetail result) {
        // Stored under the same course and keypoint id that preloading reads from.
        KeypointLogic.getInstance().saveKeypointDetail(getCourseId(), keypointId, result);
    }

    @Override
    protected void renderViews(KeypointDetail result) {
        renderKeypoint(result);
        renderFrequency(result.getFrequency());
        // The course id here is the same one used for loading and caching.
        renderContent(getCourseId(),
                result.getKeypoint().getDesc());
    }

    //------------------- end pure virtual method -----------------------

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyBackgroundDrawable(getFbActivity(), containerBg, R.drawable.shape_dialog_bg_noborder);
        getThemePlugin().applyTextColor(getFbActivity(), keypointLabel, R.color.text_keypoint_dialog_label);
        getThemePlugin().applyTextColor(getFbActivity(), keypointView, R.color.text_content);
        getThemePlugin().applyTextColor(getFbActivity(), frequencyLabel, R.color.text_keypoint_dialog_label);
        getThemePlugin().applyTextColor(getFbActivity(), descLabel, R.color.text_keypoint_dialog_label);
    }
}
