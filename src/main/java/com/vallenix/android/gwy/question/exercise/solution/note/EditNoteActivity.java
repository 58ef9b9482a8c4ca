package com.vallenix.android.gwy.question.exercise.solution.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.QuestionApi;

/**
 * Writing or editing the user's note on a question: the note kept on the server fills the editor,
 * the bar's save keeps the text (an emptied note is deleted) and hands the note back to the caller.
 */
@Route("/{tiCourse}/note/edit/{questionId}")
public class EditNoteActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long questionId;

    private EditText contentView;
    private Note note;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.question_note_edit_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(R.id.content);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                save();
            }
        });
        note = Note.emptyNote((int) questionId);
        disposables.add(QuestionApi.get().listNotes(tiCourse, String.valueOf(questionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null && !rsp.getData().isEmpty()) {
                        note = rsp.getData().get(0);
                        contentView.setText(note.getContent());
                        contentView.setSelection(contentView.getText().length());
                    }
                }, e -> ToastUtils.showShort(R.string.load_data_fail)));
    }

    private void save() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content) && note.getId() == Note.NO_ID) {
            ToastUtils.showShort(R.string.question_note_empty);
            return;
        }
        Observable<Note> request = TextUtils.isEmpty(content)
                ? QuestionApi.get().deleteNote(tiCourse, note.getId()).map(rsp -> Note.emptyNote((int) questionId))
                : QuestionApi.get().saveNote(tiCourse, questionId, content).map(rsp -> rsp.getData());
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    ToastUtils.showShort(R.string.save_succ);
                    setResult(Activity.RESULT_OK, new Intent().putExtra(Note.class.getName(), saved));
                    finish();
                }, e -> ToastUtils.showShort(R.string.save_fail)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
