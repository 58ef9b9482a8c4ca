/*
 * Drives a chat input bar that keeps one input mode active at a time (text, voice, emoticon grid,
 * extra-action grid or none) and swaps the visible panels through switchMode, which undoes the old
 * mode in exitMode before showing the new one. The TextWatcher callbacks toggle between the send
 * and more buttons, remove whole mentions and ask the delegate for a mention picker when "@" is
 * typed. Voice, image, camera and file actions go to the ChatView, so setChatView must be called
 * before they are used. setShutUpState disables the controls while muted, and both countdown
 * timers stop when the view is detached.
 */
package com.vallenix.android.im.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.im.R;
import com.vallenix.android.im.group.notice.ModifyNoticeActivity;
import com.vallenix.android.im.timchat.model.Prompt;
import com.vallenix.android.im.timchat.ui.span.CalledMemberSpan;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.TIMUserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ChatView;
import unnamed.CollectionUtils;

import android.os.CountDownTimer;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.MoreItem;
import unnamed.MorePanelAdapter;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.GridSpacingDecoration;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

import unnamed.UserProfileRepository;

public class InputView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    @BindView
    ImageView btnVoice;
    @BindView
    ImageView btnKeyboard;
    @BindView
    ImageView btnEmoticon;
    @BindView
    ImageView btnMore;

    @BindView
    EditText editText;
    @BindView
    FrameLayout editPanel;
    @BindView
    TextView voicePanel;
    @BindView
    ScrollView emoticonPanel;
    @BindView
    LinearLayout emoticonContainer;
    @BindView
    RecyclerView morePanel;
    @BindView
    TextView btnSend;

    @BindView
    TextView promptTitleView;
    @BindView
    LinearLayout promptTagsContainer;
    @BindView
    LinearLayout promptPanel;

    private MorePanelAdapter morePanelAdapter;

    /**
     * Set once the emoticon rows exist, so the panel is built on the first switch to EMOTICON and
     * never rebuilt.
     */
    private boolean emoticonsLoaded;
    /**
     * Whether the edit box holds any characters; updateSendButton uses it to choose between the
     * send and more buttons.
     */
    private boolean hasText;
    /**
     * Set on press and cleared only when the 60-second timer finishes; after that, UP and MOVE
     * events are ignored until the next press.
     */
    private boolean recording;
    /**
     * Whether the finger was last over the voice panel; stopVoiceRecording finishes the recording
     * when true and cancels it when false.
     */
    private boolean voiceInPanel;

    /**
     * Milliseconds left of the 60-second recording limit, updated by each timer tick and reset to
     * 60000 on stop.
     */
    private long voiceRemainingMillis;

    @BindView
    TextView shutUpLabelView;
    private CountDownTimer shutUpTimer;
    private CountDownTimer voiceTimer;

    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE,VIDEO, NONE
    }

    private ChatView chatView;
    private InputViewDelegate delegate;
    private InputMode inputMode = InputMode.NONE;

    /** for group notice **/
    private String groupId;
    private String groupName;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.im_input_view, this);
        ButterKnife.bind(root);
        initListeners();
    }

    /**
     * One request code is shared by the camera, microphone and storage permission requests.
     */
    private final int requestCode = 100;

    private void initListeners() {
        btnVoice.setOnClickListener(this);
        btnKeyboard.setOnClickListener(this);
        btnEmoticon.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // input listeners
        voicePanel.setOnTouchListener(this::onVoiceTouch);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this::onEditFocusChange);
        // The text watcher only reports later changes, so the state of any text already present is
        // read here once.
        hasText = editText.getText().length() != 0;
        updateSendButton();

        initMorePanel();
    }


    /**
     * Returning true claims the gesture so the later MOVE and UP events reach this listener; once
     * recording is false, UP and MOVE return false and are left unhandled.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startVoiceRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                voiceInPanel = false;
                stopVoiceRecording();
                break;
            case MotionEvent.ACTION_UP:
                if (!recording) {
                    return false;
                }
                stopVoiceRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording) {
                    return false;
                }
                // Y is measured from the panel's top, so a value from 0 to the panel height means
                // the finger is still over it; sliding above or below switches to the cancel
                // state.
                if (0 <= event.getY()
                        && event.getY() <= voicePanel.getHeight()) {
                    String hint;
                    // Example: with 25000 ms left the slide-up hint stays; with 7400 ms left, 7400
                    // / 1000 = 7 gives a seven-second stop warning.
                    if (voiceRemainingMillis > 10000) {
                        hint = "手指上滑 取消发送";
                    } else {
                        hint = String.format("%s 秒后将停止录音", voiceRemainingMillis / 1000);
                    }
                    chatView.setVoiceHint(hint);
                    updateVoicePanel(true, "松开 发送");
                    voiceInPanel = true;
                } else {
                    chatView.cancelVoiceRecordOnMove();
                    updateVoicePanel(true, "松开 取消");
                    voiceInPanel = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Tapping into the edit box from any panel gives it focus and so switches to text mode.
     */
    private void onEditFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            switchMode(InputMode.TEXT);
        }
    }

    private void startVoiceRecording() {
        // Recording starts as if the finger is inside the panel, so releasing without moving
        // finishes rather than cancels it.
        voiceInPanel = true;
        recording = true;
        chatView.beginVoiceRecord();
        chatView.setVoiceHint("手指上滑 取消发送");
        updateVoicePanel(true, "松开 发送");

        // Any earlier timer is cancelled so two countdowns never run at once.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        // Recording is limited to 60 s with a tick each second. onFinish clears recording before
        // stopping, so the finger's later ACTION_UP does not stop the recording a second time.
        voiceTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                voiceRemainingMillis = millisUntilFinished;

                String hint;
                if (voiceRemainingMillis > 10000) {
                    hint = "手指上滑 取消发送";
                } else {
                    hint = String.format("%s 秒后将停止录音", voiceRemainingMillis / 1000);
                }
                // The countdown hint is pushed only while the finger is over the panel, so it does
                // not overwrite the cancel state shown after sliding out.
                if (voiceInPanel) {
                    chatView.setVoiceHint(hint);
                }
            }
            @Override
            public void onFinish() {
                recording = false;
                stopVoiceRecording();
            }
        };
        voiceTimer.start();
    }

    private void stopVoiceRecording() {
        // The finger position at the moment of stopping decides the outcome: inside calls
        // finishVoiceRecord, outside calls cancelVoiceRecord.
        if (voiceInPanel) {
            chatView.finishVoiceRecord();
        } else {
            chatView.cancelVoiceRecord();
        }

        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        voiceInPanel = false;
        // The remaining time goes back to the full 60-second limit for the next recording.
        voiceRemainingMillis = 60000;
        updateVoicePanel(false, "按住 说话");
    }

    /**
     * Guards against re-entry while beforeTextChanged rewrites the text to drop a mention: the
     * nested callback sees the flag set, clears it and returns.
     */
    private boolean mentionDeleting = false;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only deletions (after == 0) in text that holds at least one mention span are handled;
        // insertions and the guarded nested call return at once.
        if (CollectionUtils.isEmpty(getText().getSpans(0, getText().length(), CalledMemberSpan.class))
                || mentionDeleting || after > 0) {
            mentionDeleting = false;
            return;
        }
        // The character just before the cursor must be a space; a cursor at position 0 or 1 is
        // skipped.
        if (editText.getSelectionStart() - 1 <= 0 || s.charAt(editText.getSelectionStart() - 1) != ' ') {
            return;
        }

        // deleting the space after a mention removes the whole "@name " block
        CharSequence mention = null;
        // The scan walks back from the space to the nearest "@". For "hi @Tom " with the cursor at
        // 8, index 7 is the space and the scan stops at 3, so mention is "@Tom ", the text becomes
        // "hi " plus whatever followed the cursor, and the cursor moves to 3.
        int i = editText.getSelectionStart() - 1;
        for (; i >= 0; i--) {
            if(s.charAt(i) == '@') {
                mention = s.subSequence(i, editText.getSelectionStart());
                break;
            }
        }
        if (mention != null) {
            mentionDeleting = true;
            CharSequence textBefore = s.subSequence(0, i);
            CharSequence textAfter = s.subSequence(editText.getSelectionStart(), s.length());
            editText.setText(textBefore);
            editText.append(textAfter);
            setCursor(i);
        } else {
            mentionDeleting = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        hasText = s != null && s.length() > 0;
        updateSendButton();
        if (chatView != null && hasText) {
            chatView.onTextTyped();
        }
        // count == 1 means exactly one character was inserted; only when that leaves "@" just
        // before the cursor is the delegate asked for a mention, so pasting longer text with "@"
        // in it does not trigger it.
        if (count == 1) {
            if (editText.getSelectionStart() - 1 >= 0 &&
                    getText().toString().substring(editText.getSelectionStart() - 1, editText.getSelectionStart()).equals("@") &&
                    delegate != null) {
                delegate.onMentionRequested();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voice) {
            // Voice mode opens only if microphone permission is already granted; otherwise the
            // request is raised and the user has to tap again after granting.
            Activity activity = (Activity) getContext();
            if (activity != null) {
                if (checkRecordPermission(activity)) {
                    switchMode(InputMode.VOICE);
                }
            }
        } else if (id == R.id.keyboard) {
            switchMode(InputMode.TEXT);
        } else if (id == R.id.emoticon) {
            // The emoticon and more buttons toggle: a second tap on the open panel returns to text
            // mode.
            switchMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        } else if (id == R.id.more) {
            switchMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        } else if (id == R.id.send){
            if (chatView != null) {
                chatView.onSendClicked();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateVoicePanel(boolean pressed, String text) {
        voicePanel.setText(text);
        voicePanel.setBackgroundResource(pressed ?
                R.drawable.im_input_voice_bg_pressed :
                R.drawable.im_input_voice_bg_normal);
    }

    /**
     * The more and send buttons take turns: send is visible only while there is text, and more
     * only while the box is empty.
     */
    private void updateSendButton() {
        if (hasText) {
            btnMore.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
    }

    private void buildEmoticonPanel() {
        // Builds 3 rows of 7 icons from the assets emoticon/0.png to emoticon/20.png. The number i
        // * 7 + j names the asset and is also the index inserted on click; row 2, column 3 gives 2
        // * 7 + 3 = 17.
        for (int i = 0; i < 3; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(66)));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.white_default));

            for (int j = 0; j < 7; j++) {
                try {
                    AssetManager am = getContext().getAssets();
                    InputStream is = am.open(String.format("emoticon/%d.png", i * 7 + j));
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);

                    Matrix matrix = new Matrix();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Each icon is scaled by 1.3 in both directions, so a 40 by 40 pixel asset
                    // becomes 52 by 52.
                    matrix.postScale(1.3F, 1.3F);
                    final Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                            true);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(newBitmap);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    linearLayout.addView(imageView);
                    final int index = i * 7 + j;
                    imageView.setOnClickListener(view -> onEmoticonClick(index, newBitmap, view));
                    is.close();
                } catch (IOException e) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(40), DisplayUtils.dp2px(40), 1));
                    linearLayout.addView(imageView);
                }
            }
            emoticonContainer.addView(linearLayout);
        }
        emoticonsLoaded = true;
    }

    private void onEmoticonClick(int index, Bitmap newBitmap, View view) {
        // The emoticon goes into the text as its index digits with an ImageSpan drawn over them;
        // index 17 appends "17" with the span covering both characters.
        String emoticonStr = String.valueOf(index);
        SpannableString spannableString = new SpannableString(String.valueOf(index));
        ImageSpan imageSpan = new ImageSpan(getContext(), newBitmap, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(imageSpan, 0, emoticonStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editText.append(spannableString);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * Both the group id and the group name must be non-empty; otherwise an illegal-operation toast
     * is shown and nothing opens.
     */
    private void openGroupNotice(Activity activity) {
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(groupName)) {
            ToastUtils.show(getContext(), getContext().getString(R.string.illegal_operation));
            return;
        }
        ModifyNoticeActivity.launch(activity, null, groupId, groupName, false);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setCursor(int index) {
        editText.setSelection(index);
    }

    public int getCursor() {
        return editText.getSelectionStart();
    }

    private void initMorePanel() {
        morePanelAdapter = new MorePanelAdapter();
        // The grid has 4 columns, and the spacing decoration is given the same count so its gaps
        // line up with them.
        morePanel.setLayoutManager(new GridLayoutManager(getContext(), 4));
        morePanel.addItemDecoration(new GridSpacingDecoration(4,
                DisplayUtils.dp2px(35), DisplayUtils.dp2px(20)));
        morePanel.setAdapter(morePanelAdapter);
    }

    public void showMoreItems(boolean showFileTab, boolean showPhraseTab, boolean showPhoneTab,
                              boolean showGroupNotice) {
        // The activity may be null: the image and photo actions check it before doing anything,
        // and the notice action returns early.
        FbActivity activity = (FbActivity) ActivityUtils.getActivity(this);

        List<MoreItem.Item> moreItems = new ArrayList<>();
        // The image and photo items always come first; the file, phrase, phone and notice items
        // follow in that order when their flags are set.
        moreItems.add(new MoreItem.Item(getContext().getString(R.string.chat_image), R.drawable.im_input_image, () -> pickImage(activity)));
        moreItems.add(new MoreItem.Item(getContext().getString(R.string.chat_photo), R.drawable.im_input_capture, () -> takePhoto(activity)));
        if (showFileTab) {
            moreItems.add(new MoreItem.Item(getContext().getString(R.string.chat_file), R.drawable.im_input_file, this::onFileClick));
        }
        if (showPhraseTab) {
            moreItems.add(new MoreItem.Item(getContext().getString(R.string.chat_phrase), R.drawable.im_input_phrase, this::onPhraseClick));
        }
        if (showPhoneTab) {
            moreItems.add(new MoreItem.Item(getContext().getString(R.string.chat_phone), R.drawable.im_input_phone, this::onPhoneClick));
        }
        if (showGroupNotice) {
            moreItems.add(new MoreItem.Item(getContext().getString(R.string.group_notice), R.drawable.im_input_notice, () -> fetchNameAndOpenNotice(activity)));
        }
        // The adapter's item list is replaced with this new list, and the grid is then refreshed.
        morePanelAdapter.setItems(moreItems);
        morePanelAdapter.notifyDataSetChanged();
    }

    private void pickImage(FbActivity activity) {
        if (activity != null) {
            if (checkStoragePermission(activity)) {
                chatView.openImagePicker();
            }
        }
    }

    private void takePhoto(FbActivity activity) {
        if (activity != null) {
            if (checkCameraPermission(activity)) {
                chatView.openCamera();
            }
        }
    }

    private void onFileClick() {
        chatView.openFilePicker();
    }

    private void onPhraseClick() {
        RouteRequest request = new RouteRequest.Builder()
                .path("/im/phrase/list")
                .requestCode(102)
                .build();
        RouteNavigator.getInstance().navigate(getContext(), request);
    }

    private void onPhoneClick() {
        if (delegate != null) {
            delegate.onPhoneRequested();
        }
    }

    /**
     * A known group name opens the notice at once. Otherwise the profile is fetched and its
     * nickname, or its identifier when the nickname is empty, becomes the group name. That value
     * is kept, so later taps skip the fetch.
     */
    private void fetchNameAndOpenNotice(FbActivity activity) {
        if (activity == null) {
            return;
        }
        if (!StringUtils.isEmpty(groupName)) {
            openGroupNotice(activity);
            return;
        }

        UserProfileRepository.getInstance().subscribe(new ApiObserverNew<TIMUserProfile>(activity) {
            @Override
            public void onSuccess(TIMUserProfile userProfile) {
                groupName = StringUtils.isEmpty(userProfile.getNickName()) ? userProfile.getIdentifier() : userProfile.getNickName();
                openGroupNotice(activity);
            }
        });
    }

    public void setInputMode(InputMode inputMode) {
        switchMode(inputMode);
    }

    public void switchMode(InputMode mode) {
        // Switching to the current mode does nothing, so exitMode never hides the panels of a mode
        // that stays open.
        if (mode == inputMode) {
            return;
        }
        // exitMode reads inputMode, so it must run before inputMode is set to the new mode.
        exitMode();

        inputMode = mode;
        // NONE and VIDEO have no case here, so switching to them only closes the current mode's
        // panels.
        switch (mode) {
            case TEXT:
                // The keyboard is shown only when the edit box actually takes focus.
                if (editText.requestFocus()) {
                    InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case VOICE:
                voicePanel.setVisibility(VISIBLE);
                editPanel.setVisibility(GONE);
                btnVoice.setVisibility(INVISIBLE);
                btnKeyboard.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                if (!emoticonsLoaded) {
                    buildEmoticonPanel();
                }
                emoticonPanel.setVisibility(VISIBLE);
                break;
            case MORE:
                morePanel.setVisibility(VISIBLE);
                break;
        }
    }

    private void exitMode() {
        switch (inputMode) {
            case TEXT:
                // The keyboard is hidden through the window token of whichever view has focus,
                // then the edit box loses focus so that a later tap on it fires onEditFocusChange
                // and re-enters text mode.
                View focusingView = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(focusingView.getWindowToken(), 0);
                editText.clearFocus();
                break;
            case VOICE:
                voicePanel.setVisibility(GONE);
                editPanel.setVisibility(VISIBLE);
                btnVoice.setVisibility(VISIBLE);
                btnKeyboard.setVisibility(GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(GONE);
                // Scrolling back to the top means the next opening starts at the first row.
                emoticonPanel.fullScroll(View.FOCUS_UP);
                break;
            case MORE:
                morePanel.setVisibility(GONE);
                break;
        }
    }

    /**
     * remain is in seconds: positive means muted with a countdown, zero means unmuted and negative
     * means banned with no end. A non-empty text is always shown as a toast, and for a ban it also
     * becomes the label.
     */
    public void setShutUpState(String text, long remain) {
        if (!StringUtils.isEmpty(text)) {
            ToastUtils.show(text);
        }

        if (remain > 0) {
            /* muted */
            editText.setEnabled(false);
            btnSend.setEnabled(false);
            btnVoice.setEnabled(false);
            btnEmoticon.setEnabled(false);
            btnMore.setEnabled(false);

            shutUpLabelView.setVisibility(VISIBLE);
            startShutUpCountdown(remain);
        } else if (remain == 0) {
            /* unmuted */
            shutUpLabelView.setVisibility(GONE);

            editText.setEnabled(true);
            btnSend.setEnabled(true);
            btnVoice.setEnabled(true);
            btnEmoticon.setEnabled(true);
            btnMore.setEnabled(true);

            if (shutUpTimer != null) {
                shutUpTimer.cancel();
            }
        } else {
            /* banned */
            if (shutUpTimer != null) {
                shutUpTimer.cancel();
            }
            shutUpLabelView.setVisibility(VISIBLE);
            shutUpLabelView.setText(text);
            btnSend.setEnabled(false);

            editText.setEnabled(false);
            btnVoice.setEnabled(false);
            btnEmoticon.setEnabled(false);
            btnMore.setEnabled(false);
        }
        // The prompt panel is hidden in all three cases.
        promptPanel.setVisibility(GONE);
    }

    private void startShutUpCountdown(long remain) {
        if (shutUpTimer != null) {
            shutUpTimer.cancel();
        }
        // Seconds become milliseconds with a tick each minute; remain = 300 runs a 300000 ms
        // timer. onFinish calls setShutUpState with 0, which re-enables the controls, hides the
        // label and shows the unmute toast.
        shutUpTimer = new CountDownTimer(remain * 1000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                shutUpLabelView.setText(String.format("禁言中，约%s后解禁", TimeFormatter.formatRemainTime(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                setShutUpState("你被解除禁言", 0);
            }
        }.start();
    }

    private boolean checkCameraPermission(Activity activity) {
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (!needsRuntimePermission()) {
            return true;
        }
        int cameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
        // When the permission is missing, the request is raised and false returned, so the caller
        // skips its action for this tap.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }

    private boolean checkRecordPermission(Activity activity) {
        if (!needsRuntimePermission()) {
            return true;
        }
        int recordPermission = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (recordPermission != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
            return false;
        }
        return true;
    }

    private boolean checkStoragePermission(Activity activity) {
        if (!needsRuntimePermission()) {
            return true;
        }
        int writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    private boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void showPrompt(Prompt prompt) {
        // A prompt needs a title and at least one tag to be shown; a null or incomplete prompt
        // hides the panel.
        if (prompt == null
                || StringUtils.isEmpty(prompt.getTitle())
                || CollectionUtils.isEmpty(prompt.getTags())) {
            promptPanel.setVisibility(GONE);
            return;
        }
        promptPanel.setVisibility(VISIBLE);
        promptTitleView.setText(prompt.getTitle());
        // Tag views from any earlier prompt are removed before the new ones are added.
        promptTagsContainer.removeAllViews();
        for (Prompt.Tag tag: prompt.getTags()) {
            promptTagsContainer.addView(createTagView(tag));
        }
    }

    /**
     * Each tag becomes a small clickable label with a 10 dp gap to its left; a tap shows its name
     * and passes its id to the delegate.
     */
    private View createTagView(Prompt.Tag tag) {
        TextView view = new TextView(getContext());
        view.setText(tag.getName());
        view.setTextColor(getResources().getColor(R.color.fb_black));
        view.setTextSize(11);
        view.setPadding(DisplayUtils.dp2px(10.5f), DisplayUtils.dp2px(4), DisplayUtils.dp2px(10.5f), DisplayUtils.dp2px(4));
        view.setBackgroundResource(R.drawable.prompt_tag_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dp2px(10);
        view.setLayoutParams(params);
        view.setOnClickListener(v -> onTagClick(tag, v));
        return view;
    }

    private void onTagClick(Prompt.Tag tag, View view) {
        ToastUtils.show(tag.getName());
        if (delegate != null) {
            delegate.onPromptTagSelected(tag.getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setDelegate(InputViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Cancelling both timers keeps their ticks from updating views and the ChatView after this
     * view has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shutUpTimer != null) {
            shutUpTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }

    /**
     * Callbacks for events this view passes on: a typed "@", a chosen prompt tag id and the phone
     * action. Every call site checks the delegate for null, so setting one is optional.
     */
    public interface InputViewDelegate {
        void onMentionRequested();
        void onPromptTagSelected(int tagId);
        void onPhoneRequested();
    }
}
