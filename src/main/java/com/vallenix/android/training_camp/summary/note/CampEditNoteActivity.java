/*
 * Lets a user edit a training-camp exercise note made of text and images, save it and hand the
 * saved note back to the caller. onCreate loads the note through CampEditNoteViewModel behind a
 * progress dialog, binding the text and image grid on success or closing the screen on failure.
 * The title bar's right button calls submit, which checks that the note is not empty, attaches a
 * save observer to the same view model and calls saveNote. Image picking and viewing are separate
 * routed screens whose results come back through onActivityResult with request code 1987, which
 * rebuilds the grid.
 */
package com.vallenix.android.training_camp.summary.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.LinkedList;
import java.util.List;

import unnamed.CampEditNoteViewModel;
import unnamed.CollectionUtils;
import unnamed.DataResource;
import unnamed.ImageAdapter;
import unnamed.NoteSharer;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The path variables and request parameters below are taken from this route; coursePrefix,
 * productId and exerciseId together identify the note that is loaded and saved.
 */
@Route("/{coursePrefix}/trainingCamp/note/{productId}/{exerciseId}")
public class CampEditNoteActivity extends BaseActivity {
    @PathVariable
    public String coursePrefix;
    @RequestParam
    public int courseId;
    @RequestParam
    public int trampType;
    @RequestParam
    public String keyPoint;

    @PathVariable
    public int productId;
    @PathVariable
    public long exerciseId;

    /**
     * Created in onCreate and used both for the first load and for every save.
     */
    public CampEditNoteViewModel viewModel;
    /**
     * Replaced each time setupImages runs, so submit reads the images currently shown in the grid.
     */
    public ImageAdapter adapter;

    @BindView
    public TitleBar titleBar;
    @BindView
    public RecyclerView imagesView;
    @BindView
    public EditText content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new CampEditNoteViewModel(coursePrefix, productId, exerciseId);
        // Only the success or failed state dismisses this dialog; any other state leaves it
        // showing.
        getDialogManager().showProgress(this, getString(R.string.loading));
        viewModel.noteLiveData(true).observe(this, resource -> {
            if (resource == null) {
                return;
            }

            int state = resource.getState();
            if (state == DataResource.SUCCESS) {
                getDialogManager().dismissProgress();
                bindNote(resource.getData());
            } else if (state == DataResource.FAILED) {
                getDialogManager().dismissProgress();
                finish();
            }
        });
        viewModel.loadNote();

        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public boolean onBackClick() {
                // Hides the keyboard before the default back handling runs.
                KeyboardUtils.hideSoftInput(content);
                return super.onBackClick();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                submit(viewModel);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.camp_edit_note_activity;
    }

    /**
     * A null list becomes an empty one so the adapter always gets a list; each call builds a new
     * layout manager and adapter over the given list.
     */
    public final void setupImages(List<Image> images) {
        if (images == null) {
            images = new LinkedList<>();
        }

        // Three columns, scrolling vertically.
        imagesView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));

        // Tapping the add cell opens the picker with the current images, and tapping an image
        // opens the viewer at that position with delete enabled. Both use request code 1987, so
        // their results arrive in the first branch of onActivityResult.
        adapter = new ImageAdapter(images, (data, pos, add) -> {
            if (add) {
                RouteRequest request = new RouteRequest.Builder()
                        .path("/moment/images/pick")
                        .requestCode(1987)
                        .putExtra("images", data)
                        .build();
                Router.getInstance().open(this, request);
            } else {
                RouteRequest request = new RouteRequest.Builder()
                        .path("/moment/images/view")
                        .requestCode(1987)
                        .putExtra("initIndex", pos)
                        .putExtra("images", data)
                        .putExtra("action", "delete")
                        .build();
                Router.getInstance().open(this, request);
            }
        }, 9);

        imagesView.setAdapter(adapter);
    }

    public final void bindNote(CampNote note) {
        content.setText(note.getContent());
        if (!TextUtils.isEmpty(note.getContent())) {
            // Posting defers moving the cursor to the end of the text until the view has handled
            // the setText above.
            content.post(() -> content.setSelection(note.getContent().length()));
        }

        // Image ids stored on the note become full URLs built with the course prefix before they
        // are shown.
        setupImages(note.getImages(coursePrefix));
    }

    public final void submit(CampEditNoteViewModel viewModel) {
        String content = this.content.getText().toString();
        List<Image> images = adapter.getImages();
        // A note needs text or at least one image; whitespace-only text counts as text, because
        // TextUtils.isEmpty only checks for null or zero length.
        if (TextUtils.isEmpty(content) && CollectionUtils.isEmpty(images)) {
            ToastUtils.showShort("笔记不能为空");
            return;
        }

        // Detaches this activity's observers from the note LiveData before the save observer below
        // is attached.
        viewModel.noteLiveData(false).removeObservers(this);

        getDialogManager().showProgress(this, "正在保存");
        viewModel.noteLiveData(true).observe(this, resource -> {
            if (resource == null) {
                return;
            }

            int state = resource.getState();
            if (state == DataResource.SUCCESS) {
                getDialogManager().dismissProgress();
                ToastUtils.showShort(R.string.submit_success);

                // The saved note goes back under the CampNote class name as key, the same key the
                // request code 111 branch uses.
                Intent intent = new Intent();
                intent.putExtra(CampNote.class.getName(), resource.getData());
                setResult(Activity.RESULT_OK, intent);
                // With sync_post unchecked the screen closes; when it is checked, NoteSharer takes
                // over and finish is not called here.
                if (!((Checkable) findViewById(R.id.sync_post)).isChecked()) {
                    finish();
                } else {
                    NoteSharer.share(this, resource.getData(), coursePrefix, courseId, images, keyPoint, trampType);
                }
            } else if (state == DataResource.FAILED) {
                getDialogManager().dismissProgress();
                // On failure, a note with more than five images shows a limit message instead of
                // the generic failure text.
                if (images.size() > 5) {
                    ToastUtils.showShort("笔记图片最多不超过5个");
                } else {
                    ToastUtils.showShort(R.string.submit_failed);
                }
            }
        });

        viewModel.saveNote(content, images);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1987) {
            if (data != null) {
                // The picker and viewer return the full updated list under the Image class name. A
                // result without that extra yields null, which setupImages turns into an empty
                // grid, while a null intent keeps the current grid.
                setupImages((List<Image>) data.getSerializableExtra(Image.class.getName()));
            }
        } else if (requestCode == 111) {
            // For request code 111 the screen always finishes, returning the last loaded or saved
            // note when the view model holds one.
            if (viewModel == null) {
                finish();
                return;
            }

            DataResource<CampNote> noteDataResource = viewModel.noteLiveData(false).getValue();
            // instanceof is also false for null data, so a resource without a note just closes the
            // screen with no result set.
            if (noteDataResource == null || !(noteDataResource.getData() instanceof CampNote)) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(CampNote.class.getName(), noteDataResource.getData());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
