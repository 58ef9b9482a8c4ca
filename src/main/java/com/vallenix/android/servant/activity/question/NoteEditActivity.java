/*
 * Edits the user's note on one question: text up to 500 characters plus up to four images, stored
 * on the server through add, edit or delete calls. onCreate builds the UploadImageManager,
 * restores any saved image set and photo URI, fills the view from the note passed in the intent,
 * then reloads the note from the server with ListNoteApi. Text changes and upload events feed
 * renderTitleBar, which enables the save button only when something changed and no image is
 * uploading. Saving chooses add or edit by isNewNote; an add refused with 409 falls back to a
 * background list-then-edit, and an emptied note is deleted. The result extra "state" tells the
 * caller whether the note was deleted.
 */
package com.vallenix.android.servant.activity.question;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.constant.StoreConstant;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.api.question.note.AddNoteApi;
import com.vallenix.android.servant.api.question.note.DeleteNoteApi;
import com.vallenix.android.servant.api.question.note.EditNoteApi;
import com.vallenix.android.servant.api.question.note.ListNoteApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.data.question.note.NoteAccessary;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.image.UploadImageManager;
import com.vallenix.android.servant.ui.image.UploadImageView;
import unnamed.NetworkUtils;

import java.io.File;
import java.util.List;

public class NoteEditActivity extends BaseCourseActivity {

    /**
     * Limit checked before saving and shown as the counter's denominator; the counter measures raw
     * text, so spaces count toward it.
     */
    private static final int MAX_INPUT_COUNT = 500;
    /**
     * Upper bound on attached images, checked by checkAddPhotoEnable before the camera or picker
     * opens, and shown by the image counter.
     */
    private static final int MAX_NOTE_IMAGE_COUNT = 4;

    @ViewId(R.id.title_bar)
    private TitleBar titleBar;
    private TitleBar.TitleBarDelegate titleBarDelegate = new TitleBar.TitleBarDelegate() {
        @Override
        public void onRightClick(CheckedTextView rightView) {
            // Checks run in this order: nothing changed closes with no request; blank text and no
            // images deletes the note; more than MAX_INPUT_COUNT characters, e.g. 501, only shows
            // a toast and keeps the screen open; anything else saves.
            if (!isNoteChanged()) {
                finish();
            } else if (inputText().length() == 0 && imageManager.size() == 0) {
                doDeleteNote();
            } else if (inputText().length() > MAX_INPUT_COUNT) {
                UIUtils.toast(getString(R.string.tip_note_edit_content_too_long, MAX_INPUT_COUNT));
            } else {
                doSaveNote();
            }
        }

        @Override
        public void onLeftClick(CheckedTextView leftView) {
            onBackPressed();
        }
    };

    @ViewId(R.id.edit_text)
    private EditText inputView;
    @ViewId(R.id.text_text_count)
    private TextView inputCountView;

    @ViewId(R.id.btn_take_photo)
    private ImageView takePhotoView;
    @ViewId(R.id.btn_select_photo)
    private ImageView selectPhotoView;
    @ViewId(R.id.text_image_count)
    private TextView imageCountView;
    @ViewId(R.id.container_image)
    private LinearLayout imageContainer;

    private UploadImageManager imageManager;
    /**
     * Upload start and finish both redraw the title bar, so save is disabled while an image is
     * uploading; the manager asks this delegate for the course id.
     */
    private UploadImageManager.UploadImageManagerDelegate imageManagerDelegate = new
            UploadImageManager.UploadImageManagerDelegate() {
                @Override
                public void onUploadStart() {
                    renderTitleBar();
                }

                @Override
                public void onUploadFinish() {
                    renderTitleBar();
                }

                @Override
                public int getCourseId() {
                    return NoteEditActivity.this.getCourseId();
                }
            };

    private Note note;
    private int questionId;

    /**
     * File URI of the last camera capture; kept across recreation under the "uri" key because the
     * camera result reads this field, not the result intent.
     */
    private Uri photoUri;

