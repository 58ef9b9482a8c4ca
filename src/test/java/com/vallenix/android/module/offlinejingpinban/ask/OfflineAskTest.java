package com.vallenix.android.module.offlinejingpinban.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.offlinejingpinban.ask.detail.OfflineAskDetailActivity;
import com.vallenix.android.module.offlinejingpinban.ask.create.OfflineAskCreateActivity;
import com.vallenix.android.module.offlinejingpinban.ask.list.OfflineAskListActivity;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * A lecture's asks (/offline/jingpinban/askList/{userPrimeLectureId}), an answered ask
 * (/offline/jingpinban/askDetail/{askId}) and a follow-up question to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineAskTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void askList_showsTheQuotaLeft_andTheAnsweredAsksLatestFirst() {
        Intent intent = new Intent().putExtra("userPrimeLectureId", "601");
        OfflineAskListActivity activity = Robolectric.buildActivity(OfflineAskListActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals("你的提问剩余7次", activity.binding.leftCount.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.newQuestion.getVisibility());

        RecyclerView pages = (RecyclerView) activity.binding.viewPager.getChildAt(0);
        waitFor(() -> {
            layout(pages);
            RecyclerView answered = pages.getChildCount() == 0 ? null : pages.getChildAt(0).findViewById(R.id.recycler_view);
            return answered != null && answered.getAdapter() != null && answered.getAdapter().getItemCount() == 3;
        });
        RecyclerView answered = pages.getChildAt(0).findViewById(R.id.recycler_view);
        layout(answered);
        assertEquals("Is my outline for the policy essay complete?",
                ((TextView) answered.getChildAt(0).findViewById(R.id.question_content)).getText().toString());
        assertEquals("B swaps cause and effect; the passage says the opposite.",
                ((TextView) answered.getChildAt(1).findViewById(R.id.answer_content)).getText().toString());
        assertEquals("没有更多了", ((TextView) answered.getChildAt(2)).getText().toString());

        // the ask button opens the form (/offline/jingpinban/createAsk/601): a subject and ten characters at least
        OfflineAskCreateActivity create = Robolectric.buildActivity(OfflineAskCreateActivity.class,
                new Intent().putExtra("userPrimeLectureId", "601")).setup().get();
        waitFor(() -> create.binding.subjectFlow.getChildCount() == 2);
        create.binding.inputText.setText("Too short");
        create.binding.subjectFlow.getChildAt(1).performClick();
        create.binding.submitBtn.performClick();
        assertTrue(!create.isFinishing());
        create.binding.inputText.setText("How long should the essay's conclusion be?");
        create.binding.submitBtn.performClick();
        waitFor(create::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(create).getResultCode());

        OfflineAskListActivity again = Robolectric.buildActivity(OfflineAskListActivity.class, intent).setup().get();
        waitFor(() -> again.adapter != null);
        assertEquals("你的提问剩余6次", again.binding.leftCount.getText().toString());
        String sent = lastSent("/primelecture/android/offline/asks/items");
        assertTrue(sent, sent.contains("\"subjectId\":12") && sent.contains("How long should the essay's conclusion be?"));
    }

    @Test
    public void answeredAsk_showsTheChat_andTakesAFollowUp() {
        Intent intent = new Intent().putExtra("askId", "9001");
        OfflineAskDetailActivity activity = Robolectric.buildActivity(OfflineAskDetailActivity.class, intent).setup().get();
        RecyclerView chat = activity.binding.chatContent;
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Why is option B wrong in question 12?", "B swaps cause and effect; the passage says the opposite."),
                texts(chat));
        assertEquals(View.VISIBLE, activity.binding.appendAsk.getVisibility());

        activity.binding.appendAsk.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("And option D?");
        dialog.findViewById(R.id.submit_append).performClick();
        waitFor(() -> chat.getAdapter().getItemCount() == 3 && !dialog.isShowing());

        assertEquals("And option D?", texts(chat).get(2));
        // waiting for the teacher again: no second follow-up, no rating
        assertEquals(View.GONE, activity.binding.appendAsk.getVisibility());
        assertEquals(View.GONE, activity.binding.actionBtnContainer.getVisibility());
        String sent = lastSent("/primelecture/android/offline/asks/items");
        assertTrue(sent, sent.contains("\"userAskQuestionId\":9001"));
    }

    /** Deleting one of nine images tells the list of the add slot that comes back, so it counts nine items still. */
    @Test
    public void askForm_deletingOneOfNineImages_announcesTheAddSlot() {
        OfflineAskCreateActivity create = Robolectric.buildActivity(OfflineAskCreateActivity.class,
                new Intent().putExtra("userPrimeLectureId", "601")).setup().get();
        waitFor(() -> create.binding.imageList.getAdapter() != null);
        ArrayList<Image> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(new Image());
            nine.get(i).setPath("/sdcard/" + i + ".jpg");
        }
        RecyclerView list = create.binding.imageList;
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        ((OfflineAskCreateActivity.ImageAdapter) adapter).onActivityResult(1997, android.app.Activity.RESULT_OK,
                new Intent().putExtra(Image.class.getName(), nine));
        layout(list);
        int[] announced = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                announced[0] -= count;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                announced[0] += count;
            }
        });
        list.getChildAt(0).findViewById(R.id.image_delete).performClick();
        assertEquals(8, ((OfflineAskCreateActivity.ImageAdapter) adapter).getImages().size());
        assertEquals(adapter.getItemCount(), announced[0]);
    }

    /** A rating the server turns down (the ask was rated on another screen meanwhile) takes the loading dialog away. */
    @Test
    public void ratingTurnedDown_dismissesTheLoadingDialog() {
        Intent intent = new Intent().putExtra("askId", "9001");
        OfflineAskDetailActivity first = Robolectric.buildActivity(OfflineAskDetailActivity.class, intent).setup().get();
        OfflineAskDetailActivity second = Robolectric.buildActivity(OfflineAskDetailActivity.class, intent).setup().get();
        waitFor(() -> first.binding.chatContent.getAdapter() != null && second.binding.chatContent.getAdapter() != null);
        first.binding.actionBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_good).performClick();
        waitFor(() -> first.binding.actionBtnContainer.getVisibility() == View.GONE);

        second.binding.actionBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_good).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
    }

    /** The form of the last request to the path. */
    private String lastSent(String path) {
        String sent = null;
        for (Map<String, Object> r : server.received()) {
            if (r.get("path").equals(path)) {
                sent = r.get("form").toString();
            }
        }
        return sent;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static List<String> texts(RecyclerView list) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_content);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
