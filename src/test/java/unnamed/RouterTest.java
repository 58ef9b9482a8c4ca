package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.model.RouteMeta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The router's rules: {var}, {var:regex}, query parameters, priority, inject, ROUTING entries. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public static class LectureScreen extends Activity {
    }

    public static class ExerciseScreen extends Activity {
    }

    public static class CreateScreen extends Activity {
    }

    public static class SpecialScreen extends Activity {
    }

    /** A ROUTING entry: it reopens its exercise under another path. */
    public static class ForwardHandler implements RouteHandler {
        @PathVariable
        public long exerciseId;

        @Override
        public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                              RouteCallback callback) {
            navigator.startActivity(new Intent(context, ExerciseScreen.class).putExtra("forwarded", exerciseId),
                    request.getRequestCode(), null);
            return true;
        }
    }

    public static class Table implements RouteProvider {
        @Override
        public List<RouteMeta> routeList() {
            List<RouteMeta> list = new ArrayList<>();
            list.add(new RouteMeta("/{kePrefix}/lecture/{lectureId}", Integer.MAX_VALUE, LectureScreen.class,
                    RouteMeta.Type.ACTIVITY));
            list.add(new RouteMeta("/exercise/{exerciseId:\\d+}", Integer.MAX_VALUE, ExerciseScreen.class));
            list.add(new RouteMeta("/exercise/create", Integer.MAX_VALUE, CreateScreen.class));
            list.add(new RouteMeta("/gwy/lecture/{lectureId}", 1, SpecialScreen.class, RouteMeta.Type.ACTIVITY));
            list.add(new RouteMeta("/forward/{exerciseId}", Integer.MAX_VALUE, ForwardHandler.class,
                    RouteMeta.Type.ROUTING));
            return list;
        }
    }

    static class Target {
        @PathVariable
        long lectureId;
        @PathVariable("kePrefix")
        String prefix;
        @RequestParam
        boolean canBack;
        @RequestParam(value = "from", alternate = {"source"})
        String from;
        @RequestParam
        int missing = 7;
    }

    private Router router;
    private Activity activity;

    @Before
    public void setUp() {
        router = new Router(Collections.singletonList(Table.class.getName()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String url) {
        assertTrue(router.open(activity, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void variableMatchesOneSegment() {
        Intent intent = open("/ke/lecture/42");
        assertEquals(LectureScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("ke", intent.getStringExtra("kePrefix"));
        assertEquals("42", intent.getStringExtra("lectureId"));
        assertFalse(router.open(activity, "/ke/lecture/42/more"));
    }

    @Test
    public void regexVariableMatchesOnlyItsPattern() {
        assertEquals(ExerciseScreen.class.getName(), open("/exercise/123").getComponent().getClassName());
        assertEquals(CreateScreen.class.getName(), open("/exercise/create").getComponent().getClassName());
        assertFalse(router.open(activity, "/exercise/12a"));
    }

    @Test
    public void queryParametersAndExtrasReachTheScreen() {
        Intent intent = router.open(activity, new RouteRequest.Builder()
                .path("https://m.example.com/ke/lecture/5?from=home&title=%E8%AF%BE")
                .param("count", 3).build())
                ? shadowOf(activity).getNextStartedActivity() : null;
        assertEquals("home", intent.getStringExtra("from"));
        assertEquals("课", intent.getStringExtra("title"));
        assertEquals(3, intent.getIntExtra("count", 0));
        assertEquals("5", intent.getStringExtra("lectureId"));
    }

    @Test
    public void lowerPriorityWins() {
        assertEquals(SpecialScreen.class.getName(), open("/gwy/lecture/9").getComponent().getClassName());
        assertEquals(LectureScreen.class.getName(), open("/ke/lecture/9").getComponent().getClassName());
    }

    @Test
    public void injectFillsAnnotatedFields() {
        Intent intent = open("/ke/lecture/42?canBack=true&source=push");
        Target target = new Target();
        router.inject(intent.getExtras(), target);
        assertEquals(42L, target.lectureId);
        assertEquals("ke", target.prefix);
        assertTrue(target.canBack);
        assertEquals("push", target.from);
        assertEquals(7, target.missing);

        LectureScreen screen = Robolectric.buildActivity(LectureScreen.class, intent).get();
        Target fromScreen = new Target();
        router.inject(screen.getIntent().getExtras(), fromScreen);
        assertEquals(42L, fromScreen.lectureId);
    }

    @Test
    public void routingEntryIsFilledAndHandles() {
        Intent intent = open("/forward/77");
        assertEquals(ExerciseScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(77L, intent.getLongExtra("forwarded", 0));
        assertNull(router.find("/nothing/here"));
    }

    /** The screens without a table in the tree resolve their own @Route paths (their table is written from them). */
    @Test
    public void builtScreensResolveTheirOwnRoutes() {
        Router app = Router.getInstance();
        assertEquals("com.vallenix.android.essay.feature.correct.EssayCorrectCountActivity",
                app.find("/essay/correct/count").meta.getDestination().getName());
        assertEquals("com.vallenix.android.zixi.bszx.room.BszxRoomActivity",
                app.find("/bszx/room/3/4").meta.getDestination().getName());
        assertEquals("com.vallenix.android.module.shuatiban.room.STBQuestionActivity",
                app.find("/shuatiban/xingce/exercise/12").meta.getDestination().getName());
        assertEquals("com.vallenix.android.module.prime_manual.buy.PrimeManualBuyActivity",
                app.find("/sale/guide/center/primeshenlunmanualreview").meta.getDestination().getName());
    }
}
