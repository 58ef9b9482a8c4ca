/*
 * Lets a user write or edit a note on a question: text with a length limit plus up to four images,
 * each uploaded as soon as it is added. onCreate resolves the course, restores any pending photo
 * URI and image list, and fills the editor from the intent. It then calls loadNote, whose server
 * result overwrites what is shown. The title bar's right button closes, deletes or saves depending
 * on hasChanges and the content; saving uses addNote or editNote, and a 409 answer falls back to
 * resolveConflict. The fields note, questionId, imageChanged and imageManager are shared by every
 * step that decides whether there is anything to save.
 */
package com.vallenix.android.uni.activity.question;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.google.gson.JsonParseException;
import com.vallenix.android.question.common.Api;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.ui.image.UploadImageManager;
import com.vallenix.android.servant.ui.image.UploadImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.HttpException;
import retrofit2.Response;

import unnamed.BaseDialog;
import unnamed.PromptHelper;
import unnamed.PageBundleManager;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.StorageUtils;
import unnamed.Logger;
import unnamed.JsonUtils;
import unnamed.ImageUrlUtils;
import unnamed.ExerciseLauncher;
import unnamed.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import androidx.core.content.ContextCompat;
import unnamed.ToastUtils;
import unnamed.UriUtils;

/**
 * Depends on the BaseActivity injection of the ViewId fields and the route fields before
 * onCreate's body runs, since onCreate uses them right away.
 */
public class NoteEditActivity extends BaseActivity {

    /**
     * When positive, this wins over any question id read from the intent, because onCreate applies
     * it after the intent branches.
     */
    @PathVariable
    int questionIdRoute;
    /**
     * Id used by loadNote for new notes, by addNote and resolveConflict, and returned in the
     * result Intent; it is 0 when the intent carries no "questionId".
     */
    int questionId;
    @PathVariable
    String tiCourse;
    /**
     * Used to resolve tiCourse when the route gives none, and passed to QuestionLogic after a save
     * or delete.
     */
    @RequestParam(alternate = "course_id")
    int courseId;

    /**
     * Typing past this is not blocked: the counter turns red and the save button shows a toast
     * instead of saving.
     */
    private static final int MAX_TEXT_LENGTH = 500;

    @ViewId(R.id.widget_titlebar)
    private TitleBar titleBar;
    @ViewId(R.id.input)
    private EditText inputView;
    @ViewId(R.id.input_count)
    private TextView inputCountView;
    @ViewId(R.id.image_container)
    private LinearLayout imageContainer;
    @ViewId(R.id.image_count)
    private TextView imageCountView;
    @ViewId(R.id.take_photo)
    private ImageView takePhotoView;
    @ViewId(R.id.select_photo)
    private ImageView selectPhotoView;
    private UploadImageManager imageManager;
    /**
     * Image list restored from a saved state. When non-null, showNote uses it instead of the
     * note's accessories, so images edited before recreation survive the server reload.
     */
    private ImageGalleryActivity.ImageGalleryData imageGalleryData;
    /**
     * Extra text from the intent that showNote adds on a new line after the stored content.
     */
    private String noteAppend;
    private Note note;
    /**
     * File URI the camera writes to. It is kept in the state Bundle because the activity can be
     * recreated while the camera is open, and the result branch for request code 6 renders it.
     */
    private Uri photoUri;
    /**
     * Set once any image result arrives and never reset, so hasChanges stays true from then on.
     */
    private boolean imageChanged;
    /**
     * Upload start and finish both call refreshTitleBar, so save stays disabled while any image is
     * uploading; getTiCourse hands the course to the manager.
     */
    private UploadImageManager.UploadImageManagerDelegate imageListener = new UploadImageManager.UploadImageManagerDelegate() {
        @Override
        public void onUploadStart() {
            refreshTitleBar();
        }

        @Override
        public void onUploadFinish() {
            refreshTitleBar();
        }

        public String getTiCourse() {
            return tiCourse;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its callers hand the course's id: the ti course is resolved from it, as on the course screens.
        if (TextUtils.isEmpty(tiCourse)) {
            tiCourse = unnamed.CourseManager.getInstance().getTiCourse(courseId);
        }
        // Built after tiCourse is resolved because the upload URL depends on it, and before
        // showNote or loadNote, which both use imageManager.
        imageManager = new UploadImageManager(this, imageContainer, ImageUrlUtils.getUploadUrl(tiCourse));
        imageListener.delegate(imageManager);
        noteAppend = getIntent().getStringExtra("note_append");
        // Non-null only when the activity is being recreated, so the photo URI and image list come
        // back only in that case.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("uri")) {
                photoUri = Uri.parse(savedInstanceState.getString("uri"));
            }

            // The saved image list lives in PageBundleManager, not in the Bundle. The Bundle only
            // holds the key, which is the previous instance's hashCode, written in
            // onSaveInstanceState.
            if(savedInstanceState.containsKey("page.bundle.hashcode")) {
                int hashCode = savedInstanceState.getInt("page.bundle.hashcode");
                PageBundleManager.PageBundle saved = PageBundleManager.getInstance().getBundle(hashCode, true);
                try {
                    imageGalleryData = JsonUtils.fromJson(saved.get("image_gallery_data", String.class), ImageGalleryActivity.ImageGalleryData.class);
                } catch (Exception e) {
                }
            }
        }