    /**
     * Image set restored from saved state; when not null it replaces the note's own images in
     * renderView, including on the server reload.
     */
    private ImageGalleryActivity.ImageGalleryData imageData;

    /**
     * Only ever set to true, once any image result arrives, so after adding or replacing images
     * the note counts as changed even if the set matches the original.
     */
    private boolean isNoteChanged;

    /**
     * On a Wi-Fi state change with a network available, retries images whose upload failed;
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver networkStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                if (NetworkUtils.isNetworkAvailable())
                    imageManager.reUploadFailedImages();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before renderView runs below, since rendering the note clears and refills
        // this manager.
        imageManager = new UploadImageManager(this, imageContainer, CourseUrl.uploadNoteImageUrl(getCourseId()));
        imageManagerDelegate.delegate(imageManager);

        // Restored values are read before the note is rendered so the image set from before
        // recreation wins over the note's stored images; a JSON failure leaves imageData null and
        // the note's images are used.
        if (savedInstanceState != null) {
            String imageGalleryDataJson = savedInstanceState.getString("image_gallery_data");
            if (savedInstanceState.containsKey("uri")) {
                photoUri = Uri.parse(savedInstanceState.getString("uri"));
            }

            try {
                imageData = JsonMapper.parseJsonObject(imageGalleryDataJson, ImageGalleryActivity.ImageGalleryData.class);
            } catch (JsonException e) {

            }
        }

        // An existing note arrives as JSON in the "note" extra; without it only the question id is
        // given and the save button starts disabled.
        if (getIntent().hasExtra("note")) {
            try {
                note = JsonMapper.parseJsonObject(getIntent().getStringExtra("note"), Note.class);
                this.questionId = note.getQuestionId();
                renderView(note, imageData);
            } catch (JsonException e) {

            }
        } else {
            this.questionId = getIntent().getIntExtra("questionId", 0);
            titleBar.renderRight(false, true);
        }

        // Added after the first renderView, so the initial setText does not fire it; later
        // changes, including the setText from the server reload, refresh the save button and
        // counter.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                renderTitleBar();
                renderTextCountView();
            }
        });
        // Moves the cursor to the end of the text on each focus gain.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputView.setSelection(inputView.getText().length());
                }
            }
        });

        // Both photo buttons go through checkAddPhotoEnable first, so with four images neither the
        // camera nor the picker starts.
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAddPhotoEnable()) {
                    getStatistics().logNoteButtonClick("笔记拍照");
                    takePhoto();
                }
            }
        });
        selectPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAddPhotoEnable()) {
                    getStatistics().logNoteButtonClick("笔记选取图片");
                    try {
                        // the picker answers as 9 (onActivityResult), as the first generation's toSelectPhoto asked
                        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 9);
                    } catch (ActivityNotFoundException e) {
                        // no app can pick a photo
                    }
                }
            }
        });

        this.titleBarDelegate.delegate(titleBar);
        // the bar's back and save each read their word on their placeholder
        titleBar.getLeftTextView().setText(R.string.note_edit_back);
        titleBar.getRightTextView().setText(R.string.note_edit_save);

        // Drawn once here for the initial text, because the watcher only reacts to later changes.
        renderTextCountView();
        if (isThemeEnable()) {
            applyTheme();
        }

        registerNetworkStateChangerReceiver();

        // Reloads from the server even when the note came in the intent; the loaded note replaces
        // the field and is rendered with the same imageData.
        loadNote();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkStateChangedReceiver);
    }

    private void registerNetworkStateChangerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkStateChangedReceiver, intentFilter);
    }

    private void loadNote() {
        // The note's question id when a note is present, otherwise the id from the intent extra.
        int questionId = note == null ? this.questionId : note.getQuestionId();
        new ListNoteApi(getCourseId(), new int[]{questionId}) {

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadNoteDialog.class;
            }

            @Override
            protected void onSuccess(List<Note> notes) {
                super.onSuccess(notes);
                // Only the first returned note is used, since the request names a single question
                // id.
                note = notes.get(0);
                if (note != null) {
                    renderView(note, imageData);
                }
            }
        }.call(getActivity());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current image set as gallery JSON under the key onCreate reads back, and the
        // photo URI only when a capture was started.
        outState.putString("image_gallery_data", imageManager.buildImageGalleryData().writeJson());
        if (photoUri != null) {
            outState.putString("uri", photoUri.toString());
        }

        L.d(this, "on save instance state");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        L.d(this, "on restore instance state");
    }

    /**
     * Sets the text with the cursor at its end, then rebuilds the images: the given gallery data
     * if any, otherwise each ImageAccessary of the note by image id, skipping other accessory
     * types. Ends by retrying failed uploads among the rebuilt images.
     */
    private void renderView(Note note, ImageGalleryActivity.ImageGalleryData data) {
        inputView.setText(note.getContent());
        inputView.setSelection(inputView.getText().length());

        imageManager.clear();
        if (data != null) {
            renderImages(data);
        } else {
            if (note.getAccessories() != null) {
                for (NoteAccessary accessary : note.getAccessories()) {
                    if (accessary instanceof NoteAccessary.ImageAccessary) {
                        addInitNoteImageView(((NoteAccessary.ImageAccessary) accessary).getImageId());
                    }
                }
            }
        }
        imageManager.reUploadFailedImages();
    }

