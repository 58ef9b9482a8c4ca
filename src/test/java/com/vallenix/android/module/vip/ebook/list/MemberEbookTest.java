package com.vallenix.android.module.vip.ebook.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.vip.ebook.comment.CommentActivity;
import com.vallenix.android.module.vip.ebook.comment.CommentListActivity;
import com.vallenix.android.module.vip.ebook.detail.EBookDetailActivity;
import com.vallenix.android.module.vip.ebook.read.EbookViewActivity;
import com.vallenix.android.module.vip.ebook.read.ReadEBookActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/**
 * The member e-books (/member/ebook/list), a book's detail (/member/ebook/detail) and reading it
 * (/ebook/view): its PDF's pages, drawn by the renderer stand-in; a book's comments and writing one.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberEbookTest {
    private ApiServer server;

    @Before
    public void startServerAndLogInAMember() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void aMemberOpensABookOfTheList_andReadsItsPages() {
        EBookActivity list = Robolectric.buildActivity(EBookActivity.class).setup().get();
        ViewGroup books = list.findViewById(R.id.ebook_list);
        waitFor(() -> books.getChildCount() == 2);
        assertEquals("Reading charts", ((TextView) books.getChildAt(0).findViewById(R.id.ebook_title)).getText().toString());
        assertEquals("Growth rates in ten pages", ((TextView) books.getChildAt(1).findViewById(R.id.ebook_title)).getText().toString());

        books.getChildAt(0).performClick();
        EBookDetailActivity detail = Robolectric.buildActivity(EBookDetailActivity.class, opened(list, EBookDetailActivity.class)).setup().get();
        TextView author = detail.findViewById(R.id.ebook_author);
        waitFor(() -> "Li Ming".equals(author.getText().toString()));
        detail.findViewById(R.id.ebook_read).performClick();
        ReadEBookActivity reader = Robolectric.buildActivity(EbookViewActivity.class, opened(detail, EbookViewActivity.class)).setup().get();
        RecyclerView pages = reader.findViewById(R.id.keynoteView);
        waitFor(() -> pages.getAdapter().getItemCount() == 3);
        waitFor(() -> pages.getChildCount() > 0);
        Bitmap first = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // the page (420 x 595 points) drawn as wide as the screen, blank
        assertEquals(reader.getResources().getDisplayMetrics().widthPixels * 595 / 420, first.getHeight());
        assertEquals(Color.WHITE, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/ebook/update/user_books")
                && String.valueOf(r.get("query")).contains("id=501")));

        // a book for another membership is refused: its detail closes
        books.getChildAt(1).performClick();
        EBookDetailActivity refused = Robolectric.buildActivity(EBookDetailActivity.class, opened(list, EBookDetailActivity.class)).setup().get();
        waitFor(refused::isFinishing);
    }

    @Test
    public void aMemberCommentsOnABook_andFindsTheCommentListed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/ebook/comment/list/501"));
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, opened(host, CommentListActivity.class))
                .setup().get();
        ViewGroup list = comments.findViewById(R.id.ebook_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Clear tables, good drills", ((TextView) list.getChildAt(0).findViewById(R.id.ebook_title)).getText().toString());

        ((TitleBar) comments.findViewById(R.id.title_bar)).getRightTextView().performClick();
        CommentActivity write = Robolectric.buildActivity(CommentActivity.class, opened(comments, CommentActivity.class)).setup().get();
        ((RatingBar) write.findViewById(R.id.ebook_comment_score)).setRating(5);
        ((EditText) write.findViewById(R.id.ebook_comment_text)).setText("Worth every page");
        write.findViewById(R.id.ebook_comment_submit).performClick();
        waitFor(write::isFinishing);

        CommentListActivity again = Robolectric.buildActivity(CommentListActivity.class, comments.getIntent()).setup().get();
        ViewGroup newList = again.findViewById(R.id.ebook_list);
        waitFor(() -> newList.getChildCount() == 2);
        assertEquals("Worth every page", ((TextView) newList.getChildAt(0).findViewById(R.id.ebook_title)).getText().toString());
        assertEquals(again.getString(R.string.vip_ebook_comment_score, 5),
                ((TextView) newList.getChildAt(0).findViewById(R.id.ebook_author)).getText().toString());
    }

    /** A comment the server cannot take is told as not saved, and the screen stays with its text. */
    @Test
    public void aCommentThatCannotBeSent_isToldAsNotSaved() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/ebook/comment/create/501"));
        CommentActivity write = Robolectric.buildActivity(CommentActivity.class, opened(host, CommentActivity.class)).setup().get();
        ((EditText) write.findViewById(R.id.ebook_comment_text)).setText("Worth every page");
        server.stop();
        write.findViewById(R.id.ebook_comment_submit).performClick();
        waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(write.isFinishing());
    }

    /** The intent the screen started, through the router, for {@code screen}. */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
