/*
 * Shows a student's answered interview question to a teacher. When the exercise status allows, it
 * lets the teacher build a correction from recorded audio clips, a text comment, images and, on
 * the last question, a score. updateViewByStatus picks the layout from the status in the
 * arguments. In edit mode it preloads any stored correction, and listeners keep audioIds,
 * textComment, imageIds and scoreText in step with the views, re-checking the save button on each
 * change. Audio and images come back through onActivityResult and join the id lists only after a
 * signed upload succeeds. Saving sends all parts at once and tells the hosting activity when every
 * call succeeds.
 */
package com.vallenix.android.module.interview_qa.teacher.correction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.interview_qa.student.answer_upload.UploadSign;
import com.vallenix.android.module.interview_qa.base.InterviewQACorrectionBaseFragment;
import com.vallenix.android.module.interview_qa.data.InterviewQAAudioComment;
import com.vallenix.android.module.interview_qa.data.InterviewQAImageMeta;
import com.vallenix.android.module.interview_qa.data.InterviewQATeacherCorrection;
import com.vallenix.android.module.interview_qa.data.InterviewQAUploadImageSign;
import com.vallenix.android.module.interview_qa.data.InterviewQAUserQuestion;
import com.vallenix.android.module.interview_qa.data.VideoUploadReportData;
import com.vallenix.android.module.interview_qa.teacher.InterviewQATeacherApis;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AudioUploader;
import unnamed.BaseObserver;
import unnamed.CollectionUtils;
import unnamed.ObservableUtils;
import unnamed.R;
import unnamed.RetrofitFactory;
import unnamed.RouteRequest;
import unnamed.Router;

import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import unnamed.UploadTask;
import io.reactivex.Observable;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * correctionContainer, correctionEditContainer, saveCorrectionContainer, saveBtn, scrollView,
 * userQuestion, exerciseId and dialogManager are used here but come from the base fragment.
 */
public class InterviewQATeacherCorrectionFragment extends InterviewQACorrectionBaseFragment {

    /**
     * Hidden in onActivityCreated for every status, so this screen never shows it.
     */
    @BindView
    ViewGroup exerciseStatusBar;
    /**
     * Its text is set only for the status group with no uploaded video.
     */
    @BindView
    TextView videoStatusView;

    /**
     * Holds one inflated row per audio clip; the order of the children decides the numbered names
     * shown in each row.
     */
    @BindView
    LinearLayout correctionAudioContainer;
    @BindView
    LinearLayout addAudioBtn;
    @BindView
    EditText commentView;
    @BindView
    RecyclerView imageRecycler;
    @BindView
    ConstraintLayout homeworkScoreContainer;
    /**
     * Editable only when no stored score above zero came in; otherwise it shows that score and is
     * disabled.
     */
    @BindView
    EditText scoreEditView;

    // 用于音频上传
    private String audioFilePath;
    /**
     * Kept so the upload callback can build a local playback row; holds whole seconds, truncated,
     * so 2999 ms becomes 2.
     */
    private int audioDuration;

    // 当前正在纠错的题目是否为练习中最后一个
    private boolean isLastQuestion = false;

    /**
     * Uploaded media ids in the order their rows were added; sent comma-joined when saving.
     */
    private List<String> audioIds = new ArrayList<>();

    /**
     * Number of audio rows on screen; caps recording at three and numbers the next row's name.
     */
    private int audioCount = 0;

    /**
     * Mirrors commentView through its text watcher; preloaded from the stored correction.
     */
    private String textComment = "";

    /**
     * Maps an image path or url to its uploaded resource id; used both to skip images already
     * uploaded and to rebuild imageIds.
     */
    private HashMap<String, String> imageUrlToId = new HashMap<>();

    /**
     * Resource ids in the grid's image order; sent comma-joined when saving.
     */
    private List<String> imageIds = new ArrayList<>();

    private ImageAdapter imageAdapter;

    /**
     * Raw text of the score field, parsed with Float.valueOf only at save time.
     */
    private String scoreText = "";

    /**
     * True once a score above zero came from the arguments or after a save where all calls
     * succeeded; while true the score call is left out of the save.
     */
    private boolean scoreSubmitted = false;

    /**
     * The hosting activity, assigned in onAttach.
     */
    private OnCorrectionSavedListener listener;