    /**
     * Save is enabled only when no image is uploading and isNoteChanged is true.
     */
    private void renderTitleBar() {
        titleBar.renderRight(!imageManager.anyImageUploading() && this.isNoteChanged(), true);
    }

    /**
     * Counts raw text, so a whitespace-only note shows its spaces though inputText treats it as
     * empty. Example: 501 characters shows "501/500字" in the error color; 500 stays in the content
     * color.
     */
    private void renderTextCountView() {
        int count = rawInputText().length();
        String text = String.format("%d/%d字", count, MAX_INPUT_COUNT);
        inputCountView.setText(text);

        ThemePlugin plugin = getThemePlugin();
        if (count <= MAX_INPUT_COUNT) {
            plugin.applyTextColor(inputCountView, R.color.text_content);
        } else {
            plugin.applyTextColor(inputCountView, R.color.text_answer_wrong);
        }
    }

    /**
     * Hidden at zero; otherwise, e.g. with three images, shows "3/4".
     */
    private void updateImageCountView(int size) {
        if (size == 0) {
            imageCountView.setVisibility(View.GONE);
        } else {
            imageCountView.setVisibility(View.VISIBLE);
            imageCountView.setText(String.format("%d/%d", size, MAX_NOTE_IMAGE_COUNT));
        }
    }

    /**
     * Adds an image already stored on the server as a square view of imageWidth, loaded from the
     * course's note image URL; the counter is updated after newImageView so it includes the new
     * view.
     */
    private UploadImageView addInitNoteImageView(String imageId) {
        int width = UploadImageManager.imageWidth();
        UploadImageView uploadImageView = imageManager.newImageView(width, width);
        updateImageCountView(imageManager.size());
        uploadImageView.renderWithImageId(imageId, CourseUrl.getNoteImageUrl(getCourseId(), imageId), width, width);
        return uploadImageView;
    }

    /**
     * True while fewer than four images are attached; at four it toasts the limit and returns
     * false.
     */
    private boolean checkAddPhotoEnable() {
        boolean enable = imageManager.size() < MAX_NOTE_IMAGE_COUNT;
        if (!enable) {
            UIUtils.toast(getString(R.string.tip_note_edit_image_too_many, MAX_NOTE_IMAGE_COUNT));
        }
        return enable;
    }

