/*
 * Runs a paged recite screen for one subject. onCreate makes the window transparent with light
 * status styling, wires the back button, gets a subject view model keyed by subjectId and
 * reciteMode, builds the pager, and then observes the remember result. setupPager joins a
 * TestingBinder, a toolbar binder and an item binder into a KeyPointAdapter and passes each page
 * selection on to it. Each remember update refreshes the mastered count and, when the result asks
 * for it, shows a completion dialog whose buttons either finish with RESULT_OK or open the next
 * subject.
 */
package com.vallenix.android.module.recite.keypoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet.RememberProcess;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;
import com.vallenix.android.module.recite.keypoints.data.ReciteMode;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet;
import com.vallenix.android.module.recite.keypoints.input.VoiceInputView;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.KeyPointAdapter;
import unnamed.KeyPointItemBinder;
import unnamed.KeyPointViewModel;
import unnamed.KeyPointsToolbarBinder;
import unnamed.PageTracker;
import unnamed.PageTracking;
import unnamed.R;
import unnamed.ReciteDoneDialog;
import unnamed.ReciteModeHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.TestingBinder;
import unnamed.TextInputPanel;
import unnamed.ViewHelper;

public class KeyPointsActivity extends BaseActivity {
    /**
     * Filled by KeyPointsActivity_ViewBinding from R.id.view_pager; setupPager dereferences it, so
     * it has to be set before onCreate gets there.
     */
    @BindView
    ViewPager2 viewPager;

    /**
     * Subject id taken from the route path; it selects the subject view model.
     */
    @PathVariable
    private long subjectId;

    /**
     * Defaults to testing when the route carries no value; it also picks the page name and is
     * passed on when the next subject is opened.
     */
    @RequestParam
    private ReciteMode reciteMode = ReciteMode.testing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            Window window = getWindow();
            WindowUtils.setTransparent(window);
            WindowUtils.setColor(window, 0);
            WindowUtils.setLightMode(window);
        }

        findViewById(R.id.back).setOnClickListener(this::onBackClick);

        // Subject-level view model keyed on subjectId and reciteMode; its remember data, observed
        // with this activity as lifecycle owner, drives the header count and the completion
        // dialog.
        KeyPointViewModel.SubjectViewModel vmProvider = KeyPointViewModel.ofSubject(this, subjectId, reciteMode);

        setupPager();

        vmProvider.getRememberRet()
                .observe(this, this::renderRememberProcess);
    }

    private void onBackClick(View view) {
        finish();
    }

    private static void onKeyPointClick(ReciteKeyPoint reciteKeyPoint) {
    }

    private void renderRememberProcess(ReciteRememberRet ret) {
        // A null result or null process is ignored, so the header keeps its last value.
        if (ret == null || ret.getSubjectRememberProcess() == null) {
            return;
        }
        TextView indexTextView = ((TextView) findViewById(R.id.index));
        RememberProcess rememberProcess = ret.getSubjectRememberProcess();
        // For example, rememberCount 3 and totalCount 10 give the label "已掌握 3/10".
        indexTextView.setText(String.format("已掌握 %s/%s", rememberProcess.getRememberCount(), rememberProcess.getTotalCount()));

        if (ret.isPopCongratulateWindow()) {
            // A next group needs both the flag and a positive id; a set flag with id 0 counts as
            // no next group, so the left label is null and the right button finishes instead of
            // routing.
            boolean hasNext = ret.isHasNextReciteSubject() && ret.getNextReciteSubjectId() > 0;

            new ReciteDoneDialog(this, dialogManager)
                    .setTitle("这组考点已背完")
                    .setMessage("常复习才能记得牢")
                    .setLeftButton(hasNext ? "更多考点" : null, v -> onMoreClick(hasNext, v))
                    .setRightButton(hasNext ? "背下一组" : "更多考点", v -> onNextGroupClick(hasNext, ret, v))
                    .show();
            // Logs a "memo.finish" page view each time the completion dialog is shown.
            PageTracker.logPage(new PageTracking.Page() {
                @Override
                public String getPageName() {
                    return "memo.finish";
                }
            }, this, null);
        }
    }

    /**
     * Returns to the caller with RESULT_OK only when a next group exists; otherwise the click does
     * nothing.
     */
    private void onMoreClick(boolean hasNext, View v) {
        if (!hasNext) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * With a next group, opens "/recite/subject/<id>" (id 42 gives "/recite/subject/42") with the
     * same reciteMode and FLAG_ACTIVITY_CLEAR_TOP; without one, finishes with RESULT_OK.
     */
    private void onNextGroupClick(boolean hasNext, ReciteRememberRet ret, View v) {
        if (hasNext) {
            Router.getInstance().open(this, new RouteRequest.Builder()
                    .uri("/recite/subject/" + ret.getNextReciteSubjectId())
                    .param("reciteMode", reciteMode)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build());
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private KeyPointAdapter setupPager() {
        View contentContainerView = findViewById(R.id.content_container);
        SVGAImageView imageView = findViewById(R.id.noted_poke_svga);
        TestingBinder testingBinder = new TestingBinder(
                this,
                new TextInputPanel(this, dialogManager, findViewById(R.id.text_input)),
                new VoiceInputView(this, contentContainerView),
                imageView,
                KeyPointsActivity::onKeyPointClick);

        KeyPointsToolbarBinder toolbarBinder = new KeyPointsToolbarBinder(viewPager, new ViewHelper(contentContainerView));

        KeyPointItemBinder itemBinder = new KeyPointItemBinder(this, testingBinder, toolbarBinder, imageView);

        KeyPointAdapter adapter = new KeyPointAdapter(itemBinder);
        // Swiping is disabled, so pages change only when code calls setCurrentItem.
        viewPager.setUserInputEnabled(false);
        // Passes each selected position on to the adapter so it can react to the page now shown.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                adapter.onPageSelected(position);
            }
        });
        viewPager.setAdapter(adapter);

        ReciteModeHelper.apply(this, reciteMode);
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recite_key_points_activity;
    }

    @Override
    public String getPageName() {
        // memorize maps to "memo.skim"; every other mode, including the default testing, maps to
        // "memo.voice".
        return reciteMode == ReciteMode.memorize ? "memo.skim" : "memo.voice";
    }
}
