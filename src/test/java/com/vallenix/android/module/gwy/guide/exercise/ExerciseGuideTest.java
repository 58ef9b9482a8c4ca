package com.vallenix.android.module.gwy.guide.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Router;

/** The new-user guide: choosing the kind of exam shows its summary, and "start" leads home. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseGuideTest {

    @Test
    public void choosingAnExamKind_showsItsSummary_andStartOpensTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/newUserGuide/exercise"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ExerciseGuideActivity guide = Robolectric.buildActivity(ExerciseGuideActivity.class, intent).setup().get();
        ViewGroup types = guide.findViewById(R.id.guide_types);
        assertEquals(3, types.getChildCount());
        assertEquals("事业单位", ((TextView) types.getChildAt(1)).getText().toString());

        types.getChildAt(1).performClick();
        Intent summaryIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(SubjectSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        SubjectSummaryActivity summary = Robolectric.buildActivity(SubjectSummaryActivity.class, summaryIntent).setup().get();
        assertEquals("事业单位", ((TextView) summary.findViewById(R.id.guide_type_name)).getText().toString());

        summary.findViewById(R.id.guide_start).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        assertTrue(summary.isFinishing());
    }
}