        // Checks run in order: no change closes; empty text with no images deletes, so clearing an
        // existing note removes it; over-long text shows a toast; otherwise saves. Example: a note
        // "abc" with one image, user clears the text and removes the image: hasChanges is true,
        // content is "" and size is 0, so deleteNote2 runs.
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                if (!hasChanges()) {
                    finish();
                } else if (getContent().length() == 0 && imageManager.size() == 0) {
                    deleteNote2();
                } else if (getContent().length() > MAX_TEXT_LENGTH) {
                    ToastUtils.show(getString(R.string.exercise_edit_content_too_long, MAX_TEXT_LENGTH));
                } else {
                    saveNote();
                }
            }
        });

        // Three entry modes: a serialized note, appended text for a question, or just a question
        // id. A note that fails to parse leaves note null, so it is treated as new.
        if (getIntent().hasExtra("note")) {
            try {
                note = JsonUtils.fromJson(getIntent().getStringExtra("note"), Note.class);
                questionId = note.getQuestionId();
                showNote(note, imageGalleryData);
            } catch (JsonParseException e) {
            }
        } else if (getIntent().hasExtra("note_append")) {
            questionId = getIntent().getIntExtra("questionId", 0);
            setInputText(noteAppend);
            // Save starts enabled only if the appended text has something other than spaces, tabs
            // and newlines.
            setSaveEnabled(!isBlank(noteAppend), true);
        } else {
            questionId = getIntent().getIntExtra("questionId", 0);
            setSaveEnabled(false, true);
        }

        // Runs after the intent branches so the route id overrides them; the note branch has
        // already displayed the note by then.
        if (questionIdRoute > 0) {
            questionId = questionIdRoute;
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates both the save button and the counter.
                refreshTitleBar();
                updateInputCount();
            }
        });

        inputView.setOnFocusChangeListener((v, hasFocus) -> {
            onInputFocusChange(v, hasFocus);
        });
        takePhotoView.setOnClickListener((v) -> {
            takePhoto(v);
        });
        selectPhotoView.setOnClickListener((v) -> {
            pickPhoto(v);
        });

        inputView.setTextColor(getResources().getColor(R.color.text_image_title));
        imageCountView.setTextColor(getResources().getColor(R.color.text_image_title));
        takePhotoView.setImageResource(R.drawable.ic_note_add_photo_camera);
        selectPhotoView.setImageResource(R.drawable.ic_note_add_photo_pic);
        // Called once here so the counter shows the current length before any edit.
        updateInputCount();
        // Called last: its server result arrives later and replaces the intent's content and
        // images via showNote.
        loadNote();
    }

    private void onInputFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Moves the cursor to the end whenever the field gains focus.
            inputView.setSelection(inputView.getText().length());
        }
    }

    /**
     * Does nothing past the image limit. On API 23 and later, a missing CAMERA grant requests it
     * with code 1 and the camera opens from onRequestPermissionsResult; older versions grant at
     * install.
     */
    private void takePhoto(View v) {
        if (checkImageLimit()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, }, 1);
                } else {
                    launchCamera();
                }
            } else {
                launchCamera();
            }
        }
    }

    private void pickPhoto(View v) {
        if (checkImageLimit()) {
            ExerciseLauncher.selectPhoto(this);
        }
    }

    /**
     * Fetches notes for one question id: the note's own when one is set, else the field. Only the
     * first note returned is shown; an empty list leaves the screen unchanged. The progress dialog
     * is dismissed in onFinish whether the call succeeds or fails.
     */
    private void loadNote() {
        dialogManager.showProgress(this, "");
        int questionId;
        if(note == null) {
            questionId = this.questionId;
        } else {
            questionId = note.getQuestionId();
        }
        Api.get(tiCourse).getNotes(Collections.singletonList(questionId))
                .subscribe(new ApiObserverNew<List<Note>>() {
                    @Override
                    public void onSuccess(List<Note> data) {
                        if (!CollectionUtils.isEmpty(data)) {
                            note = data.get(0);
                            if (note != null) {
                                showNote(note, imageGalleryData);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismissProgress();
                    }
                });
    }

    /**
     * The image list is stored in PageBundleManager under this instance's hashCode, and only that
     * int goes into the Bundle; onCreate of the next instance reads it back by that key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoUri != null) {
            outState.putString("uri", photoUri.toString());
        }

        ImageGalleryActivity.ImageGalleryData imageGalleryData = null;
        if(imageManager != null) {
            imageGalleryData = imageManager.buildImageGalleryData();
        }

        if(imageManager != null && imageGalleryData != null) {
            outState.putInt("page.bundle.hashcode", hashCode());
            PageBundleManager.getInstance().getOrCreateBundle(hashCode()).put("image_gallery_data", imageGalleryData.writeJson());
            PageBundleManager.getInstance().release(hashCode());
        }
    }

    /**
     * Appending noteAppend enables save because the text now differs from the stored content.
     * Saved gallery data takes priority over the note's accessories, and failed uploads are
     * retried at the end.
     */
    private void showNote(Note note, ImageGalleryActivity.ImageGalleryData data) {
        inputView.setText(note.getContent());
        if (noteAppend != null && noteAppend.length() != 0) {
            inputView.append("\n" + noteAppend);
            setSaveEnabled(true, true);
        } else {
            setSaveEnabled(false, true);
        }
        inputView.setSelection(inputView.getText().length());

        // Cleared first so a second call, after the intent and then the server result, does not
        // add the images twice.
        imageManager.clear();
        if (data != null) {
            restoreImages(data);
        } else if (note.getAccessories() != null) {
            for (Note.ImageAccessary accessary : note.getAccessories()) {
                addRemoteImage(accessary.getImageId());
            }
        }
        imageManager.reUploadFailedImages();
    }

    private void setInputText(String text) {
        inputView.setText(text);
        inputView.setSelection(inputView.getText().length());
    }

    private void refreshTitleBar() {
        // Save is enabled only when no upload is running and hasChanges reports a difference.
        setSaveEnabled(!imageManager.anyImageUploading() && hasChanges(), true);
    }

    private void setSaveEnabled(boolean enable, boolean showProgress) {
        titleBar.setRightEnabled(enable);
    }

    private void updateInputCount() {
        // Counts raw text, including whitespace; example: 501 characters show "501/500字" in the
        // error color.
        int inputLength = getRawText().length();
        inputCountView.setText(String.format(Locale.getDefault(), "%d/%d字", inputLength, MAX_TEXT_LENGTH));

        final int stateDefault = getResources().getColor(R.color.text_image_title);
        final int stateError = getResources().getColor(R.color.text_fb_red);
        inputCountView.setTextColor(inputLength <= MAX_TEXT_LENGTH ? stateDefault : stateError);
    }

    private void updateImageCount(int count) {
        final int imageCountLimit = 4;
        // The counter is hidden at zero; the limit of 4 matches checkImageLimit.
        if (count == 0) {
            imageCountView.setVisibility(View.GONE);
        } else {
            imageCountView.setVisibility(View.VISIBLE);
            imageCountView.setText(String.format(Locale.getDefault(), "%d/%d", count, imageCountLimit));
        }
    }

    private UploadImageView addRemoteImage(String imageId) {
        int size = UploadImageManager.imageWidth();
        UploadImageView v = imageManager.newImageView(size, size);
        // Runs after newImageView so the count includes the view just added.
        updateImageCount(imageManager.size());
        v.renderWithImageId(imageId, ImageUrlUtils.getImageUrl(tiCourse, imageId), size, size);
        return v;
    }

    /**
     * Example: with 4 images already, 4 < 4 is false, so a toast is shown and the caller adds
     * nothing.
     */
    private boolean checkImageLimit() {
        final int imageCountLimit = 4;
        boolean valid = imageManager.size() < imageCountLimit;
        if (!valid) {
            ToastUtils.show(getString(R.string.exercise_image_limit, imageCountLimit));
        }
        return valid;
    }

    private void launchCamera() {
        // A timestamped name keeps each capture in its own file.
        String filename = String.format("photo_%d.jpg", System.currentTimeMillis());
        File outputFile = new File(StorageUtils.getImageDir(), filename);
        // Stored before launching so the result handler can render the file; the camera itself
        // receives the URI from UriUtils.fromFile.
        photoUri = Uri.fromFile(outputFile);
        ExerciseLauncher.takePhoto(getActivity(), UriUtils.fromFile(outputFile));
    }

    /**
     * Only RESULT_OK is handled, and each branch sets imageChanged. Code 6 renders the stored
     * photoUri and code 7 the URI in the returned data; both are then uploaded. Code 8 rebuilds
     * the whole list from gallery JSON and refreshes the title bar immediately, since no upload is
     * started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                imageChanged = true;
                removeImage(addImageFromUri(photoUri));
            } else if (requestCode == 7) {
                imageChanged = true;
                removeImage(addImageFromUri(data.getData()));
            } else if (requestCode == 8) {
                imageChanged = true;
                try {
                    restoreImages(JsonUtils.fromJson(
                            data.getStringExtra("image_gallery_data"),
                            ImageGalleryActivity.ImageGalleryData.class));
                    refreshTitleBar();
                } catch (JsonParseException e) {
                    // ignore
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code used in takePhoto; only the first grant result is checked.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                ToastUtils.show(getString(R.string.open_camera_failed));
            }
        }
    }

    /**
     * Starts the upload of the given view; an OutOfMemoryError is caught, shown as a toast and
     * logged, so the screen stays open.
     */
    private void removeImage(UploadImageView v) {
        try {
            imageManager.uploadImage(v);
        } catch (OutOfMemoryError e) {
            ToastUtils.show(R.string.image_load_failed);
            Logger.error(this, e);
        }
    }

    private UploadImageView addImageFromUri(Uri uri) {
        int size = UploadImageManager.imageWidth();
        UploadImageView v = imageManager.newImageView(size, size);
        updateImageCount(imageManager.size());
        // Rendered at twice the display size of the square view.
        v.renderWithUri(
                uri.toString(),
                size * 2,
                size * 2);
        return v;
    }

    /**
     * Clears the manager and hides the counter first, so the result exactly matches the data; each
     * add then updates the count.
     */
    private void restoreImages(ImageGalleryActivity.ImageGalleryData data) {
        imageManager.clear();
        updateImageCount(0);
        for (int i = 0; i < data.getCount(); i++) {
            addGalleryImage(data.getItem(i));
        }
    }

    private UploadImageView addGalleryImage(ImageGalleryActivity.ImageGalleryItem item) {
        int size = UploadImageManager.imageWidth();
        UploadImageView v = imageManager.newImageView(size, size);
        updateImageCount(imageManager.size());
        v.render(item, size, size);
        return v;
    }

    /**
     * A never-saved note has nothing on the server: it just shows the toast and finishes without a
     * result. Otherwise, after a successful delete, the local cache is updated, state true is
     * returned and the screen closes; on failure, progress is dismissed and the base observer
     * handles the error.
     */
    private void deleteNote2() {
        if (isNewNote()) {
            ToastUtils.show(R.string.exercise_note_delete);
            finish();
            return;
        }

        dialogManager.showProgress(this, "");
        Api.get(tiCourse).deleteNote(note.getId())
                .subscribe(new ApiObserverNew<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        dialogManager.dismissProgress();
                        ToastUtils.show(R.string.exercise_note_delete);
                        com.vallenix.android.uni.logic.QuestionLogic.getInstance().deleteNote(courseId, note.getQuestionId());
                        setResultState(true);
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        dialogManager.dismissProgress();
                        super.onFailed(throwable);
                    }
                });
    }

    private void saveNote() {
        dialogManager.showProgress(this, "");
        // One observer serves both add and edit. On success the note is cached, and when
        // PromptHelper wants a prompt, finishing waits for that dialog's dismissal.
        ApiObserverNew<Note> noteApiObserverNew = new ApiObserverNew<Note>(this) {
            @Override
            public void onSuccess(Note note) {
                dialogManager.dismissProgress();
                com.vallenix.android.uni.logic.QuestionLogic.getInstance().saveNote(courseId, note);
                if (PromptHelper.getInstance().shouldShow()) {
                    PromptHelper.show(getActivity(), new BaseDialog.Callback() {
                        @Override
                        public void onDismiss() {
                            setResultState(false);
                            finish();
                        }
                    });
                } else {
                    setResultState(false);
                    finish();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On 409 the progress dialog stays up; resolveConflict dismisses it in its
                // onFinish.
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 409) {
                    resolveConflict();
                } else {
                    dialogManager.dismissProgress();
                    super.onFailed(throwable);
                }
            }
        };

        // A new note uses the field questionId, an existing one its own question id.
        if (isNewNote()) {
            Api.get(tiCourse).addNote(buildNote(questionId)).subscribe(noteApiObserverNew);
        } else {
            Api.get(tiCourse).editNote(note.getId(), buildNote(note.getQuestionId())).subscribe(noteApiObserverNew);
        }
    }

    /**
     * Refetches the question's notes; a fetch error becomes an empty list so the chain still
     * continues. Example: addNote got 409 because a note already exists, the fetch finds it, and
     * editNote saves the current content under its id. With no note found, Note.emptyNote is
     * emitted, which onSuccess treats as a failure.
     */
    private void resolveConflict() {
        Api.get(tiCourse).getNotes(Collections.singletonList(questionId))
                .onErrorReturnItem(new ArrayList<Note>())
                .flatMap(data -> updateOrAddNote(data))
                .subscribe(new ApiObserverNew<Note>(this) {
                    @Override
                    public void onSuccess(Note data) {
                        if (data == null || data.isEmpty()) {
                            ToastUtils.show("笔记保存失败");
                        } else {
                            com.vallenix.android.uni.logic.QuestionLogic.getInstance().saveNote(courseId, data);
                            setResultState(false);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        ToastUtils.show("笔记保存失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismissProgress();
                    }
                });
    }

    private ObservableSource<Note> updateOrAddNote(List<Note> existNotes) throws Exception {
        // Only the first existing note is edited.
        if (!CollectionUtils.isEmpty(existNotes)) {
            return Api.get(tiCourse).editNote(existNotes.get(0).getId(), buildNote(questionId));
        } else {
            return Observable.just(Note.emptyNote(questionId));
        }
    }

    /**
     * Content comes from getContent, so whitespace-only text is sent as "". The image ids follow
     * the manager's order, and the array is empty when there are no images.
     */
    private Note buildNote(int questionId) {
        Note n = new Note();
        n.setQuestionId(questionId);
        n.setContent(getContent());

        Note.ImageAccessary[] accessaries = new Note.ImageAccessary[imageManager.size()];
        for (int i = 0; i < imageManager.size(); i++) {
            accessaries[i] = new Note.ImageAccessary();
            accessaries[i].setImageId(imageManager.getImage(i).getImageId());
        }
        n.setAccessories(accessaries);

        return n;
    }

    /**
     * state is true after a delete and false after a save; the question id lets the caller know
     * which question changed.
     */
    private void setResultState(boolean state) {
        Intent result = new Intent();
        result.putExtra("state", state);
        result.putExtra("key.question.id", questionId);
        setResult(Activity.RESULT_OK, result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_edit;
    }

    private boolean isNewNote() {
        // A null note or one reporting isEmpty counts as new, which covers Note.emptyNote as well.
        return note == null || note.isEmpty();
    }

    private boolean hasChanges() {
        // New notes compare against "". Example: a new note with only spaces typed gives
        // getContent "" equal to "", so the text alone shows no change.
        final String noteContent = isNewNote() ? "" : note.getContent();
        return imageChanged || !getContent().equals(noteContent) || imagesChanged();
    }

    /**
     * 图片是否有改动
     *
     * @return 是否改变
     */
    private boolean imagesChanged() {
        // 编辑时判断原有图片是否被删除
        boolean changed = false;
        // oldCount counts the note's images still present and stops at the first missing one.
        // Example: a note with 2 images plus one newly added gives oldCount 2 and size 3, a change
        // reported only once the new image has finished uploading.
        int oldCount = 0;
        if (note != null && note.getAccessories() != null) {
            for (Note.ImageAccessary accessary : note.getAccessories()) {
                if (imageManager.contains(accessary.getImageId())) {
                    oldCount++;
                } else {
                    changed = true;
                    break;
                }
            }
        }

        // 判断图片数量是否变化
        changed |= oldCount != imageManager.size();
        // Images count as changed only when a removal or a count difference is found and every
        // image of the note is on the server.
        return changed && imageManager.allImagesUploaded();
    }

    /**
     * 获取可见的文本，包括所有的可见字符和空格等可见的特殊字符。
     *
     * @return 可见的文本
     */
    private String getRawText() {
        return inputView.getText().toString();
    }

    /**
     * 获取保存的内容，如果用户只输入了空格，则保存空文本。
     *
     * @return 保存的内容，字数可能会大于最大值
     */
    private String getContent() {
        // Example: "  \n" trims to empty and becomes ""; text with other characters keeps its
        // leading and trailing whitespace.
        String text = getRawText();
        if (TextUtils.isEmpty(text.trim()) || isBlank(text)) {
            text = "";
        }
        return text;
    }

    private boolean isBlank(String str) {
        // Matches only spaces, tabs and newlines, so the empty string also counts as blank.
        Pattern pattern = Pattern.compile("^[ \t\n]*$");
        return pattern.matcher(str).find();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this activity to network status broadcasts, handled in onBroadcast.
        return super.onCreateBroadcastConfig().register("network.status.change", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("network.status.change".equals(intent.getAction())) {
            // When the network comes back, failed uploads are retried; other actions go to the
            // base class.
            if (intent.getBooleanExtra("network_status", false)) {
                imageManager.reUploadFailedImages();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // With changes, a confirm dialog appears, worded differently for a new and an existing
        // note; confirming finishes without saving and without setting a result. Without changes
        // the default back behavior runs.
        if (hasChanges()) {
            String text = isNewNote() ? getString(R.string.exercise_edit_no_save)
                    : getString(R.string.exercise_edit_discard_save);
            new AlertDialog.Builder(this)
                    .setDialogManager(dialogManager)
                    .setMessage(text)
                    .setPositiveButton(R.string.confirm)
                    .setNegativeButton(R.string.cancel)
                    .setListener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    })
                    .build()
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