    public interface OnCorrectionSavedListener {
        /**
         * completed is true after a fully successful save; from updateViewByStatus it tells
         * whether the preloaded correction already counts as saveable.
         */
        void onCorrectionSaved(int questionId, boolean completed);
    }

    /**
     * Packs every input into the argument bundle so it survives fragment recreation;
     * isLastQuestion is read in onCreate, and status, teacher and inner score in
     * updateViewByStatus.
     */
    public static InterviewQATeacherCorrectionFragment newInstance(int exerciseStatus,
                                                                   long exercise,
                                                                   float homeworkInnerScore,
                                                                   boolean isLastQuestion,
                                                                   Teacher teacher,
                                                                   InterviewQAUserQuestion correction) {
        InterviewQATeacherCorrectionFragment fragment = new InterviewQATeacherCorrectionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key.exercise.id", exercise);
        bundle.putFloat("key.inner.score", homeworkInnerScore);
        bundle.putInt("key.exercise.status", exerciseStatus);
        bundle.putBoolean("key.is.last.question", isLastQuestion);
        bundle.putParcelable("key.correction.teacher", teacher);
        bundle.putParcelable("key.question.correction", correction);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments isLastQuestion stays false, which hides the score field and drops the
        // score rule.
        if (getArguments() != null) {
            isLastQuestion = getArguments().getBoolean("key.is.last.question", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exerciseStatusBar.setVisibility(View.GONE);
    }

    @Override
    public void renderView() {
        super.renderView();
        // Status-specific visibility and editing setup run after the base class has rendered.
        updateViewByStatus();
    }

    @Override
    public String getAnswerTitle() {
        return getString(R.string.interview_qa_student_answer);
    }

    @Override
    public String getVideoUrl(long exercise, InterviewQAUserQuestion question) {
        // Null is returned when the answer, its media or a non-empty url is missing at any step.
        String videoURL = null;
        // 学生答案视频的 url
        if (question.getUserQuestionAnswer() != null && question.getUserQuestionAnswer().getAnswerMedia() != null &&
                !TextUtils.isEmpty(question.getUserQuestionAnswer().getAnswerMedia().getUrl())) {
            videoURL = question.getUserQuestionAnswer().getAnswerMedia().getUrl();
        }
        return videoURL;
    }

    /**
     * Reads status, teacher and stored score from the arguments and configures one of three modes:
     * a read-only notice, a display of the teacher's saved correction, or the editable form.
     */
    private void updateViewByStatus() {
        // -100 matches no case, so without arguments the switch leaves the views as the base
        // fragment set them.
        int exerciseStatus = -100;
        Teacher teacher = null;
        float innerScore = 0;

        if (getArguments() != null) {
            exerciseStatus = getArguments().getInt("key.exercise.status");
            teacher = getArguments().getParcelable("key.correction.teacher");
            // 恢复到上一次老师给过的批改值
            innerScore = getArguments().getFloat("key.inner.score");
        }

        // Only a positive stored score counts as already saved; zero or below is treated as no
        // score.
        if (innerScore > 0) {
            scoreSubmitted = true;
        }

        // Statuses not listed below fall through the switch and change nothing.
        switch (exerciseStatus) {
            case -10:
            case 0:
            case 1:
            case 2:
            case 5:
                // 没上传视频
                videoStatusView.setText(getString(R.string.interview_qa_video_not_upload));
                correctionContainer.setVisibility(View.GONE);
                correctionEditContainer.setVisibility(View.GONE);
                homeworkScoreContainer.setVisibility(View.GONE);
                saveCorrectionContainer.setVisibility(View.GONE);
                break;
            case 4:
                // 已纠错，展示教师批注
                correctionContainer.setVisibility(View.VISIBLE);
                correctionEditContainer.setVisibility(View.GONE);

                showTeacherCorrection(teacher);

                homeworkScoreContainer.setVisibility(View.GONE);
                saveCorrectionContainer.setVisibility(View.GONE);
                // Adds 15 dp of top padding in the read-only correction display.
                scrollView.setPadding(0, DisplayUtils.dp2px(15), 0, 0);
                break;
            case 3:
                // 待批注
                correctionContainer.setVisibility(View.GONE);
                correctionEditContainer.setVisibility(View.VISIBLE);

                List<Image> images = new ArrayList<>();
                // If there is no stored correction, the fields start empty and the listener is not
                // notified here.
                InterviewQATeacherCorrection correction = userQuestion.getTeacherQuestionCorrection();
                if (correction != null) {
                    showAudioComments(correction.getAudioComments());

                    textComment = correction.getTextComment();
                    commentView.setText(textComment);

                    List<InterviewQAImageMeta> imageComments = correction.getImageComments();
                    if (!CollectionUtils.isEmpty(imageComments)) {
                        for (InterviewQAImageMeta imageMeta : imageComments) {
                            Image image = new Image();
                            image.setPath(imageMeta.getUrl());
                            images.add(image);
                            // Recording each loaded url with its id makes filterNewImages treat
                            // these images as already uploaded when the picker returns them.
                            imageUrlToId.put(imageMeta.getUrl(), imageMeta.getRecourseId());
                            imageIds.add(imageMeta.getRecourseId());
                        }
                    }
                    // A stored score is shown only on the last question, since only that question
                    // carries the score field.
                    if (isLastQuestion && innerScore > 0) {
                        scoreText = String.valueOf(innerScore);
                        scoreEditView.setText(scoreText);
                    }

                    // Example: last question with a text comment but an empty score makes canSave
                    // true, then the second check turns it false, so the activity is told the
                    // question is not complete.
                    boolean saveEnable = canSave();
                    if (saveEnable) {
                        saveEnable = !isLastQuestion || !TextUtils.isEmpty(scoreText);
                    }
                    if (listener != null) {
                        listener.onCorrectionSaved(userQuestion.getQuestionId(), saveEnable);
                    }
                }
                // The recorder page returns its result under request code 101.
                addAudioBtn.setOnClickListener(this::openAudioRecorder);
                commentView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit updates textComment and re-checks whether saving is allowed.
                        textComment = s.toString();
                        updateSaveButton();
                    }
                });
                // Three-column grid; the decoration adds 6 dp on the right and bottom of each
                // cell.
                imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                imageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.right = DisplayUtils.dp2px(6);
                        outRect.bottom = DisplayUtils.dp2px(6);
                    }
                });
                // 9 is the count at which the grid stops showing its trailing add cell.
                imageAdapter = new ImageAdapter(images, 9);
                imageRecycler.setAdapter(imageAdapter);
                homeworkScoreContainer.setVisibility(isLastQuestion ? View.VISIBLE : View.GONE);
                // >0 成绩已入库
                if (innerScore <= 0) {
                    scoreEditView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            scoreText = s.toString();
                            updateSaveButton();
                        }
                    });
                } else {
                    scoreEditView.setText(String.valueOf(innerScore));
                    scoreEditView.setEnabled(false);
                    // Setting scoreText lets canSave and the save precheck see the locked score.
                    scoreText = String.valueOf(innerScore);
                }

                saveBtn.setVisibility(View.VISIBLE);
                updateSaveButton();
                saveBtn.setOnClickListener(this::onSaveClicked);
                // Scrolling to the top is posted 100 ms later so it runs after this pass rather
                // than immediately.
                scrollView.postDelayed(this::scrollToTop, 100);
                break;
        }
    }

    /**
     * Refuses a fourth clip; otherwise opens the recorder with a title from the next number, e.g.
     * audioCount 1 gives "音频2", and waits for request code 101.
     */
    private void openAudioRecorder(View view) {
        if (audioCount >= 3) {
            ToastUtils.show(getString(R.string.interview_qa_max_audio_count_limit_tip));
            return;
        }
        Router.getInstance()
                .open(this, new RouteRequest.RouteRequestBuilder()
                        .path("/mnms/audio/record")
                        .param("title", String.format("音频%s", audioCount + 1))
                        .transition(R.anim.activity_in_bottom_up, R.anim.view_out_top_down)
                        .requestCode(101).build());
    }

    private void onSaveClicked(View view) {
        saveCorrection();
    }

    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * Null or empty hides the container; each comment goes through addAudioView, so audioCount and
     * audioIds grow with the loaded clips.
     */
    private void showAudioComments(List<InterviewQAAudioComment> comments) {
        correctionAudioContainer.setVisibility(CollectionUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
        if (comments == null) {
            return;
        }
        for (InterviewQAAudioComment comment : comments) {
            addAudioView(comment.getUploadMediaId(), new FbAudioView.AudioInfo(comment.getUrl(), comment.getDuration()));
        }
    }

    /**
     * Inflates a row named after the count before it is incremented, wires its delete button to
     * this row's media id, then records the id and refreshes the save button.
     */
    private void addAudioView(String mediaId, FbAudioView.AudioInfo audioInfo) {
        correctionAudioContainer.setVisibility(View.VISIBLE);

        View audioView = View.inflate(Utils.getApp(), R.layout.interview_qa_item_edit_audio, null);
        TextView audioNameView = audioView.findViewById(R.id.audio_name);
        audioNameView.setText(String.format("音频%s", audioCount + 1));
        ImageView deleteBtn = audioView.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener((v) -> removeAudioView(audioView, mediaId, v));

        FbAudioView fbAudioView = audioView.findViewById(R.id.play_audio_view);
        fbAudioView.setAudioInfo(audioInfo);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtils.dp2px(20), 0, 0);
        correctionAudioContainer.addView(audioView, layoutParams);
        audioCount++;
        audioIds.add(mediaId);
        updateSaveButton();
    }

    /**
     * Removes the row and its id, then renames the remaining rows by position; removing the first
     * of three leaves them named 音频1 and 音频2.
     */
    private void removeAudioView(View audioView, String mediaId, View view) {
        correctionAudioContainer.removeView(audioView);
        audioCount--;
        // List.remove(Object) drops only the first equal id.
        audioIds.remove(mediaId);
        if (audioCount <= 0) {
            correctionAudioContainer.setVisibility(View.GONE);
        }
        // 更新子布局的音频名称
        for (int i = 0; i < correctionAudioContainer.getChildCount(); i++) {
            TextView audioNameView = correctionAudioContainer.getChildAt(i).findViewById(R.id.audio_name);
            audioNameView.setText(String.format("音频%s", (i + 1)));
        }
        updateSaveButton();
    }

    /**
     * Treats the returned list as the full selection: the adapter shows it, and imageIds is
     * rebuilt from it through imageUrlToId; a null list clears all images.
     */
    private void refreshImages(List<Image> images) {
        if (images == null) {
            images = new ArrayList<>();
        }
        imageAdapter.setImages(images);
        imageAdapter.notifyDataSetChanged();
        imageIds.clear();
        for (Image image : images) {
            imageIds.add(imageUrlToId.get(image.getPath()));
        }
        updateSaveButton();
    }

    /**
     * Any audio clip, a non-empty text comment or an image allows saving; on the last question a
     * score alone is also enough.
     */
    private boolean canSave() {
        boolean canSave = audioCount > 0
                || !TextUtils.isEmpty(textComment)
                || imageIds.size() > 0
                ;
        if (isLastQuestion) {
            canSave = canSave || !TextUtils.isEmpty(scoreText);
        }
        return canSave;
    }

    private void updateSaveButton() {
        boolean canSave = canSave();
        saveBtn.setEnabled(canSave);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be InterviewQATeacherCorrectionActivity; any other context makes this cast
        // throw ClassCastException.
        listener = (InterviewQATeacherCorrectionActivity) context;
    }

    /**
     * 过滤出未上传过的图片
     */
    private List<Image> filterNewImages(List<Image> images) {
        List<Image> newImages = new ArrayList<>();
        for (Image image : images) {
            if (!imageUrlToId.containsKey(image.getPath())) {
                newImages.add(image);
            }
        }
        return newImages;
    }

    /**
     * Asks the server for one upload signature per new image; code 1 is success. The loading
     * dialog stays open through uploadImageFiles, and each failure path closes it.
     */
    private void uploadImages(List<Image> images, List<Image> newImages) {
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        RetrofitFactory.getInstance().create(InterviewQATeacherApis.getAndroidUrl(), InterviewQATeacherApis.class)
                .imageUploadSign(exerciseId, userQuestion.getQuestionId(), newImages.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<InterviewQAUploadImageSign>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<InterviewQAUploadImageSign>> rsp) {
                        if (rsp.getCode() != 1) {
                            dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                            ToastUtils.show(rsp.getMsg());
                            return;
                        }
                        if (!CollectionUtils.isEmpty(rsp.getData())) {
                            uploadImageFiles(images, newImages, rsp.getData());
                        } else {
                            dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                            ToastUtils.show("上传失败");
                        }
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                        ToastUtils.show("上传失败");
                    }
                });
    }

    /**
     * Pairs the i-th new image with the i-th signature, so the signature list must be at least as
     * long as newImages.
     */
    private void uploadImageFiles(List<Image> images,
                                  List<Image> newImages,
                                  List<InterviewQAUploadImageSign> signs) {
        List<UploadTask> uploadTasks = new ArrayList<>();
        for (int i = 0; i < newImages.size(); i++) {
            Image image = newImages.get(i);
            File imageFile = new File(image.getPath());
            UploadTask task = new UploadTask(signs.get(i).getResourceUploadUrl());
            task.setFile(imageFile);
            uploadTasks.add(task);
        }

        // The file uploads run on an io thread, and the result comes back on the main thread.
        ObservableUtils.fromCallable(() -> executeUploadTasks(uploadTasks))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onUploadResult((Boolean) o);
                    }

                    // On success each new path is mapped to its signature's resource id before
                    // refreshImages, so the rebuilt imageIds include them; on failure the grid
                    // keeps its old images.
                    public void onUploadResult(Boolean success) {
                        super.onNext(success);
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                        ToastUtils.show(success ? "上传成功" : "上传失败");

                        if (success) {
                            for (int i = 0; i < newImages.size(); i++) {
                                imageUrlToId.put(newImages.get(i).getPath(), signs.get(i).getResourceId());
                            }
                            refreshImages(images);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                        ToastUtils.show("上传失败");
                    }
                });
    }

    /**
     * Uploads the tasks one after another; true is returned only if none throws, and an exception
     * reaches onError instead.
     */
    private static Boolean executeUploadTasks(List tasks) throws Exception {
        List<UploadTask> tasks1 = tasks;
        for (UploadTask task : tasks1) {
            task.upload(null);
        }
        return true;
    }

    /**
     * On the last question an empty score blocks saving with a toast. Otherwise the audio, comment
     * and image calls, plus the score call when it has not been saved yet, run at once through
     * Observable.merge.
     */
    private void saveCorrection() {
        if (isLastQuestion && TextUtils.isEmpty(scoreText)) {
            ToastUtils.show("还未填写评分");
            return;
        }
        List<Observable<BaseRsp<Boolean>>> observables = new ArrayList<>();
        InterviewQATeacherApis teacherApis = RetrofitFactory.getInstance().create(
                InterviewQATeacherApis.getAndroidUrl(),
                InterviewQATeacherApis.class);
        observables.add(teacherApis.saveCorrectionAudio(exerciseId, userQuestion.getQuestionId(), StringUtils.join(audioIds.toArray(), ",")));
        observables.add(teacherApis.saveCorrectionComment(exerciseId, userQuestion.getQuestionId(), textComment));
        observables.add(teacherApis.saveCorrectionImage(exerciseId, userQuestion.getQuestionId(), StringUtils.join(imageIds, ',')));
        if (isLastQuestion && !scoreSubmitted) {
            // Parses the score text, e.g. "85" gives 85.0.
            observables.add(teacherApis.saveCorrectionScore(Float.valueOf(scoreText), exerciseId));
        }

        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        Observable
                .merge(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<Boolean>>() {
                    // Counts responses with code 1 and data true; success is shown only when it
                    // reaches the number of calls, 4 with a pending score and 3 otherwise. A
                    // failed response shows a toast, and the other calls go on.
                    private int succeeded = 0;

                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        if (rsp.getCode() != 1) {
                            ToastUtils.show(rsp.getMsg());
                            return;
                        }
                        if (rsp.getData()) {
                            succeeded++;
                            if (succeeded < observables.size()) {
                                return;
                            }
                            // Once every call of a save succeeds, later saves from this page no
                            // longer resend the score.
                            scoreSubmitted = true;
                            ToastUtils.show(getString(R.string.save_succ));
                            if (listener != null) {
                                listener.onCorrectionSaved(userQuestion.getQuestionId(), true);
                            }
                        } else {
                            ToastUtils.show(getString(R.string.submit_failed));
                        }
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        super.onFailed(ex);
                        ToastUtils.show(getString(R.string.submit_failed));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                    }
                });
    }

    /**
     * Request 100 brings the image list from the picker or viewer; request 101 brings a finished
     * recording; other codes go to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // The extra holds the whole current selection, including images uploaded earlier, not
            // only the additions.
            List<Image> images = (List<Image>) (data.getSerializableExtra(Image.class.getName()));
            List<Image> newImages = filterNewImages(images);
            if (!CollectionUtils.isEmpty(newImages)) {
                uploadImages(images, newImages);
            } else {
                refreshImages(images);
            }
        } else if (requestCode == 101) {
            long audioRecordTime = data.getLongExtra("audio.record.time", 0L);
            // Recordings shorter than 1000 ms are rejected before any upload starts.
            if (audioRecordTime < 1000) {
                ToastUtils.show("录音时间过短");
                return;
            }
            audioFilePath = data.getStringExtra("audio.record.file.path");
            audioDuration = (int) (audioRecordTime / 1000);

            // 开始上传
            dialogManager.show(BaseActivity.LoadingDataDialog.class);
            long questionId = userQuestion.getQuestionId();
            // The upload signature is requested for this exercise and question before the file is
            // sent.
            Observable<BaseRsp<UploadSign>> uploadSignObservable = RetrofitFactory.getInstance().create(
                    InterviewQATeacherApis.getAndroidUrl(),
                    InterviewQATeacherApis.class)
                    .uploadSign(exerciseId, questionId, true);
            AudioUploader.getInstance().upload(uploadSignObservable, audioFilePath, new AudioUploader.Callback() {
                @Override
                public void onSuccess(String uploadId, String completeUrl) {
                    dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                    // 添加音频到客户端
                    addAudioView(uploadId, new FbAudioView.AudioInfo("file://" + audioFilePath, audioDuration));
                    // 上报服务端
                    RetrofitFactory.getInstance().create(InterviewQATeacherApis.getAndroidUrl(), InterviewQATeacherApis.class)
                            .reportUploadResult(new VideoUploadReportData(exerciseId, questionId, uploadId, completeUrl))
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe((rsp) -> onReportResult(rsp), (e) -> {
                            });
                }

                @Override
                public void onFailed(String msg) {
                    dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                    // 上传失败
                    ToastUtils.show("添加音频失败");
                }

                private void onReportResult(BaseRsp rsp) throws Exception {
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lists the chosen images followed by one add cell, until the image count reaches maxCount.
     */
    class ImageAdapter extends RecyclerView.Adapter {
        private List<Image> images;

        private int maxCount;

        public ImageAdapter(List<Image> images, int maxCount) {
            this.images = images;
            this.maxCount = maxCount;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImage((ImageViewHolder) holder, position);
        }

        public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_qa_item_add_correction_image, parent, false));
        }

        /**
         * The position just past the last image renders as the add cell; an image cell opens the
         * viewer with a delete action, which reports under request code 100.
         */
        public void bindImage(ImageViewHolder holder, int position) {
            if (position >= images.size()) {
                holder.correctionImage.setVisibility(View.GONE);
                holder.addImageButton.setVisibility(View.VISIBLE);
            } else {
                holder.correctionImage.setVisibility(View.VISIBLE);
                holder.addImageButton.setVisibility(View.GONE);
                ImageLoader.with(holder.correctionImage).load(images.get(position).getPath())
                        .apply(new ImageOptions()
                                        .placeholder(R.drawable.interview_qa_correction_place_holder)
                                        .error(R.drawable.interview_qa_correction_place_holder)
                                        .centerCrop()
                                        .roundedCorners(DisplayUtils.dp2px(5f))
                        ).into(holder.correctionImage);
                holder.correctionImage.setOnClickListener((view) -> {
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .path("/moment/images/view")
                            .requestCode(100)
                            .param("initIndex", position)
                            .param("images", images)
                            .param("action", "delete").build();
                    Router.getInstance().open(holder.itemView.getContext(), request);
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example: 4 images give 5 items including the add cell; 9 or more give exactly that
            // many with no add cell.
            return images.size() >= maxCount ? images.size() : images.size() + 1;
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView correctionImage;
            LinearLayout addImageButton;

            public ImageViewHolder(View view) {
                super(view);
                correctionImage = view.findViewById(R.id.correction_image);
                addImageButton = view.findViewById(R.id.add_image);
                // Only the add cell's button is reachable, because bindImage hides it on image
                // cells.
                addImageButton.setOnClickListener(this::pickImages);
            }

            /**
             * Opens the picker with the current images; the fragment receives the result under
             * request code 100.
             */
            private void pickImages(View view) {
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .path("/moment/images/pick")
                        .requestCode(100)
                        .param("images", ImageAdapter.this.images)
                        .build();
                Router.getInstance().open(InterviewQATeacherCorrectionFragment.this, request);
            }
        }
    }
}
