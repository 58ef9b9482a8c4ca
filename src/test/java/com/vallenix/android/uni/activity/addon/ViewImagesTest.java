package com.vallenix.android.uni.activity.addon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.pickimage.Image;
import com.vallenix.android.pickimage.ViewImagesActivity;
import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewing images. The image screen hands its url on to the viewer route with the save action;
 * the viewer opened with the delete action drops the shown image and hands the others back.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewImagesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void imageScreenOpensTheViewer_andDeletingReturnsTheRest() {
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("url", "/tmp/a.png")).setup().get();
        Intent view = shadowOf(image).getNextStartedActivity();
        assertEquals(ViewImagesActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("save", view.getStringExtra("action"));
        assertEquals("/tmp/a.png", ((List<Image>) view.getSerializableExtra("images")).get(0).getPath());

        ArrayList<Image> images = new ArrayList<>();
        for (String path : new String[]{"/tmp/a.png", "/tmp/b.png", "/tmp/c.png"}) {
            Image i = new Image();
            i.setPath(path);
            images.add(i);
        }
        ViewImagesActivity viewer = Robolectric.buildActivity(ViewImagesActivity.class, new Intent()
                .putExtra("images", images).putExtra("initIndex", 1).putExtra("action", "delete")).setup().get();
        TextView index = viewer.findViewById(R.id.view_images_index);
        assertEquals("2/3", index.getText().toString());
        viewer.findViewById(R.id.view_images_action).performClick();
        assertEquals("2/2", index.getText().toString());
        List<Image> left = (List<Image>) shadowOf(viewer).getResultIntent().getSerializableExtra(Image.class.getName());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(2, left.size());
        assertEquals("/tmp/c.png", left.get(1).getPath());
    }
}
