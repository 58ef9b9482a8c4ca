package com.vallenix.android.pickimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.Router;

/**
 * Picking images as "/moment/images/pick" opens the picker: the device's albums (the media
 * store's folders, with their counts), an album's grid, and the picked image handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PickImagesTest {

    /** The device's media store: three photos in two folders, newest first. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/IMG_3.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/S_1.png", "Screenshots"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/IMG_1.jpg", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void albums_thenGrid_pickedImageGoesBack() {
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/moment/images/pick"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        PickImagesActivity screen = Robolectric.buildActivity(PickImagesActivity.class, intent).setup().get();

        RecyclerView albums = screen.findViewById(R.id.list_view);
        waitFor(() -> albums.getAdapter() != null);
        albums.measure(0, 0);
        albums.layout(0, 0, 1080, 1920);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) albums.getChildAt(0).findViewById(R.id.count)).getText().toString());

        albums.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = screen.findViewById(R.id.grid_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        TextView done = screen.findViewById(R.id.done_button);
        assertEquals("完成(1)", done.getText().toString());

        done.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        @SuppressWarnings("unchecked")
        List<Image> picked = (List<Image>) shadowOf(screen).getResultIntent().getSerializableExtra(Image.class.getName());
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/Camera/IMG_1.jpg", picked.get(0).getPath());
        assertEquals(1, picked.get(0).getIndex());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