    /**
     * Captures to a JPEG named by the current time in the photo directory; the URI is stored
     * before the camera starts so the request 8 result can find the file.
     */
    private void takePhoto() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoName = String.format("photo_%d.jpg", System.currentTimeMillis());
        File photo = new File(StoreConstant.getPhotoDirectory(), photoName);
        photoUri = Uri.fromFile(photo);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(pictureIntent, 8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, leaving the images untouched; each accepted
        // case marks the note changed first.
        if (resultCode == Activity.RESULT_OK) {
            // 8: take photo, 9: select photo, 10: image gallery
            if (requestCode == 8) {
                isNoteChanged = true;
                // Adds a view for the file written to photoUri and starts its upload.
                UploadImageView uploadImageView = addNoteImageViewByUri(photoUri);
                uploadImageWithTryCatch(uploadImageView);
            } else if (requestCode == 9) {
                isNoteChanged = true;
                // The picked image's URI comes from the result intent's data.
                UploadImageView uploadImageView = addNoteImageViewByUri(data.getData());
                uploadImageWithTryCatch(uploadImageView);
            } else if (requestCode == 10) {
                isNoteChanged = true;
                try {
                    String dataString = data.getStringExtra("image_gallery_data");
                    // The gallery result replaces the whole image set; on a parse failure the
                    // images stay as they were, though isNoteChanged is already true.
                    ImageGalleryActivity.ImageGalleryData imageData = JsonMapper.parseJsonObject(dataString, ImageGalleryActivity.ImageGalleryData.class);
                    renderImages(imageData);
                    this.renderTitleBar();
                } catch (JsonException e) {
                    // 数据解析失败，不更新
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the upload, turning an OutOfMemoryError from it into a toast and a log entry so the
     * activity keeps running.
     */
    private void uploadImageWithTryCatch(UploadImageView uploadImageView) {
        try {
            imageManager.uploadImage(uploadImageView);
        } catch (OutOfMemoryError e) {
            UIUtils.toast(getActivity(), R.string.tip_image_upload_out_of_memory);
            L.e(this, e);
        }
    }

    /**
     * Local image preview requested at twice imageWidth per side, e.g. width 200 renders at 400 by
     * 400, in a view of width by width.
     */
    private UploadImageView addNoteImageViewByUri(Uri uri) {
        int width = UploadImageManager.imageWidth();
        UploadImageView uploadImageView = imageManager.newImageView(width, width);
        updateImageCountView(imageManager.size());
        uploadImageView.renderWithUri(uri.toString(), width * 2, width * 2);
        return uploadImageView;
    }

    /**
     * Clears the manager and resets the counter before adding each item in order, so the views
     * mirror data exactly.
     */
    private void renderImages(ImageGalleryActivity.ImageGalleryData data) {
        imageManager.clear();
        updateImageCountView(0);
        for (int i = 0; i < data.getCount(); i++) {
            addImageViewByData(data.getItem(i));
        }
    }

    private UploadImageView addImageViewByData(ImageGalleryActivity.ImageGalleryItem data) {
        int width = UploadImageManager.imageWidth();
        UploadImageView uploadImageView = imageManager.newImageView(width, width);
        updateImageCountView(imageManager.size());
        uploadImageView.render(data, width, width);
        return uploadImageView;
    }

    /**
     * A note never stored on the server needs no request, so it just closes; otherwise a
     * successful delete removes it from QuestionLogic and returns OK with state true.
     */
    private void doDeleteNote() {
        getStatistics().logNoteButtonClick("删除笔记");
        if (isNewNote()) {
            UIUtils.toast(R.string.tip_note_is_empty);
            finish();
        } else {
            new DeleteNoteApi(getCourseId(), note.getId()) {
                @Override
                protected void onSuccess(Void content) {
                    super.onSuccess(content);
                    UIUtils.toast(R.string.tip_note_is_empty);
                    NoteEditActivity.this.getQuestionLogic().deleteNote(getCourseId(), note.getQuestionId());
                    setOkResult(true);
                    finish();
                }
            }.call(getActivity());
        }
    }

    /**
     * Shared by add and edit: on success caches the returned note in QuestionLogic and returns OK
     * with state false.
     */
    private void doSaveNote() {
        getStatistics().logNoteButtonClick("保存笔记");
        final int courseId = getCourseId();
        ApiCallback<Note> callback = new FbEmptyConst.ApiEmptyCallback<Note>() {
            @Override
            public void onSuccess(Note note) {
                NoteEditActivity.this.getQuestionLogic().saveNote(courseId, note);
                setOkResult(false);
                finish();
            }

            @Override
            public boolean onHttpStatusException(HttpStatusException exception) {
                // 409 is passed to the base callback's default handling; any other status shows
                // the save-failed toast and returns true to mark it handled.
                if (exception.getStatusCode() == 409) {
                    return super.onHttpStatusException(exception);
                } else {
                    UIUtils.toast(NoteEditActivity.this.getActivity(), R.string.tip_note_save_failed);
                    return true;
                }
            }
        };
        if (!isNewNote())
            doEditNote(getCourseId(), callback);
        else
            doAddNote(getCourseId(), callback);
    }

    /**
     * Posts a new note for questionId. On a 409 answer doRetryEditNote lists the question's
     * existing note and edits it instead; other failures take the default path.
     */
    private void doAddNote(final int courseId, ApiCallback<Note> callback) {
        new AddNoteApi(courseId, buildNote(questionId), callback) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return SavingNoteDialog.class;
            }

            @Override
            protected void onFailed(ApiException e) {
                if (ExceptionUtils.getHttpStatusCode(e) == 409) {
                    doRetryEditNote(courseId);
                } else
                    super.onFailed(e);
            }
        }.call(getActivity());
    }

    /**
     * Sends the current text and images under the loaded note's id and question id.
     */
    protected void doEditNote(final int courseId, ApiCallback<Note> callback) {
        new EditNoteApi(courseId, note.getId(), buildNote(note.getQuestionId()), callback) {

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return SavingNoteDialog.class;
            }

        }.call(getActivity());
    }

    /**
     * Runs the list and edit calls synchronously off the main thread, with the saving dialog shown
     * in onPreExecute and dismissed in onPostExecute. An exception or an empty list yields null
     * and the failure toast; a returned note is handled like a normal save.
     */
    private void doRetryEditNote(final int courseId) {
        new AsyncTask<Void, Void, Note>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                NoteEditActivity.this.mContextDelegate.showDialog(SavingNoteDialog.class);
            }

            @Override
            protected Note doInBackground(Void... params) {
                Note note = null;
                try {
                    List<Note> oldNotes = new ListNoteApi(courseId, new int[]{questionId}).syncCall(getActivity());
                    // Edits the first existing note with content built for questionId.
                    if (oldNotes != null && (oldNotes.size() > 0))
                        note = new EditNoteApi(courseId, oldNotes.get(0).getId(), buildNote(questionId)).syncCall(getActivity());
                } catch (Exception e) {
                    L.e(this, e);
                }

                return note;
            }

            @Override
            protected void onPostExecute(Note note) {
                super.onPostExecute(note);
                NoteEditActivity.this.mContextDelegate.dismissDialog(SavingNoteDialog.class);
                if (note != null) {
                    NoteEditActivity.this.getQuestionLogic().saveNote(courseId, note);
                    setOkResult(false);
                    finish();
                } else {
                    UIUtils.toast("笔记保存失败");
                }
            }
        }.execute();
    }

    /**
     * Request body from the current input: content is "" when blank, and images follow the
     * manager's order, e.g. two attached images give two ImageAccessary entries with their ids.
     */
    private Note buildNote(int questionId) {
        Note note = new Note();
        note.setQuestionId(questionId);
        note.setContent(inputText());

        NoteAccessary.ImageAccessary[] accessaries = new NoteAccessary.ImageAccessary[imageManager.size()];
        for (int i = 0; i < imageManager.size(); i++) {
            accessaries[i] = new NoteAccessary.ImageAccessary();
            accessaries[i].setImageId(imageManager.getImage(i).getImageId());
        }
        note.setAccessories(accessaries);
        return note;
    }

    /**
     * Result contract: state is true after a delete, false after a save.
     */
    private void setOkResult(boolean state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * No note, or one whose isEmpty is true, counts as new: saving adds, deleting just closes, and
     * the original content compares as "".
     */
    private boolean isNewNote() {
        return note == null || note.isEmpty();
    }

    /**
     * Changed when an image result arrived, the text differs from the original, or isImageChanged
     * holds. Example: original "abc" and input "abc " differ, since only whitespace-only text is
     * turned into "".
     */
    private boolean isNoteChanged() {
        String oriContent = isNewNote() ? "" : note.getContent();
        return isNoteChanged || !inputText().equals(oriContent) || isImageChanged();
    }

    /**
     * Counts the note's image accessories, stopping at the first whose id the manager no longer
     * holds.
     */
    private boolean isImageChanged() {
        boolean changed = false;
        int size = 0;
        if (note != null && note.getAccessories() != null) {
            for (NoteAccessary accessary : note.getAccessories()) {
                if (accessary instanceof NoteAccessary.ImageAccessary) {
                    if (!imageManager.contains(((NoteAccessary.ImageAccessary) accessary).getImageId())) {
                        changed = true;
                        break;
                    }

                    ++size;
                }
            }
        }
        // No missing image and an equal count mean unchanged; otherwise a change is reported only
        // once all images are uploaded. Here != binds before |. Example: note with two images and
        // a third still uploading: counts differ, allImagesUploaded is false, so the result is
        // false.
        return !(changed | size != imageManager.size()) ? false : imageManager.allImagesUploaded();
    }

    private String rawInputText() {
        return inputView.getText().toString();
    }

    /**
     * Whitespace-only input becomes "", so it saves as empty and can lead to a delete; other text
     * is returned untrimmed.
     */
    private String inputText() {
        String text = rawInputText();
        if (TextUtils.isEmpty(text.trim())) {
            text = "";
        }
        return text;
    }

    /**
     * Subscribes this activity to the dialog button broadcasts handled in onBroadcast.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent btnIntent = new DialogButtonClickIntent(intent);
            // A button broadcast matching CancelWarningDialog finishes without saving; other
            // actions go to the base class.
            if (btnIntent.match(this, CancelWarningDialog.class)) {
                getStatistics().logNoteButtonClick("取消编辑笔记");
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * With unsaved changes, asks for confirmation worded by whether the note is new; otherwise a
     * normal back.
     */
    @Override
    public void onBackPressed() {
        if (isNoteChanged()) {
            mContextDelegate.showDialog(CancelWarningDialog.class, CancelWarningDialog.newBundle(isNewNote()));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loading dialog shown while ListNoteApi runs in loadNote.
     */
    public static class LoadNoteDialog extends ProgressDialogFragment {

    }

    /**
     * Shown by the add and edit calls and by the retry task.
     */
    public static class SavingNoteDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在保存";
        }
    }

    /**
     * Confirmation on back with unsaved changes; its "state" argument holds isNewNote, unlike the
     * "state" result extra set by setOkResult.
     */
    public static class CancelWarningDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            boolean isNewNote = getArguments().getBoolean("state");
            return isNewNote ? getString(R.string.tip_note_edit_exit_warning_new) :
                    getString(R.string.tip_note_edit_exit_warning);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return getString(R.string.cancel);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.not_save);
        }

        public static Bundle newBundle(boolean isNewNote) {
            Bundle args = new Bundle();
            args.putBoolean("state", isNewNote);
            return args;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_edit;
    }

    /**
     * Question cache updated after a successful save or delete.
     */
    protected com.vallenix.android.servant.logic.QuestionLogic getQuestionLogic() {
        return com.vallenix.android.servant.logic.QuestionLogic.getInstance();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Applies theme colors and icons, then redraws the counter, whose color depends on the
     * over-limit check.
     */
    public void applyTheme() {
        ThemePlugin plugin = getThemePlugin();
        plugin.applyTextColor(inputView, R.color.text_content);
        plugin.applyTextColor(imageCountView, R.color.text_content);
        plugin.applyImageResource(takePhotoView, R.drawable.icon_take_photo);
        plugin.applyImageResource(selectPhotoView, R.drawable.icon_select_photo);

        renderTextCountView();
    }
}
